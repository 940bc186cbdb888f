/*
 * One entry of ShopFullInfo's picture list; Gson fills pictrue from the pic key and name from
 * title.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopPicture implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	@SerializedName("pic")
	public String pictrue;
	@SerializedName("title")
	public String name;
}
