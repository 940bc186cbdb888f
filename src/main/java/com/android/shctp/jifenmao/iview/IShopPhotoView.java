/*
 * Callbacks for updating and deleting a ShopPicture, each with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopPicture;

public interface IShopPhotoView {
    public void updataShopPhote(int status, String msg, ShopPicture shopPicture);

    public void deleteShopPhote(int status, String msg, ShopPicture shopPicture);
}
