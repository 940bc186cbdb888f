/*
 * Tests the login screen's register dialogs for customers and shop owners. Each test starts from
 * the login activity and checks one of these outcomes: where a registration lands, the recommender
 * stored on the new user, the toasts shown for refused input, or what happens when a dialog is
 * closed while its SMS code request is still out. The helpers it calls come from AccountSteps.
 */
package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.shop.ActivityShoperLogin;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Registering as a customer or a shop owner, then the automatic login. */
public class RegisterJobsTest extends AccountSteps {

	@Test
	public void customerRegistersWithRecommenderAndIsLoggedIn() {
		String recommender = newPhone(), phone = newPhone();
		// The recommender registers first, because a later registration can only name a phone that
		// already exists.
		Activity home = register(start(), recommender, null, "");
		assertEquals(ActivityHome.class, home.getClass());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the closed dialog's SMS countdown runs out
		// The countdown ends after its dialog is gone, and the home screen must still be alive.
		assertFalse(home.isFinishing());
		// This registration names the first phone as its recommender, which the next line checks
		// on the logged-in user.
		assertEquals(ActivityHome.class, register(open(ActivityLogin.class), phone, null, recommender).getClass());
		assertEquals(recommender, MyApplication.getInstance().getUserInfo().recommendTelephone);
	}

	@Test
	public void shopOwnerRegistersWithShopName() {
		// Giving a shop name registers a shop owner, and that name shows as the first row of the
		// shop list.
		ListView shops = (ListView) register(start(), newPhone(), "小面馆", "").findViewById(R.id.listview);
		assertEquals("小面馆", ((ShopFullInfo) shops.getItemAtPosition(0)).name);
	}

	@Test
	public void registrationRefusesRepeatedOrBadPhoneAndUnknownRecommender() {
		String phone = newPhone();
		// This registration takes the phone, so submitting it again below is refused as a repeat.
		register(start(), phone, null, "");
		DialogFragment dialog = registerDialog(open(ActivityLogin.class), "customer");
		submit(dialog, phone, null, "");
		waitForToast(phone + string(R.string.toast_register_phone_repeat));
		// The recommender number is not registered in this test, so it is refused.
		submit(dialog, newPhone(), null, "19999999999");
		waitForToast(string(R.string.toast_register_recommend_fail));
		// This number has ten digits, one short of the others, so it is refused on sending the
		// code, before any submit.
		field(dialog, R.id.et_phone, "1380013800");
		dialog.getView().findViewById(R.id.btn_send_code).performClick();
		waitForToast(string(R.string.toast_register_phone_error));
	}

	/** A dialog closed before its SMS code's answer leaves the app running; a new dialog sends again. */
	@Test
	public void dialogClosedBeforeTheCodeIsSent() {
		ActivityLogin login = start();
		// Both dialog kinds go through the same close-then-reopen steps on one login activity.
		for (final String kind : new String[] {"customer", "shoper"}) {
			final String phone = newPhone();
			DialogFragment dialog = registerDialog(login, kind);
			field(dialog, R.id.et_phone, phone);
			dialog.getView().findViewById(R.id.btn_send_code).performClick();
			dialog.getView().findViewById(R.id.view_left).performClick();
			// This waits until the server has the request, so its answer reaches a dialog that is
			// already closed.
			waitUntil("code sent", () -> server.smsCode(phone) != null);
			dialog = registerDialog(login, kind);
			String again = newPhone();
			field(dialog, R.id.et_phone, again);
			dialog.getView().findViewById(R.id.btn_send_code).performClick();
			// The success toast ends with the phone the code went to.
			waitForToast(string(R.string.toast_sendcode_success) + again);
		}
	}
}
