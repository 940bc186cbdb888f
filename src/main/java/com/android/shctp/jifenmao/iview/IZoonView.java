/*
 * Callback delivering a list of Province entries with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Province;

import java.util.List;

public interface IZoonView {
    public void getZoon(int status, String msg, List<Province> zoon);
}
