/*
 * Callback receiving a name string only, with no status or message.
 */
package com.android.shctp.jifenmao.iview;

public interface ISetName {
    public void setName(String name);
}
