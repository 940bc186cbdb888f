/*
 * Wraps the /web_api endpoints for the receive address and the order payment charge, using the
 * rest adapter from Protocol.getWebRestAdapter() rather than the default one. The address calls
 * hand the caller's callback straight to Retrofit. getCharge wraps it so the charge, which Gson
 * parses into a JsonObject, reaches the caller as JSON text. Each call returns at once and reports
 * through the callback.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.ReceiveAddress;
import com.android.shctp.jifenmao.model.data.Result;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Order 接口
 */
public class WebModel {
	public static final String TYPE_ALL_IN_PAY_ID = "creditcard";

	public static final String USER_TYPE_CUSTOMER = "customer";
	public static final String USER_TYPE_SHOP_OWNER = "shopowner";

	private WebService service = Protocol.getWebRestAdapter().create(
			WebService.class);

	public void getReceiveInfo(String accessToken,final BaseProtocolCallback<ReceiveAddress> cb){
        service.getReceiveInfo(accessToken, cb);
	}

	/**
	 * All three fields go out in one PATCH; any null value is left out of the form by Retrofit.
	 */
	public void updateReceiveInfo(String accessToken,String realName,String telephone,String address,
			final BaseProtocolCallback<ReceiveAddress> cb){
		service.updateReceiveInfo(accessToken,realName, telephone, address, cb);
	}
	
	
	/**
	 * 获取支付请求json
	 */
   public void getCharge(String accessToken,String orderId,String channel,final BaseProtocolCallback<String> cb){
	   // The charge arrives as a JsonObject, and JsonObject.toString() serializes it back to JSON
	   // text; a null payload is passed on as a null string.
	   service.getCharge(accessToken, orderId, channel, new BaseProtocolCallback<JsonObject>() {
		
		@Override
		public void onSuccess(Result result, JsonObject data) {
			// With a null cb the result is discarded.
			if(cb !=null){
				String charge = null;
				if(data != null){
					charge = data.toString();
				}
				cb.onSuccess(result, charge);
			}
		}
		
		@Override
		public void onProtocolError(Result result) {
			if(cb!=null){
				cb.onProtocolError(result);
			}
		}
		
		@Override
		public void onFinish() {
			if(cb!=null){
				cb.onFinish();
			}
		}
		
		@Override
		public void onError(RetrofitError error) {
			if(cb!=null){
				cb.onError(error);
			}
		}
	});
   }
	
	public interface WebService {

		@FormUrlEncoded
		@PATCH("/web_api/user/address")
		public void updateReceiveInfo(@Field("access_token")
		                              String accessToken,
		                              @Field("real_name")
		                              String realName,
		                              @Field("telephone")
		                              String telephone,
		                              @Field("address")
		                              String address,
		                              Callback<BaseData<ReceiveAddress>> cb);
		
		@GET("/web_api/user/address/access_token/{access_token}")
		public void getReceiveInfo(@Path("access_token")
		                           String accessToken,
		                           Callback<BaseData<ReceiveAddress>> cb);
		
		@FormUrlEncoded
		@POST("/web_api/cmy/order_charge")
		public void getCharge(@Field("access_token")
		                       String accessToken,
		                       @Field("order_id")
		                       String orderId,
		                       @Field("channel")
		                       String channel,
		                       Callback<BaseData<JsonObject>> cb);
	}

}
