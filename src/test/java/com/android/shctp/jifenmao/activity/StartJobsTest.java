/*
 * Tests the launcher ActivityStart. On a first run its five-page guide must be paged through or
 * clicked to reach the login screen, and later starts route by the login saved under logininfo.
 * seenGuide marks the guide as seen for the running version code, so the launcher routes instead
 * of showing the guide. The routing test writes each login type in turn, waits for the started
 * Intent, and clears the saved login before trying the next type.
 */
package com.android.shctp.jifenmao.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's guide on a first run, and its routing by the saved login later. */
public class StartJobsTest extends AppTestBase {

	@Test
	public void firstRunShowsTheGuideAndItsLastPageOpensLogin() {
		Activity start = open(ActivityStart.class);
		ViewPager pager = (ViewPager) start.findViewById(R.id.vp_guide);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(5, pager.getAdapter().getCount());
		// The guide waits for the user, so nothing is started before the pages are swiped.
		assertNull(shadowOf(start).getNextStartedActivity());

		// Swiping to the fifth page moves on by itself.
		for (int page = 1; page < 5; page++) pager.setCurrentItem(page);
		// After reaching the last page the guide flag is false, so later starts skip the guide.
		assertEquals(ActivityLogin.class, next(start).getClass());
		assertFalse(SharePreferenceUtils.getInstance().getGuide());
	}

	@Test
	public void clickOnTheLastGuidePageOpensLogin() {
		Activity start = open(ActivityStart.class);
		ViewPager pager = (ViewPager) start.findViewById(R.id.vp_guide);
		// Jumping to page 4 without smooth scrolling, then idling the looper, gets the last page's
		// views in place before the children are searched.
		pager.setCurrentItem(4, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Every child with a click listener is clicked, so the view that takes the tap is found
		// without knowing its index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
		}
		assertEquals(ActivityLogin.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartRoutesBySavedLogin() {
		Class<?>[] homes = {ActivityLogin.class, ActivityHome.class, ActivityHomeShop.class, ActivityHomeCashier.class,
				ActivityLogin.class};
		// Type 0 writes no login and expects the login screen. Types 1 to 3 map to the customer,
		// shop and cashier homes, and type 4 maps back to login, as laid out in homes.
		for (int type = 0; type <= 4; type++) {
			seenGuide();
			if (type > 0) {
				// The saved login holds one shop with id 7, which type 3's route has to pass on as
				// shopinfo.
				UserFullInfo info = new UserFullInfo();
				info.loginType = type;
				info.shops = new ArrayList<ShopFullInfo>();
				ShopFullInfo shop = new ShopFullInfo();
				shop.id = 7;
				info.shops.add(shop);
				SerializeFileUtils.serializeObject(info, "logininfo");
			}
			final Activity start = open(ActivityStart.class);
			final Intent[] started = new Intent[1];
			waitUntil("the start screen to route", new Callable<Boolean>() {
				public Boolean call() {
					return (started[0] = shadowOf(start).getNextStartedActivity()) != null;
				}
			});
			assertEquals("login type " + type, homes[type].getName(), started[0].getComponent().getClassName());
			// Every case with a saved login marks the app as logged in, type 4 included, even
			// though that type routes to the login screen.
			assertEquals(type > 0, MyApplication.getInstance().isLogined);
			if (type == 3) assertEquals(7, ((ShopFullInfo) started[0].getSerializableExtra("shopinfo")).id);
			// Clearing the saved login keeps one case from leaking into the next.
			SerializeFileUtils.serializeObject(null, "logininfo");
		}
	}

	private static void seenGuide() {
		// The version is set to the running app's version code, which together with the guide flag
		// marks the guide as seen.
		SharePreferenceUtils.getInstance().setVersion(AndroidUtil.getVersionCode(MyApplication.getInstance()));
		SharePreferenceUtils.getInstance().setGuide(false);
	}
}
