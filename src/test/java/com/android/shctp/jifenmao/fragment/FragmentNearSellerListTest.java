package com.android.shctp.jifenmao.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.ActivityShopMap;
import com.android.shctp.jifenmao.activity.customer.ActivitySellerInfo;
import com.android.shctp.jifenmao.activity.customer.CustomerTestBase;
import com.android.shctp.jifenmao.model.data.ShopLBSData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentNearSellerListTest extends CustomerTestBase {

	private static ListView list(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/** B6: where I stand, the Shops tab lists the two shops nearby, nearest first; a row opens the shop and its map (it has no pictures yet). */
	@Test
	public void nearbyShopsOpenTheirDetails() {
		double lon = 87.60, lat = 43.80; // away from the other tests' shops
		String far = "远一点的店", near = "近旁的店";
		shop(far, lon + 0.02, lat);
		shop(near, lon + 0.001, lat);
		ActivityHome home = loginThroughScreens(customer(0));
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(2).performClick();
		// Then the phone gets its fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(lon);
		here.setLatitude(lat);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		ListView[] lv = new ListView[1];
		waitUntil("shops listed", () -> (lv[0] = list(home.getWindow().getDecorView())) != null
				&& lv[0].getAdapter() != null && lv[0].getAdapter().getCount() - lv[0].getHeaderViewsCount() - lv[0].getFooterViewsCount() >= 3);
		int first = lv[0].getHeaderViewsCount() + 1; // after the list's header and the shop count row
		assertEquals(near, ((ShopLBSData) lv[0].getItemAtPosition(first)).title);
		assertEquals(far, ((ShopLBSData) lv[0].getItemAtPosition(first + 1)).title);
		lv[0].performItemClick(null, first, 0);
		ActivitySellerInfo info = (ActivitySellerInfo) next(home);
		waitUntil("shop shown", () -> near.equals(((TextView) info.findViewById(R.id.tv_title)).getText().toString()));
		click(info, R.id.rl_pic);
		assertEquals("暂无商家图片", ShadowToast.getTextOfLatestToast());
		click(info, R.id.ll_address);
		assertTrue(next(info) instanceof ActivityShopMap);
	}
}
