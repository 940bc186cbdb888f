/*
 * Wraps the server's user account endpoints: each public method prepares arguments and hands them
 * to the Retrofit interface UserService. Preparation means Base64-encoding passwords, turning
 * empty strings into null, or computing a request signature. UserService is built once per
 * instance from the default rest adapter, and results come back asynchronously through
 * BaseProtocolCallback. Most methods pass the caller's callback straight to Retrofit. login and
 * setSimpleInfo wrap it instead, so image fields can go through ApiUtil.combineImageUrl and
 * login's expiresIn can become an absolute time before the caller sees the data. The wrappers
 * tolerate a null callback.
 */
package com.android.shctp.jifenmao.model;

import android.text.TextUtils;

import com.android.common.lib.util.Base64;
import com.android.common.lib.util.collection.ListUtil;
import com.android.common.lib.util.file.FileUtil;
import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.CircleFriendsData;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.PushCount;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

public class UserModel {
	public static final String TYPE_ALL_IN_PAY_ID = "creditcard";

	public static final String USER_TYPE_CUSTOMER = "customer";
	public static final String USER_TYPE_SHOP_OWNER = "shopowner";

	/**
	 * Retrofit 1 builds the implementation of the annotated interface; because every method
	 * returns void and ends in a Callback, each call is queued and returns at once.
	 */
	private UserService service = Protocol.getDefaultRestAdapter().create(
			UserService.class);

	/**
	 * Signs in against /api/user/login; the wrapper forwards every outcome to cb, but on success
	 * first rewrites data in place.
	 */
	public void login(final String name, final String pwd,
			final BaseProtocolCallback<UserFullInfo> cb) {
		// The password is Base64-encoded as UTF-8 before going into the PWD field; every other
		// method that sends a password encodes it the same way.
		final String encodedPwd = Base64.encode4UTF8(pwd);
		
		service.login(name, encodedPwd,
				new BaseProtocolCallback<UserFullInfo>() {
					@Override
					public void onFinish() {
						if (cb != null) {
							cb.onFinish();
						}
					}

					@Override
					public void onSuccess(Result result, UserFullInfo data) {
						// When cb is null the response is dropped without being rewritten.
						if (cb != null) {
							if (data != null) {
								// expiresIn is treated as seconds and replaced by an absolute
								// epoch time in milliseconds: with now = 1,000,000 ms and
								// expiresIn = 7200, the stored value becomes 1,000,000 + 7,200,000
								// = 8,200,000.
								long now = System.currentTimeMillis();
								data.expiresIn = now
										+ (data.expiresIn * 1000L);
								data.portrait = ApiUtil
										.combineImageUrl(data.portrait);
								// Each shop's large and small images and every entry in its
								// pictrues list go through the same combineImageUrl rewrite as the
								// portrait; the size checks gate each loop.
								if (ListUtil.getSize(data.shops) > 0) {
									for (ShopFullInfo item : data.shops) {
										item.largeImage = ApiUtil
												.combineImageUrl(item.largeImage);
										item.smallImage = ApiUtil
												.combineImageUrl(item.smallImage);
										if (ListUtil.getSize(item.pictrues) > 0) {
											for (ShopPicture pic : item.pictrues) {
												pic.pictrue = ApiUtil
														.combineImageUrl(pic.pictrue);
											}
										}
									}
								}
							}
							// Called even when data is null, so the callback must handle a null
							// payload.
							cb.onSuccess(result, data);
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
	
	/**
	 * Same flow as the two-argument login, but posts to /api_v2/user/login with a fixed platform
	 * of android plus the caller's version; the success rewrite is duplicated, so a change to one
	 * must be mirrored in the other.
	 */
	public void login(final String name, final String pwd, final String version,
			final BaseProtocolCallback<UserFullInfo> cb) {
		final String encodedPwd = Base64.encode4UTF8(pwd);
		service.login(name, encodedPwd, "android", version,new BaseProtocolCallback<UserFullInfo>() {
					@Override
					public void onFinish() {
						if (cb != null) {
							cb.onFinish();
						}
					}

					@Override
					public void onSuccess(Result result, UserFullInfo data) {
						if (cb != null) {
							if (data != null) {
								long now = System.currentTimeMillis();
								data.expiresIn = now
										+ (data.expiresIn * 1000L);
								data.portrait = ApiUtil
										.combineImageUrl(data.portrait);
								if (ListUtil.getSize(data.shops) > 0) {
									for (ShopFullInfo item : data.shops) {
										item.largeImage = ApiUtil
												.combineImageUrl(item.largeImage);
										item.smallImage = ApiUtil
												.combineImageUrl(item.smallImage);
										if (ListUtil.getSize(item.pictrues) > 0) {
											for (ShopPicture pic : item.pictrues) {
												pic.pictrue = ApiUtil
														.combineImageUrl(pic.pictrue);
											}
										}
									}
								}
							}
							cb.onSuccess(result, data);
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

	/**
	 * Passes cb straight to Retrofit, so the caller gets the raw SimpleResult with no rewriting.
	 */
	public void register(String name, String pwd, String userType,
			String shopName, String authCode, String recommendMan,
			final BaseProtocolCallback<SimpleResult> cb) {
		String encodedPwd = Base64.encode4UTF8(pwd);
		// Empty shop name and recommender become null; Retrofit 1 leaves null @Field values out of
		// the form, so these fields are omitted rather than sent blank.
		String shopTitle = TextUtils.isEmpty(shopName) ? null : shopName;
		String recommend = TextUtils.isEmpty(recommendMan) ? null
				: recommendMan;
		service.register(name, encodedPwd, userType, shopTitle, authCode,
				recommend, cb);
	}

	public void logout(String accessToken,
			final BaseProtocolCallback<SimpleResult> cb) {
		service.logout(accessToken, cb);
	}

	/**
	 * Resets the password with the phone number and authCode (sent as valid_code) through
	 * /api/user/reset_password, whereas modifyPassword needs the token and the old password and
	 * uses the api_v2 path.
	 */
	public void setPassword(String name, String newPassword, String authCode,
			final BaseProtocolCallback<SimpleResult> cb) {
		String pwd = Base64.encode4UTF8(newPassword);
		service.setPassword(name, pwd, authCode, cb);
	}

	public void modifyPassword(String accessToken, String oldpasswd,
			String newPassword, final BaseProtocolCallback<SimpleResult> cb) {
		String oldpwd = Base64.encode4UTF8(oldpasswd);
		String newpwd = Base64.encode4UTF8(newPassword);
		service.modifyPassword(accessToken, oldpwd, newpwd, cb);
	}

	/**
	 * Updates the user name and portrait; reading and encoding the image file happen on a new
	 * thread so the caller is not blocked by file I/O.
	 */
	public void setSimpleInfo(final String accessToken, final String name,
			final File filePortrait, final String fileType,
			final BaseProtocolCallback<UserSimpleInfo> cb) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An empty name becomes null, so the user_name field is left out of the form.
				String tmpName = TextUtils.isEmpty(name) ? null : name;
				String portrait = null;

				// File.length() is 0 for an empty or missing file, so in either case portrait
				// stays null and no user_pic field is sent.
				if (filePortrait != null && 0L < filePortrait.length()) {
					portrait = FileUtil.imageFileToBase64(filePortrait,
							fileType);
				}

				// The request is issued from the worker thread, which ends once Retrofit has
				// queued it.
				service.setSimpleInfo(accessToken, tmpName, portrait,
						new BaseProtocolCallback<UserSimpleInfo>() {
							@Override
							public void onFinish() {
								if (cb != null) {
									cb.onFinish();
								}
							}

							@Override
							public void onSuccess(Result result,
									UserSimpleInfo data) {
								if (cb != null) {
									// Only the portrait is rewritten here, with the same helper
									// used at login.
									if (data != null) {
										data.portrait = ApiUtil
												.combineImageUrl(data.portrait);
									}
									cb.onSuccess(result, data);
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
		}).start();
	}

	/**
	 * 获取个人积分
	 * 
	 * @param accessToken
	 * @param cb
	 */
	public void getPoints(String accessToken,
			final BaseProtocolCallback<Points> cb) {
		// The version path segment is fixed at 2; callers cannot choose it.
		service.getPoints(accessToken,2, cb);
	}

	/**
	 * 绑定通联钱包接口
	 * 
	 * @param accessToken
	 * @param isCredit
	 *            type:true:creditcard 信用卡 false: null
	 * @param cb
	 */
	public void bindAllInPayId(String accessToken, boolean isCredit,
			BaseProtocolCallback<UserSimpleInfo> cb) {
		// A false isCredit yields a null type, which Retrofit drops, so no type field is sent at
		// all.
		String type = isCredit ? TYPE_ALL_IN_PAY_ID : null;
		service.bindAllInPayId(accessToken, type, cb);
	}

	/**
	 * 兑换现金接口
	 * 
	 * @param accessToken
	 * @param score
	 *            兑换积分
	 * @param time
	 *            时间截
	 * @param score_type_id
	 * @param cb
	 */
	public void exchangeCashByScore(final String accessToken, final int score,
			final long time, final String score_type_id,
			final BaseProtocolCallback<Points> cb) {
		// The signature covers the same values sent in the form, given as name/value pairs in
		// alphabetical key order; score and time are turned into strings exactly as they are sent,
		// so the signed and sent values match.
		String sign = ApiUtil.sign("access_token", accessToken, "score",
				String.valueOf(score), "score_type_id", score_type_id, "time",
				String.valueOf(time));
		service.exchangeCashByScore(accessToken, score, time, sign,
				score_type_id, cb);
	}

	/**
	 * 我的成员列表
	 * 
	 * @param accessToken
	 * @param page
	 * @param cb
	 */
	public void getMembers(String accessToken, int page,
			BaseProtocolCallback<CircleFriendsData> cb) {
		service.getMembers(accessToken, page, cb);
	}

	/**
	 * 绑定用户设备信息
	 */
	public void bindCid(String accessToken, String clientID, long time,
			BaseProtocolCallback<SimpleResult> cb) {
		// Signs accessToken, clientID and time in the same pair form as exchangeCashByScore, then
		// posts them together with the signature.
		String sign = ApiUtil.sign("access_token", accessToken, "clientID",
				clientID, "time", String.valueOf(time));
		service.bindCid(accessToken, clientID, time, sign, cb);
	}

	/**
	 * 解绑用户设备信息
	 */
	public void unBindCid(String accessToken, long time,
			BaseProtocolCallback<SimpleResult> cb) {
		// The signature covers only the token and time; all three values go into the DELETE URL
		// path, so the sign string becomes a path segment.
		String sign = ApiUtil.sign("access_token", accessToken, "time",
				String.valueOf(time));
		service.unBindCid(accessToken, time, sign, cb);
	}

	/**
	 * Unlike the other methods this takes a BaseProtocolPageCallback, which is handed straight to
	 * Retrofit.
	 */
	public void getUnreadPush(String accessToken,
			BaseProtocolPageCallback<PushCount> cb) {
		service.getUnreadPush(accessToken, cb);
	}

	public interface UserService {
		@FormUrlEncoded
		@POST("/api/user/login")
		public void login(@Field("telephone") String name,
				@Field("PWD") String pwd, 
				Callback<BaseData<UserFullInfo>> cb); 
		
		/**
		 * Versioned login endpoint used by the four-argument login overload.
		 */
		@FormUrlEncoded
		@POST("/api_v2/user/login")
		public void login(@Field("telephone") String name,
				@Field("PWD") String pwd, 
				@Field("platform") String platform,
				@Field("version") String version,
				Callback<BaseData<UserFullInfo>> cb);

		@FormUrlEncoded
		@POST("/api/user/register")
		public void register(@Field("telephone") String name,
				@Field("PWD") String pwd, @Field("type") String userType,
				@Field("shop_title") String shopName,
				@Field("valid_code") String authCode,
				@Field("recommend_people") String recommendMan,
				Callback<BaseData<SimpleResult>> cb);

		@FormUrlEncoded
		@POST("/api/user/logout")
		public void logout(@Field("access_token") String accessToken,
				Callback<BaseData<SimpleResult>> cb);

		@FormUrlEncoded
		@POST("/api/user/reset_password")
		public void setPassword(@Field("telephone") String name,
				@Field("PWD") String pwd, @Field("valid_code") String authCode,
				Callback<BaseData<SimpleResult>> cb);

		/**
		 * 修改密码
		 * 
		 * @param accessToken
		 * @param oldPWD
		 * @param newPWD
		 * @param cb
		 */
		@FormUrlEncoded
		@POST("/api_v2/user/reset_password")
		public void modifyPassword(@Field("access_token") String accessToken,
				@Field("old_PWD") String oldPWD, @Field("PWD") String newPWD,
				Callback<BaseData<SimpleResult>> cb);

		@FormUrlEncoded
		@PATCH("/api/user/info")
		public void setSimpleInfo(
				@Field("access_token") String accessToken,
				@Field("user_name") String name,
				@Field("user_pic") String portrait,
				Callback<BaseData<UserSimpleInfo>> cb);

		@GET("/api_v2/user/score/access_token/{access_token}/version/{version}")
		public void getPoints(@Path("access_token") String accessToken,@Path("version") int version,
				Callback<BaseData<Points>> cb);

		@FormUrlEncoded
		@POST("/api/user/allinpay")
		public void bindAllInPayId(@Field("access_token") String accessToken,
				@Field("type") String type,
				Callback<BaseData<UserSimpleInfo>> cb);

		@FormUrlEncoded
		@POST("/api/user/exchange_cash")
		public void exchangeCashByScore(
				@Field("access_token") String accessToken,
				@Field("score") int score, @Field("time") long time,
				@Field("sign") String sign,
				@Field("score_type_id") String score_type_id,
				Callback<BaseData<Points>> cb);

		@GET("/api/user/lower/access_token/{access_token}/page/{page}")
		public void getMembers(@Path("access_token") String accessToken,
				@Path("page") int page,
				Callback<BaseData<CircleFriendsData>> cb);

		/**
		 * 绑定设备与Cid接口
		 * 
		 * @param accessToken
		 * @param clientID
		 * @param time
		 * @param sign
		 * @param cb
		 */
		@FormUrlEncoded
		@POST("/api/push/clientID")
		public void bindCid(@Field("access_token") String accessToken,
				@Field("clientID") String clientID, @Field("time") long time,
				@Field("sign") String sign, Callback<BaseData<SimpleResult>> cb);

		/**
		 * 解绑定设备与Cid接口
		 * 
		 * @param accessToken
		 * @param time
		 * @param sign
		 * @param cb
		 */
		@DELETE("/api/push/clientID/access_token/{access_token}/time/{time}/sign/{sign}")
		public void unBindCid(@Path("access_token") String accessToken,
				@Path("time") long time, @Path("sign") String sign,
				Callback<BaseData<SimpleResult>> cb);

		/**
		 * 获取未读推送信息的数量
		 * 
		 * @param accessToken
		 * @param cb
		 */
		@GET("/api/push/unread/access_token/{access_token}")
		public void getUnreadPush(@Path("access_token") String accessToken,
				BaseProtocolPageCallback<PushCount> cb);
	}

}
