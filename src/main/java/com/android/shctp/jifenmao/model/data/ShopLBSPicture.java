/*
 * Serializable set of four picture strings, held in ShopLBSData.small_pic.
 */
package com.android.shctp.jifenmao.model.data;

import java.io.Serializable;

public class ShopLBSPicture implements Serializable {
	private static final long serialVersionUID = 25693148300L;
	public String big;
	public String sml;
	public String mid;
	public String imgid;
}
