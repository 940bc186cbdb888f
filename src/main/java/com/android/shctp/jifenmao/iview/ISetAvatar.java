/*
 * Callback receiving a URL string only, with no status or message.
 */
package com.android.shctp.jifenmao.iview;

public interface ISetAvatar {
    public void avater(String url);
}
