/*
 * Wraps the order-related Retrofit service. It creates orders for oneself or for a shop customer,
 * fetches order details with or without a signature, and loads paged lists of collections,
 * rebates, recommendation points, recharge details, settlements and cash deposits. Order creation
 * and the signed lookup take a timestamp in Unix seconds and sign the same values they send, using
 * ApiUtil.sign, so the pair order shown must be kept. Detail lookups wrap the caller's callback so
 * that the portrait path becomes a full image URL before it is passed on. List calls hand the
 * caller's callback straight to Retrofit.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.BasePageData;
import com.android.shctp.jifenmao.model.data.BasePageWithoutListData;
import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.OrderInfo;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendRegisterPoints;
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.Settlement;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class OrderModel {

	public interface OrderService {
		// 创建订单
		@FormUrlEncoded
		@POST("/api/orders/info")
		void createOrder(@Field("access_token") String accessToken,
						 @Field("amount") String amount, 
				  		 @Field("unavailable_amount") String unavailableAmount,
				  		 @Field("time") long time,
				  		 @Field("sign") String sign,
				  		 Callback<BaseData<Order>> callback);
		
		// 店员创建订单
		@FormUrlEncoded
		@POST("/api/orders/info_customer")
		void createOrderForCustomer(@Field("access_token") String accessToken,
								    @Field("shop_id") long shopId,
								    @Field("amount") String amount, 
								    @Field("unavailable_amount") String unavailableAmount,
								    @Field("time") long time,
								    @Field("sign") String sign,
								    Callback<BaseData<Order>> callback);
		
		// 获取订单信息
		@GET("/api/orders/info/order_id/{order_id}/access_token/{access_token}")
		void getOrderInfo(@Path("access_token") String accessToken,
				  		  @Path("order_id") String orderId,
				  		  Callback<BaseData<OrderInfo>> callback);
		
		// 获取订单信息（带签名验证）
		@GET("/api/orders/info_sign/order_id/{order_id}/access_token/{access_token}/time/{time}/sign/{sign}")
		void getOrderInfoSign(@Path("access_token") String accessToken,
				  			  @Path("order_id") String orderId,
				  			  @Path("time") long time,
				  			  @Path("sign") String sign,
				  			  Callback<BaseData<OrderInfo>> callback);
		
		// 获取收款列表
		@GET("/api/orders/list/access_token/{access_token}")
    	void getCollections(@Path("access_token") String accessToken,
				  @Query("casher_id") Long cashierId,
	  			  @Query("page") Integer page,
	  			  Callback<BasePageData<Order>> callback);
		
		// 获取返点积分明细
		@GET("/api/orders/rebate_list/access_token/{access_token}/page/{page}")
    	void getRebates(@Path("access_token") String accessToken,
				  @Path("page") int page,
	  			  Callback<BasePageData<RebatePoints>> callback);
		
		/**
		 * The three recommend_list calls differ only in the type path segment. Each returns one
		 * RecommeData payload with page info instead of a list.
		 */
		@GET("/api_v2/orders/recommend_list/access_token/{access_token}/type/user/page/{page}")
		void getRecommendUserPoints(@Path("access_token") String access_token,
									@Path("page") int page,
									Callback<BasePageWithoutListData<RecommeData<RecommendUserPoints>>> callback);
		@GET("/api_v2/orders/recommend_list/access_token/{access_token}/type/shop/page/{page}")
		void getRecommendShopPoints(@Path("access_token") String access_token,
									@Path("page") int page,
									Callback<BasePageWithoutListData<RecommeData<RecommendShopPoints>>> callback);
		@GET("/api_v2/orders/recommend_list/access_token/{access_token}/type/register/page/{page}")
		void getRecommendRegisterPoints(@Path("access_token") String access_token,
										@Path("page") int page,
										Callback<BasePageWithoutListData<RecommeData<RecommendRegisterPoints>>> callback);
		//一级活动二级充值详情
		@GET("/api/charge/friend_history/access_token/{access_token}/level_type/{level_type}/page/{page}")
		void getLowerRechargeDetail(@Path("access_token") String access_token,
									@Path("level_type") int level_type,
									@Path("page") int page,
									Callback<BasePageData<LowerRechargeDetailPoints>> callback);
		
		// 获取订单结算列表
 		@GET("/api/orders/settlement/access_token/{access_token}/page/{page}")
    	void getSettlements(@Path("access_token") String accessToken,
				  @Path("page") int page,
	  			  Callback<BasePageData<Settlement>> callback);
 		
 		// 现金存入明细
 		@GET("/api/transaction/money_list/access_token/{access_token}/page/{page}")
    	void getMoneyDetailList(@Path("access_token") String accessToken,
	    	  @Query("prize_type") String prizeType,
			  @Path("page") int page,
  			  Callback<BasePageData<MoneyDetailPoints>> callback);
	};

	public static final int STATUS_UNPAID = 1;
	public static final int STATUS_PAID = 2;
	public static final int STATUS_CANCELED_PAID = 3;
	
	private OrderService service;

	public OrderModel() {
		service = Protocol.getDefaultRestAdapter()
				.create(OrderService.class);
	}
	
	public void createOrder(String token,
							double amount,
							double nonFavorableAmount,
							final BaseProtocolCallback<Order> cb) {
		// Seconds since the epoch. The same value goes into both the signature and the request, so
		// the server can check the two against each other.
		long time = System.currentTimeMillis() / 1000;
		// Locale.US ensures a dot as the decimal separator and exactly two decimals, so 12.5
		// becomes "12.50".
		String amountStr = String.format(Locale.US, "%1$.2f", amount);
		
		String nonFavorableAmountStr = null;
		
		// A negative amount means there is no unavailable amount. Zero and positive values are
		// formatted and sent.
		if (!(0 > nonFavorableAmount)) {
			nonFavorableAmountStr = String.format(Locale.US, "%1$.2f", nonFavorableAmount);
		}

		// Keys are listed alphabetically, and the server's signature has to match this order. When
		// the unavailable amount is null, this pair still signs as "unavailable_amount=null",
		// which is why the check below replaces the signature.
		String sign = ApiUtil.sign("access_token", token,
								   "amount", amountStr,
								   "time", String.valueOf(time),
								   "unavailable_amount", nonFavorableAmountStr);
		
		// Without an unavailable amount, the signature is recomputed from only the three fields
		// that are actually sent.
		if (nonFavorableAmountStr == null) {
			sign = ApiUtil.sign("access_token", token,
					   "amount", amountStr,
					   "time", String.valueOf(time));
		}
		
		// A null unavailableAmount is left out of the form body by Retrofit, which matches the
		// three-field signature.
		service.createOrder(token, amountStr, nonFavorableAmountStr, time, sign, cb);
	}
	
	public void createOrderForCustomer(String token,
									   long shopId,
									   double amount,
									   double nonFavorableAmount,
									   final BaseProtocolCallback<Order> cb) {
		
		// Same timestamp and formatting rules as createOrder, with shop_id added both to the form
		// and to the signature.
		long time = System.currentTimeMillis() / 1000;
		String amountStr = String.format(Locale.US, "%1$.2f", amount);
		
		String nonFavorableAmountStr = null;
		
		if (!(0 > nonFavorableAmount)) {
			nonFavorableAmountStr = String.format(Locale.US, "%1$.2f", nonFavorableAmount);
		}

		// shop_id sits between amount and time, keeping the keys in alphabetical order.
		String sign = ApiUtil.sign("access_token", token,
								   "amount", amountStr,
								   "shop_id", String.valueOf(shopId),
								   "time", String.valueOf(time),
								   "unavailable_amount", nonFavorableAmountStr);
		// Recomputed without unavailable_amount for the same reason as in createOrder.
		if (nonFavorableAmountStr == null) {
			sign = ApiUtil.sign("access_token", token,
					   "amount", amountStr,
					   "shop_id", String.valueOf(shopId),
					   "time", String.valueOf(time));
		}

		service.createOrderForCustomer(token, shopId, amountStr, nonFavorableAmountStr, time, sign, cb);
	}
	
	public void getOrderInfo(String token,
						     String orderId,
						     final BaseProtocolCallback<OrderInfo> cb) {

		// The caller's callback is wrapped so the payload can be changed first. Every hook checks
		// cb for null, so a caller may pass none.
		service.getOrderInfo(token, orderId, new BaseProtocolCallback<OrderInfo>() {

			@Override
			public void onFinish() {
				if (cb != null) {
					cb.onFinish();
				}
			}

			@Override
			public void onSuccess(Result result, OrderInfo orderInfo) {
				if (cb != null) {
					if (orderInfo != null) {
						// Replaces the stored portrait path in the returned object with the full
						// image URL. A null path stays null.
						orderInfo.customerPortrait = ApiUtil.combineImageUrl(orderInfo.customerPortrait);
					}
					cb.onSuccess(result, orderInfo);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				if (cb != null) {
					cb.onProtocolError(result);
				}
			}

			@Override
			public void onError(RetrofitError error) {
				if (cb != null) {
					cb.onError(error);
				}
			}
		});
	}
	
	public void getOrderInfoSign(String token,
						         String orderId,
						         final BaseProtocolCallback<OrderInfo> cb) {
		
		long time = System.currentTimeMillis() / 1000;
		// Signs access_token, order_id and time in that order. These are the same values placed in
		// the URL path.
		String sign = ApiUtil.sign("access_token", token,
								   "order_id", orderId,
								   "time", String.valueOf(time));
		
		// Uses the same wrapping as getOrderInfo: the portrait becomes a full URL, and every hook
		// does nothing when cb is null.
		service.getOrderInfoSign(token, orderId, time, sign, new BaseProtocolCallback<OrderInfo>() {

			@Override
			public void onFinish() {
				if (cb != null) {
					cb.onFinish();
				}
			}

			@Override
			public void onSuccess(Result result, OrderInfo orderInfo) {
				if (cb != null) {
					if (orderInfo != null) {
						orderInfo.customerPortrait = ApiUtil.combineImageUrl(orderInfo.customerPortrait);
					}
					cb.onSuccess(result, orderInfo);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				if (cb != null) {
					cb.onProtocolError(result);
				}
			}

			@Override
			public void onError(RetrofitError error) {
				if (cb != null) {
					cb.onError(error);
				}
			}
		});
	}
	
	public void getCollections(String token,
							   long cashierId,
							   int page,
							   BaseProtocolPageCallback<Order> cb) {
		
		Long cashierIdLong = null;
		// Any negative cashier id leaves the value null, and Retrofit then omits that query
		// parameter. Zero and positive ids are sent.
		if (-1 < cashierId) {
			cashierIdLong = cashierId;
		}
		
		Integer pageInt = null;
		// The same rule applies to page: a negative page drops the parameter, while 0 is still
		// sent.
		if (-1 < page) {
			pageInt = page;
		}
		
		service.getCollections(token, cashierIdLong, pageInt, cb);
	}
	
	public void getRebates(String token,
						   int page,
						   BaseProtocolPageCallback<RebatePoints> cb) {
		
		// The page goes into the URL path without any range check.
		service.getRebates(token, page, cb);
	}
	public void getRecommendUserPoints(String accessToken, int page, BaseProtocolPageWithoutListCallback<RecommeData<RecommendUserPoints>> cb){
		service.getRecommendUserPoints(accessToken, page, cb);
	}
	public void getRecommendShopPoints(String accessToken, int page, BaseProtocolPageWithoutListCallback<RecommeData<RecommendShopPoints>> cb){
		service.getRecommendShopPoints(accessToken, page, cb);
	}
	public void getRecommendRegisterPoints(String accessToken, int page, BaseProtocolPageWithoutListCallback<RecommeData<RecommendRegisterPoints>> cb){
		service.getRecommendRegisterPoints(accessToken, page, cb);
	}
	/**
	 * level_type and page are both placed into the path without being checked.
	 */
	public void getLowerRechargeDetail(String accessToken, int level_type, int page, BaseProtocolPageCallback<LowerRechargeDetailPoints> cb){
		service.getLowerRechargeDetail(accessToken, level_type, page, cb);
	}
	public void getSettlements(String token,
			   				   int page,
			   				   BaseProtocolPageCallback<Settlement> cb) {

		service.getSettlements(token, page, cb);
	}
	/**
	 * 现金存入明细
	 */
	public void getMoneyDetailList(String token,
			String prizeType,
			int page,
			BaseProtocolPageCallback<MoneyDetailPoints> cb) {
		// prizeType is a query value, so a null one is omitted from the URL.
		service.getMoneyDetailList(token, prizeType, page, cb);
	}
}
