/*
 * Tests the shop owner's cashier manager: adding cashiers, listing and reopening the list,
 * refusing a taken number, field checks, deletion and password reset. twoCashiers builds a manager
 * with cashiers numbered 7 and 12 through the add screen, waiting for each success toast. rows
 * reads the manager list's adapter count, and tests open a cashier's detail with row followed by
 * next.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop owner's cashiers (Mine → cashier manager). */
public class CashierJobsTest extends ShopTestBase {

	/** The cashier manager of a new shop with two cashiers added through its screens. */
	static Activity twoCashiers() {
		Activity manager = mine(loginShop(), R.id.btn_cashier_manager);
		addCashier(manager, "小王", "7", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_add_cashier_success));
		// Resets so the second wait sees the second success toast, not the first one still
		// recorded.
		ShadowToast.reset();
		addCashier(manager, "小李", "12", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_add_cashier_success));
		return manager;
	}

	static int rows(Activity manager) {
		return ((ListView) manager.findViewById(R.id.listview)).getAdapter().getCount();
	}

	@Test
	public void listCashiers() {
		ActivityHomeShop home = loginShop();
		Activity manager = mine(home, R.id.btn_cashier_manager);
		addCashier(manager, "小王", "7", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_add_cashier_success));
		assertEquals(1, rows(manager));
		// Opening the manager again from home shows the list it already has, still with one
		// cashier.
		click(home, R.id.btn_cashier_manager); // opened again: the cached list
		Activity again = next(home);
		assertEquals(1, rows(again));
		// The account carries the number padded to three digits: number 7 gives an account ending
		// in _007.
		assertTrue(account(again, 0).endsWith("_007"));
	}

	@Test
	public void addCashierRefusesATakenNumber() {
		Activity manager = twoCashiers();
		assertEquals(2, rows(manager));
		// 007 is refused as taken, the same cashier number as 7 added earlier, and the number
		// field is cleared.
		Activity add = addCashier(manager, "小张", "007", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_cashier_num_exist));
		assertEquals("", ((EditText) add.findViewById(R.id.et_cashier_num)).getText().toString());
	}

	@Test
	public void cashierFieldChecks() {
		Activity manager = mine(loginShop(), R.id.btn_cashier_manager);
		// Each case is name, number, password, repeated password and expected toast. The third
		// case uses a seven-character password and gets the password toast.
		String[][] cases = {
				{"", "1", PASSWORD, PASSWORD, string(R.string.toash_cashier_name_empty)},
				{"小王", "", PASSWORD, PASSWORD, string(R.string.toash_cashier_num_empty)},
				{"小王", "1", "1234567", "1234567", string(R.string.toash_cashier_passwd_empty)},
				{"小王", "1", PASSWORD, "", string(R.string.toash_cashier_passwd_again_empty)},
				{"小王", "1", PASSWORD, "87654321", string(R.string.toash_cashier_passwd_different)}};
		for (String[] c : cases) {
			ShadowToast.reset();
			// Finishes each add screen so every case starts from a fresh one.
			addCashier(manager, c[0], c[1], c[2], c[3]).finish();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// None of the five refused cases added a row.
		assertEquals(0, rows(manager));
	}

	@Test
	public void deleteCashier() {
		Activity manager = twoCashiers();
		// The second account is remembered before the first row is deleted, so the survivor can be
		// identified.
		String kept = account(manager, 1);
		row(manager, 0);
		Activity detail = next(manager);
		// The detail's right button asks for confirmation in an AlertDialog, whose positive button
		// is pressed next.
		click(detail, R.id.view_right);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(string(R.string.toast_delete_success));
		assertEquals(1, rows(manager));
		assertEquals(kept, account(manager, 0));
	}

	@Test
	public void resetCashierPassword() {
		Activity manager = twoCashiers();
		String account = account(manager, 1);
		row(manager, 1);
		Activity detail = next(manager);
		click(detail, R.id.btn_reset);
		// The reset dialog is a DialogFragment tagged change. Its fields are found through its
		// window's decor view.
		View dialog = ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("change")).getDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.et_new_passwd)).setText("abcdefgh");
		((EditText) dialog.findViewById(R.id.et_passwd_again)).setText("abcdefgx");
		// A repeat differing in its last letter is refused before the matching repeat is typed.
		dialog.findViewById(R.id.btn_reset_passwd).performClick();
		waitForToast(string(R.string.toash_cashier_passwd_different));
		((EditText) dialog.findViewById(R.id.et_passwd_again)).setText("abcdefgh");
		dialog.findViewById(R.id.btn_reset_passwd).performClick();
		waitForToast(string(R.string.toast_cashier_passwd_change_success));
		// Logging in with the new password reaches the cashier home, so the reset reached the
		// server.
		assertTrue(login(account, "abcdefgh") instanceof ActivityHomeCashier);
	}
}
