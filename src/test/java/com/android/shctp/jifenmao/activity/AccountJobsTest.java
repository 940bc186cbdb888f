/*
 * Tests the account jobs done through the screens: resetting a forgotten password by SMS code,
 * logging out, changing the password, refusing a wrong code or old password, and being logged out
 * after a login elsewhere. The helpers more, changePassword and resetPassword each walk one path
 * of screens and return the screen they end on. A test can then check the toast, whether that
 * screen is finishing, or the screen it opens next. Accounts come from registered, so every login
 * uses PASSWORD until a test changes it.
 */
package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password, logging out, changing the password and the forced logout. */
public class AccountJobsTest extends AccountSteps {

	/** From the customer's home through the Mine tab to ActivityMore. */
	private static Activity more(Activity home) {
		((ViewPager) home.findViewById(R.id.vp_container)).setCurrentItem(3);
		// The pager is put on its fourth page, index 3, first, so the Mine tab's more button is
		// the one clicked.
		click(home, R.id.btn_more);
		return next(home);
	}

	/** From ActivityMore to the password change, filled and sent. */
	private static Activity changePassword(Activity more, String old, String password) {
		click(more, R.id.btn_forget_passwd);
		Activity modify = next(more);
		type(modify, R.id.et_old_passwd, old);
		type(modify, R.id.et_new_passwd, password);
		type(modify, R.id.et_new_passwd_again, password);
		click(modify, R.id.btn_reset_passwd);
		return modify;
	}

	/** From the login screen to the forgotten-password screen, the code sent and the form sent with the given code. */
	private static Activity resetPassword(ActivityLogin login, String phone, String code) {
		click(login, R.id.tv_forgetpw);
		Activity forget = next(login);
		type(forget, R.id.et_phone, phone);
		click(forget, R.id.btn_send_code);
		// The expected toast is the success string followed by the phone number, so the wait also
		// checks which phone the code went to.
		waitForToast(string(R.string.toast_sendcode_success) + phone);
		// A null code means the one the server actually sent, read back from it. Any other value
		// is typed as given.
		type(forget, R.id.et_code, code == null ? server.smsCode(phone) : code);
		type(forget, R.id.et_passwd, "newpass99");
		click(forget, R.id.btn_reset_passwd);
		return forget;
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() {
		String phone = registered("customer");
		ActivityLogin login = start();
		Activity forget = resetPassword(login, phone, null);
		waitForToast(string(R.string.toast_reset_passwd_success));
		// A successful reset finishes the forgotten-password screen, leaving the login screen it
		// came from to try the new password.
		assertTrue(forget.isFinishing());
		assertEquals(ActivityHome.class, login(login, phone, "newpass99").getClass());
	}

	@Test
	public void logoutClearsSavedLoginAndOpensLogin() {
		Activity more = more(login(start(), registered("customer"), PASSWORD));
		click(more, R.id.btn_logout);
		// Logging out asks for confirmation, and the positive button of the latest alert dialog
		// confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(ActivityLogin.class, next(more).getClass());
		// The login serialized under logininfo must now read back as null.
		assertNull(SerializeFileUtils.deserializeObject("logininfo"));
	}

	@Test
	public void passwordChangeLogsOutAndNewPasswordLogsIn() {
		String phone = registered("customer");
		Activity modify = changePassword(more(login(start(), phone, PASSWORD)), PASSWORD, "newpass99");
		waitForToast(string(R.string.toast_reset_passwd_success));
		// The change ends the session, so the screen it opens is the login screen, where the new
		// password must work.
		assertEquals(ActivityHome.class, login((ActivityLogin) next(modify), phone, "newpass99").getClass());
	}

	@Test
	public void passwordScreensRefuseWrongCodeOrWrongOldPassword() {
		String phone = registered("customer");
		ActivityLogin login = start();
		// The wrong code always differs from the server's: 111111 when the server happened to send
		// 000000, else 000000.
		resetPassword(login, phone, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
		waitForToast(string(R.string.toast_register_code_fail));
		// The reset was refused, so the same login screen still accepts the old PASSWORD.
		changePassword(more(login(login, phone, PASSWORD)), "wrongpass1", "newpass99");
		waitForToast("原密码错误");
	}

	@Test
	public void loginElsewhereLogsThisSessionOutAtItsNextCall() {
		String phone = registered("customer");
		Activity more = more(login(start(), phone, PASSWORD));
		Wait<UserFullInfo> elsewhere = new Wait<>();
		// A second login for the same phone, made directly through UserModel and awaited, acts as
		// the login elsewhere.
		new UserModel().login(phone, PASSWORD, elsewhere);
		elsewhere.get();
		// The password change is this session's next server call, and its answer is what logs it
		// out.
		Activity modify = changePassword(more, PASSWORD, "newpass99");
		waitForToast("账号在其他地方登录");
		assertEquals(ActivityLogin.class, next(modify).getClass());
		assertNull(SerializeFileUtils.deserializeObject("logininfo"));
	}
}
