/*
 * Shared steps for the account tests, built on AppTestBase: making accounts through the models,
 * starting the app past the guide, logging in, and registering through ActivityRegiter's dialogs.
 * Each screen step types or clicks on one screen and returns the screen that opens, so tests chain
 * them from start to login to home. submit waits for the send-code toast before it reads the SMS
 * code from the server, because the code exists only after sending succeeded. Every account shares
 * PASSWORD.
 */
package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.util.concurrent.Callable;


import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account jobs: the way from the launcher to the login screen, registering through the screens. */
public abstract class AccountSteps extends AppTestBase {
	protected static final String PASSWORD = "password1";

	/** Registers an account through the models, as the register dialogs do ("customer" or "shopowner"); gives its phone. */
	protected static String registered(String type) {
		// The recommender is always empty here.
		return registerAccount(type, PASSWORD, "小店", "");
	}

	/** A cashier of the shop owner's shop, made as ActivityAddCashier does; gives the cashier's login account. */
	protected static String cashier(String owner) {
		Wait<UserFullInfo> in = new Wait<>();
		// The owner logs in first because createCashier needs that session's access token.
		new UserModel().login(owner, PASSWORD, in);
		Wait<UserSimpleInfo> made = new Wait<>();
		new ShopModel().createCashier(in.get().accessToken, "001", "小王", PASSWORD, made);
		// The returned name is what the cashier logs in with, as LoginJobsTest does.
		return made.get().name;
	}

	/** Starts the app as a first run does: pages through the guide to the login screen. */
	protected static ActivityLogin start() {
		Activity start = open(ActivityStart.class);
		((ViewPager) start.findViewById(R.id.vp_guide)).setCurrentItem(4);
		// Jumping straight to the guide's fifth page, index 4, is enough for the launcher to open
		// the login screen.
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
		// Any kind other than "customer" picks the shop-owner entry. The dialog is then found by
		// using the kind as its fragment tag.
		click(choose, kind.equals("customer") ? R.id.register_customer : R.id.register_shoper);
		return (DialogFragment) choose.getSupportFragmentManager().findFragmentByTag(kind);
	}

	/** Fills the dialog (a shop name for a shop owner) with the SMS code the server sent, and registers. */
	protected static void submit(DialogFragment dialog, String phone, String shop, String recommender) {
		if (shop != null) field(dialog, R.id.et_shopname, shop);
		field(dialog, R.id.et_phone, phone);
		// Taking the toast count before the click lets the wait tell the new toast from earlier
		// ones.
		final int shown = ShadowToast.shownToastCount();
		dialog.getView().findViewById(R.id.btn_send_code).performClick();
		waitUntil("SMS code sent", new Callable<Boolean>() {
			public Boolean call() { return ShadowToast.shownToastCount() > shown; }
		});
		assertEquals(string(R.string.toast_sendcode_success) + phone, ShadowToast.getTextOfLatestToast());
		// The code is read from the server only after the success toast, once it has been sent.
		field(dialog, R.id.et_code, server.smsCode(phone));
		field(dialog, R.id.et_passwd, PASSWORD);
		field(dialog, R.id.et_recommend, recommender);
		// A null shop means a customer, so the customer button is pressed; any shop name presses
		// the shop owner's button.
		dialog.getView().findViewById(shop == null ? R.id.btn_register_customer : R.id.btn_register_shoper).performClick();
		// Idling the main looper runs the work posted by the register click before the caller
		// looks for the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers through the screens; gives the screen the automatic login opens. */
	protected static Activity register(ActivityLogin login, String phone, String shop, String recommender) {
		DialogFragment dialog = registerDialog(login, shop == null ? "customer" : "shoper");
		// The next screen is started from the dialog's activity, so that activity is taken before
		// submit.
		Activity choose = dialog.getActivity();
		submit(dialog, phone, shop, recommender);
		return next(choose);
	}

	/**
	 * Looks the field up in the dialog's own view, where the register form lives, not in the
	 * activity's.
	 */
	protected static void field(DialogFragment dialog, int id, String text) {
		((EditText) dialog.getView().findViewById(id)).setText(text);
	}
}
