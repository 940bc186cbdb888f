package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.activity.ActivityStart;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.SMSModel;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.RechargeOrder;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.google.gson.JsonParser;

import java.util.Random;
import java.util.function.Consumer;

import retrofit.RetrofitError;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the customer home tests: accounts and shops made through the app's models, login through the screens. */
public abstract class CustomerTestBase extends AppTestBase {
	protected static final String PWD = "12345678";

	/** Calls the server through a model, as the screens do, and waits for its answer. */
	@SuppressWarnings("unchecked")
	protected static <T> T call(Consumer<BaseProtocolCallback<T>> request) {
		final Object[] box = new Object[2];
		request.accept(new BaseProtocolCallback<T>() {
			public void onSuccess(Result r, T data) {
				box[0] = data;
				box[1] = "ok";
			}

			public void onProtocolError(Result r) {
				box[1] = r.errCode + r.errMessage;
			}

			public void onError(RetrofitError e) {
				box[1] = String.valueOf(e);
			}

			public void onFinish() {
			}
		});
		waitUntil("server answer", () -> box[1] != null);
		if (!"ok".equals(box[1])) fail((String) box[1]);
		return (T) box[0];
	}

	protected static String register(String type, String shop, String recommender) {
		String tel = "13" + (100000000 + new Random().nextInt(899999999));
		CustomerTestBase.<SimpleResult>call(cb -> new SMSModel().sendAuthCode(tel, cb));
		CustomerTestBase.<SimpleResult>call(cb -> new UserModel().register(tel, PWD, type, shop, server.smsCode(tel), recommender, cb));
		return tel;
	}

	protected static UserFullInfo login(String tel) {
		return call(cb -> new UserModel().login(tel, PWD, cb));
	}

	/** A shop owner's shop with zone, address, location and a 10% rebate set, as the shop screens set them. */
	protected static ShopFullInfo shop(String title, double lon, double lat) {
		String token = login(register(UserModel.USER_TYPE_SHOP_OWNER, title, null)).accessToken;
		return call(cb -> new ShopModel().updateShopInfo(token, 1, 1, 1, 1, title + "路1号", lon, lat, 0.1, -1, null, cb));
	}

	/** A customer with this wallet balance, topped up as the recharge screen does. */
	protected static String customer(double balance) {
		String tel = register(UserModel.USER_TYPE_CUSTOMER, null, null);
		if (balance > 0) {
			String token = login(tel).accessToken;
			String charge = call(cb -> new PayModel().getRechargeCharge(token, balance, "wx", System.currentTimeMillis() / 1000, cb));
			String no = JsonParser.parseString(charge).getAsJsonObject().get("order_no").getAsString();
			CustomerTestBase.<RechargeOrder>call(cb -> new PayModel().updateRechargeOrderStatus(token, no, cb));
		}
		return tel;
	}

	/** From the app's start: the guide's last page, the login screen, then home. */
	protected static ActivityHome loginThroughScreens(String tel) {
		ActivityStart start = open(ActivityStart.class);
		ViewPager guide = (ViewPager) start.findViewById(R.id.vp_guide);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		Activity login = next(start);
		assertTrue(login instanceof ActivityLogin);
		type(login, R.id.et_account, tel);
		type(login, R.id.et_passwd, PWD);
		click(login, R.id.btn_login);
		ActivityHome home = (ActivityHome) next(login);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}
