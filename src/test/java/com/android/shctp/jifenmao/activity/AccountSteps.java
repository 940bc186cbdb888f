package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;

import java.util.concurrent.atomic.AtomicLong;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account jobs: the way from the launcher to the login screen, registering through the screens. */
public abstract class AccountSteps extends AppTestBase {
	private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);
	protected static final String PASSWORD = "password1";

	/** A phone number that no test has registered yet. */
	protected static String newPhone() {
		return String.format("15%09d", PHONES.incrementAndGet() % 1000000000L);
	}

	/** Starts the app as a first run does: pages through the guide to the login screen. */
	protected static ActivityLogin start() {
		Activity start = open(ActivityStart.class);
		((ViewPager) start.findViewById(R.id.vp_guide)).setCurrentItem(4);
		return (ActivityLogin) next(start);
	}

	/** Logs in on the login screen; gives the screen it opens. */
	protected static Activity login(ActivityLogin login, String phone, String password) {
		type(login, R.id.et_account, phone);
		type(login, R.id.et_passwd, password);
		click(login, R.id.btn_login);
		return next(login);
	}

	/** From the login screen to ActivityRegiter's dialog of that kind: "customer" or "shoper". */
	protected static DialogFragment registerDialog(ActivityLogin login, String kind) {
		click(login, R.id.tv_register);
		FragmentActivity choose = (FragmentActivity) next(login);
		click(choose, kind.equals("customer") ? R.id.register_customer : R.id.register_shoper);
		return (DialogFragment) choose.getSupportFragmentManager().findFragmentByTag(kind);
	}

	/** Fills the dialog (a shop name for a shop owner) with the SMS code the server sent, and registers. */
	protected static void submit(DialogFragment dialog, String phone, String shop, String recommender) {
		if (shop != null) field(dialog, R.id.et_shopname, shop);
		field(dialog, R.id.et_phone, phone);
		dialog.getView().findViewById(R.id.btn_send_code).performClick();
		waitForToast(string(R.string.toast_sendcode_success) + phone);
		field(dialog, R.id.et_code, server.smsCode(phone));
		field(dialog, R.id.et_passwd, PASSWORD);
		field(dialog, R.id.et_recommend, recommender);
		dialog.getView().findViewById(shop == null ? R.id.btn_register_customer : R.id.btn_register_shoper).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers through the screens; gives the screen the automatic login opens. */
	protected static Activity register(ActivityLogin login, String phone, String shop, String recommender) {
		DialogFragment dialog = registerDialog(login, shop == null ? "customer" : "shoper");
		Activity choose = dialog.getActivity();
		submit(dialog, phone, shop, recommender);
		return next(choose);
	}

	protected static void field(DialogFragment dialog, int id, String text) {
		((EditText) dialog.getView().findViewById(id)).setText(text);
	}
}
