/*
 * Carries only the return_msg text; the cashier delete reply decodes into it.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

public class SimpleResult {

	@SerializedName("return_msg")
	public String message;
}
