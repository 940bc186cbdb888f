/*
 * Shared helpers for the shop owner and cashier tests, built on AppTestBase's taps, typing and
 * waits. Accounts are registered through the app's models, and the login screens are then walked
 * as a user would. The helpers chain: each takes the screen the previous one opened. Static state
 * carries between calls: owner keeps the phone of the last owner loginShop made, and newEventBus
 * drops the default event bus. customerPays plays the customer phone's part of a payment through
 * the models, while collect and keyIn drive the shop's pay keyboard.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.WrapperListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.activity.cashier.ActivityCreateCollection;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the shop owner and cashier jobs: accounts made through the app's models and login screens. */
public abstract class ShopTestBase extends AppTestBase {
	protected static final String PASSWORD = "12345678";
	/** The phone of the last shop owner loginShop made. */
	protected static String owner;

	protected static void newEventBus() {
		try {
			// Clears the bus's static default instance by reflection, so the next
			// EventBus.getDefault() builds a new bus and subscribers of the old one stop hearing
			// posts. A reflection failure becomes an AssertionError so the test fails.
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers an account of the type ("customer"/"shopowner") with the SMS code the server sent; gives its phone. */
	protected static String register(String type, String shopTitle) {
		return registerAccount(type, PASSWORD, shopTitle, null);
	}

	/** Logs in through ActivityLogin and gives the screen it opens. */
	protected static Activity login(String phone, String password) {
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.et_account, phone);
		type(login, R.id.et_passwd, password);
		click(login, R.id.btn_login);
		return next(login);
	}

	/** A new shop owner, logged in and on the shop's home, as a user gets there. */
	protected static ActivityHomeShop loginShop() {
		// Sets owner as a side effect, then picks row 0 of the list the login opens to enter the
		// shop home.
		Activity pick = login(owner = register("shopowner", "小店"), PASSWORD);
		((ListView) pick.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		return (ActivityHomeShop) next(pick);
	}

	/** Opens the Mine tab of the shop's home and taps the button there; gives the screen it opens. */
	protected static Activity mine(ActivityHomeShop home, int button) {
		tab(home, 1);
		click(home, button);
		return next(home);
	}

	protected static void tab(ActivityHomeShop home, int index) {
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(index).performClick();
		// Idles the main looper so the tab switch's posted work runs before the caller reads any
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes a photo in ActivitySetAvatar (opened from the screen) with the camera, then crops it, as the phone's screens answer. */
	protected static void takePhoto(Activity from) throws Exception {
		Activity avatar = next(from);
		click(avatar, R.id.picset);
		// Runs two rounds, camera then crop. In each, the started intent's EXTRA_OUTPUT file gets
		// a 4×4 JPEG and the screen receives RESULT_OK for that intent; an intent without
		// EXTRA_OUTPUT would fail at getPath.
		for (int step = 0; step < 2; step++) {
			Intent it = shadowOf(avatar).getNextStartedActivity();
			Uri out = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try (FileOutputStream f = new FileOutputStream(out.getPath())) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, f);
			}
			shadowOf(avatar).receiveResult(it, Activity.RESULT_OK, null);
		}
	}

	/** Adds a cashier from ActivityCashierManager through ActivityAddCashier; gives the add screen. */
	protected static Activity addCashier(Activity manager, String name, String number, String password, String again) {
		click(manager, R.id.view_right);
		Activity add = next(manager);
		type(add, R.id.et_cashier_name, name);
		type(add, R.id.et_cashier_num, number);
		type(add, R.id.et_cashier_passwd, password);
		type(add, R.id.et_cashier_passwd_again, again);
		click(add, R.id.btn_add_cashier);
		return add;
	}

	/** A new shop (area set) with a cashier, then the cashier logged in on its home, as a user gets there. */
	protected static Activity loginCashier() {
		ActivityHomeShop home = loginShop();
		pickArea(mine(home, R.id.btn_shop_info));
		// The Mine tab is still the current tab after pickArea, so the cashier manager button is
		// found on the home directly.
		click(home, R.id.btn_cashier_manager);
		Activity manager = next(home);
		addCashier(manager, "小王", "1", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_add_cashier_success));
		// Must come after the owner's steps and before the cashier's login, so only screens opened
		// from here on register on the new bus.
		newEventBus(); // the cashier's phone: the owner's screens no longer hear its events
		// The cashier's login name is read from row 0 of the manager's list.
		return login(account(manager, 0), PASSWORD);
	}

	/** Rows of the data in the first list on the screen (headers and footers left out). */
	protected static int records(Activity screen) {
		ListView list = first(screen.getWindow().getDecorView(), ListView.class);
		Adapter a = list == null ? null : list.getAdapter();
		// Unwraps a header/footer wrapper so only data rows are counted. Gives 0 when the screen
		// has no list or the list has no adapter.
		if (a instanceof WrapperListAdapter) a = ((WrapperListAdapter) a).getWrappedAdapter();
		return a == null ? 0 : a.getCount();
	}

	protected static <T> T first(View v, Class<T> type) {
		// Searches depth-first, pre-order: the view itself, then each child subtree in order.
		// Gives null when nothing matches.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = first(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/** The login account of the cashier in the row of ActivityCashierManager. */
	protected static String account(Activity manager, int row) {
		return ((UserSimpleInfo) ((ListView) manager.findViewById(R.id.listview)).getItemAtPosition(row)).name;
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a row of the list on the screen. */
	protected static void row(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.listview)).performItemClick(null, position, position);
	}

	/** Sets the shop's area through ActivityShopDetail's picker: first province, city and district. */
	protected static void pickArea(Activity detail) {
		click(detail, R.id.btn_shop_area);
		Activity zone = next(detail);
		// Taps row 0 at the province and city levels, each of which opens the next level. Row 0 at
		// the district level saves and gives the success toast.
		for (int level = 0; level < 2; level++) {
			row(zone, 0);
			zone = next(zone);
		}
		row(zone, 0);
		waitForToast("修改成功");
	}

	/** Taps the amount field and types on the pay keyboard the home screen shows; '\n' is its Done key. */
	protected static void keyIn(Activity home, int field, String amount) {
		// A touch-up at (1,1) on the field makes the home show its pay keyboard for that field.
		home.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		KeyboardView.OnKeyboardActionListener keys;
		try {
			// The keyboard's listener is fetched by reflection, so keys go straight to the
			// screen's key handler.
			Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
			m.setAccessible(true);
			keys = (KeyboardView.OnKeyboardActionListener) m.invoke(home.findViewById(R.id.keyboardView));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Sends each character as its own code except '\n', which becomes Done; for example,
		// "100\n" sends '1', '0', '0', then KEYCODE_DONE.
		for (char c : amount.toCharArray()) keys.onKey(c == '\n' ? Keyboard.KEYCODE_DONE : c, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Keys a collection in on the pay keyboard once the push channel is linked; gives the code's screen. */
	protected static ActivityCreateCollection collect(Activity home, String amount, String notFavourable) {
		// Keying in waits for a non-zero push client id, which customerPays later uses to address
		// its status update.
		waitUntil("push client id", new Callable<Boolean>() {
			public Boolean call() { return PushModel.getInstance().getClientId() != 0; }
		});
		// The not-favourable amount is keyed in without Done, so only the main amount's Done opens
		// the code screen.
		if (notFavourable != null) keyIn(home, R.id.et_no_favourable_sum, notFavourable);
		keyIn(home, R.id.et_consume_sum, amount + "\n");
		return (ActivityCreateCollection) next(home);
	}

	/** The customer's side of a payment, as ActivityPayBill does it: charge, confirm, then the push to the shop. */
	protected static void customerPays(String orderId, boolean push) {
		Wait<UserFullInfo> in = new Wait<>();
		// A new customer is registered for every payment.
		new UserModel().login(register("customer", null), PASSWORD, in);
		String token = in.get().accessToken;
		Wait<String> charge = new Wait<>();
		// Each result is read before the next step starts, so charge, status update and push run
		// in order.
		new PayModel().getCharge(token, orderId, PayModel.PAY_TYPE_WEIXIN, charge);
		charge.get();
		Wait<Order> paid = new Wait<>();
		new PayModel().updateOrderStatus(token, orderId, paid);
		paid.get();
		// Sends the shop's own client id with the order id, so the shop's screens hear the new
		// status as if it came from the customer's phone.
		if (push) PushModel.getInstance().send(ApiUtil.getPushUpdateOrderStatusString(PushModel.getInstance().getClientId(), orderId));
	}
}
