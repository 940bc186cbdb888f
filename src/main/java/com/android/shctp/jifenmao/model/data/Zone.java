/*
 * One region entry: Gson puts the title key into name and region_code into the long code.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zone implements Serializable {
	private static final long serialVersionUID = 6578253L;
	public long id;
	@SerializedName("title")
	public String name;
	@SerializedName("region_code")
	public long code;
}
