/*
 * Callback delivering the list of shop Category items with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Category;

import java.util.List;

public interface IShopCagegoryView {
    public void getShopCategories(int status, String msg, List<Category> categories);
}
