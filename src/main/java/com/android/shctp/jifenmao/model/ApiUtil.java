/*
 * Static helpers shared by the model classes. They build request signatures from ordered key/value
 * pairs, add or strip the image URL prefix, turn payloads into JSON with Gson, show toast messages
 * for failed calls and choose between two payment data builders. A signature joins the "key=value"
 * pairs in the order given, with no separator, then Base64-encodes, MD5-hashes and lower-cases the
 * text. Callers must therefore pass the pairs in exactly the order the server signs them.
 */
package com.android.shctp.jifenmao.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.common.lib.util.Base64;
import com.android.common.lib.util.EncryptUtils;
import com.android.common.lib.util.collection.ListUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SaleAmountQRCode;
import com.android.shctp.jifenmao.utils.AllInPayUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ApiUtil {

	/**
	 * One signing pair. toString renders it as key=value, and a null val is printed as "null".
	 */
	public static class KeyValue {
		public String key;
		public Object val;
		
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(key).append("=").append(val);
			
			return builder.toString();
		}
	}
	
	/**
	 * Pairs are joined in list order with no separator, and null entries are skipped. For example,
	 * (a,1),(b,2) becomes "a=1b=2", which is then encoded and hashed. Returns null when nothing
	 * was appended.
	 */
	public static String sign(List<KeyValue> parameters) {
		
		String value = "";
		int size = ListUtil.getSize(parameters);
		if (size > 0) {
			for (KeyValue keyVal : parameters) {
				if (keyVal != null) {
					value += keyVal.toString();
				}
			}
		}
		
		if (!TextUtils.isEmpty(value)) {
			value = EncryptUtils.toMD5(Base64.encode4UTF8(value));
			// Lower-casing fixes the letter case of the digest string that the server compares
			// against.
			value = value.toLowerCase(Locale.CHINA);
		} else {
			value = null;
		}
		
		return value;
	}
	
	public static String sign(KeyValue... keyValues) {
		List<KeyValue> parameters = ListUtil.toList(keyValues);
		
		return sign(parameters);
	}
	
	/**
	 * Arguments alternate between key and value. Because size is length / 2, an odd trailing
	 * argument is dropped: five arguments give two pairs. A null value is still added and signs as
	 * "null".
	 */
	public static String sign(String... parameters) {
		
		List<KeyValue> list = null;
		
		if (parameters != null) {
			int size = parameters.length / 2;
			if (size > 0) {
				list = new ArrayList<KeyValue>(size);
				KeyValue item;
				for (int i =0; i < size; i++) {
					item = new KeyValue();
					item.key = parameters[i * 2];
					item.val = parameters[i * 2 + 1];
					
					list.add(item);
				}
			}
		}

		return sign(list);
	}
	
	/**
	 * Prefixes a stored path with Protocol.IMAGE_URL_HEAD and a slash. Null stays null.
	 */
	public static String combineImageUrl(String avatar) {
		
		if (avatar == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(Protocol.IMAGE_URL_HEAD).append("/").append(avatar);

		
		return sb.toString();
	}
	
	public static String uncombineImageUrl (String avatar) {
		if (avatar == null) {
			return null;
		}
		
		// Removes every occurrence of the prefix plus slash, so this reverses combineImageUrl
		// unless the path itself contains that prefix.
		avatar = avatar.replace(Protocol.IMAGE_URL_HEAD + "/", "");
		
		return avatar;
	}
	
	public static String getSaleAmountQRCode(SaleAmountQRCode saleAmountQRCode) {
		String json = null;
		
		if (saleAmountQRCode != null) {
			Gson gson = new Gson();
			json = gson.toJson(saleAmountQRCode, SaleAmountQRCode.class);
		}
		
		return json;
	}
	
	public static void onProtocolError(Context context, Result result) {

		String txt = context.getString(R.string.error_unknown);
		
		// The toast shows the error code immediately followed by the message, with no separator
		// between them.
		txt = result.errCode + result.errMessage;
		
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}

	public static void onError(Context context, RetrofitError error) {

		String txt = context.getString(R.string.txt_bad_network);
		// Every transport failure shows the same bad-network text, whatever the error holds.
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 获取订单信息请求String 通知店家订单成功
	 * 
	 * @param clientId
	 * @param orderId
	 * @return 
	 */
	public static String getPushUpdateOrderStatusString(long clientId, String orderId) {

		// Produces a JSON object with the fixed action QueryOrder plus the client and order ids.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", "QueryOrder");
		map.put("client_id", clientId);
		map.put("order_id", orderId);

		Gson gson = new Gson();
		return gson.toJson(map, new TypeToken<HashMap<String, Object>>() { }.getType());
	}
	
	//调用接口实现业务功能
	public static String getAllInPayCharge(boolean isCreditPay, String userAppId, Order orderMessage, String appId) {
		String charge;
		// The flag picks the credit or the normal builder. Both receive the same arguments in the
		// same order.
		if (isCreditPay) {
			charge = AllInPayUtil.getAllInCreditPayData(Protocol.ALL_IN_PAY_RECEIVE_URL,
					 orderMessage.orderId,
					 orderMessage.payAmount, orderMessage.createTime, appId, userAppId);
		} else {
			charge = AllInPayUtil.getAllInPayData(Protocol.ALL_IN_PAY_RECEIVE_URL,
					 orderMessage.orderId,
					 orderMessage.payAmount, orderMessage.createTime,appId, userAppId);
		}
				
		return charge;
	}
}
