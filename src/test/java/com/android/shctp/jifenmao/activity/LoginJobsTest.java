/*
 * Tests which screen a login opens for each role and how a shop owner's pick list routes. Accounts
 * come from the model-level helpers, while logins go through the screens. A second shop is added
 * through ShopModel to give the owner a choice between shops.
 */
package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Logging in as each role, and a shop owner picking the customer identity or a shop. */
public class LoginJobsTest extends AccountSteps {

	@Test
	public void eachRoleLandsOnItsScreen() {
		// A cashier belongs to the owner's shop, so the owner is made first.
		String customer = registered("customer"), owner = registered("shopowner"), cashier = cashier(owner);
		assertEquals(ActivityHome.class, login(start(), customer, PASSWORD).getClass());
		// A fresh ActivityStart after a login goes straight to the home, because that login was
		// saved.
		assertEquals(ActivityHome.class, next(open(ActivityStart.class)).getClass()); // the saved login, at the next start
		Activity pick = login(open(ActivityLogin.class), owner, PASSWORD);
		((ListView) pick.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Picking the first row, a shop, opens the shop owner's home.
		assertEquals(ActivityHomeShop.class, next(pick).getClass());
		// A cashier skips the pick list and lands on the cashier home at once.
		assertEquals(ActivityHomeCashier.class, login(open(ActivityLogin.class), cashier, PASSWORD).getClass());
	}

	@Test
	public void loginRefusesWrongPasswordOrEmptyField() {
		ActivityLogin login = start();
		type(login, R.id.et_account, registered("customer"));
		// Only the account is filled, so the empty-field toast comes first. A wrong password then
		// draws the failure toast, and the password field is emptied.
		click(login, R.id.btn_login);
		waitForToast(string(R.string.toast_login_empt));
		type(login, R.id.et_passwd, "wrongpass");
		click(login, R.id.btn_login);
		waitForToast(string(R.string.toast_login_fail));
		assertEquals("", ((EditText) login.findViewById(R.id.et_passwd)).getText().toString());
	}

	@Test
	public void shopOwnerPicksCustomerIdentityOrAnotherShop() {
		String owner = registered("shopowner");
		Activity pick = login(start(), owner, PASSWORD);
		ListView list = (ListView) pick.findViewById(R.id.listview);
		// The last row is the customer identity, which opens the customer home.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals(ActivityHome.class, next(pick).getClass());
		Wait<ShopFullInfo> added = new Wait<>();
		new ShopModel().createShop(SharePreferenceUtils.getInstance().getAccess_Token(), "二店", added);
		added.get();
		pick = login(open(ActivityLogin.class), owner, PASSWORD);
		list = (ListView) pick.findViewById(R.id.listview);
		// The row whose shop is not the current one is picked: row 1 when row 0 holds the current
		// shop, else row 0.
		int other = ((ShopFullInfo) list.getItemAtPosition(0)).id == ShopDataUtils.getInstance().getGoldinfo().currentShop ? 1 : 0;
		String name = ((ShopFullInfo) list.getItemAtPosition(other)).name;
		list.performItemClick(null, other, other);
		assertEquals(ActivityHomeShop.class, next(pick).getClass());
		// Picking that row makes its shop the one whose info ShopDataUtils holds.
		assertEquals(name, ShopDataUtils.getInstance().getShopInfo().name);
	}
}
