/*
 * Tests the nearby shops list on the customer home's Shops tab. Two shops are set up through the
 * models at known distances from a chosen point, and the phone's location is then simulated at
 * that point. The list must order them nearest first. From there, a row opens the shop detail, its
 * picture pager and its map, while a shop without pictures answers the picture tap with a toast.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.ActivityShopMap;
import com.android.shctp.jifenmao.activity.customer.ActivitySellerInfo;
import com.android.shctp.jifenmao.activity.customer.ActivityShopPicShow;
import com.android.shctp.jifenmao.activity.customer.CustomerTestBase;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopLBSData;
import com.android.shctp.jifenmao.model.data.ShopPicture;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentNearSellerListTest extends CustomerTestBase {

	private static ListView list(View v) {
		// Depth-first search for the first ListView in the tree; gives null when there is none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/** Where I stand, the Shops tab lists the two shops nearby, nearest first; a row opens the shop, its pictures and its map. */
	@Test
	public void nearbyShopsOpenTheirDetails() throws Exception {
		// Worked distances: at latitude 43.8 one degree of longitude is about 80 km. The near shop
		// at +0.001 is therefore about 80 m away and the far one at +0.02 about 1.6 km.
		double lon = 87.60, lat = 43.80; // away from the other tests' shops
		String far = "远一点的店", near = "近旁的店";
		shop(far, lon + 0.02, lat);
		String owner = login(register(UserModel.USER_TYPE_SHOP_OWNER, near, null)).accessToken;
		CustomerTestBase.<ShopFullInfo>call(cb -> new ShopModel().updateShopInfo(owner, 1, 1, 1, 1, near + "路1号", lon + 0.001, lat, 0.1, -1, null, cb));
		File photo = File.createTempFile("shop", ".jpg");
		try (FileOutputStream f = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		for (int i = 0; i < 2; i++) {
			// Two photos are uploaded, so the picture pager later counts 1/2 and 2/2.
			CustomerTestBase.<ShopPicture>call(cb -> new ShopModel().updataShopPhoto(owner, null, photo, "jpg", cb));
		}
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
		// A one-element array lets the lambda store the found list for use after the wait.
		ListView[] lv = new ListView[1];
		waitUntil("shops listed", () -> (lv[0] = list(home.getWindow().getDecorView())) != null
				&& lv[0].getAdapter() != null && lv[0].getAdapter().getCount() - lv[0].getHeaderViewsCount() - lv[0].getFooterViewsCount() >= 3);
		int first = lv[0].getHeaderViewsCount() + 1; // after the list's header and the shop count row
		assertEquals(near, ((ShopLBSData) lv[0].getItemAtPosition(first)).title);
		assertEquals(far, ((ShopLBSData) lv[0].getItemAtPosition(first + 1)).title);
		View row = lv[0].getAdapter().getView(first, null, lv[0]);
		// The near shop's row must show its rate as 10.0%.
		assertEquals("10.0%", ((TextView) row.findViewById(R.id.tv_discount)).getText().toString());
		lv[0].performItemClick(null, first, 0);
		ActivitySellerInfo info = (ActivitySellerInfo) next(home);
		waitUntil("shop shown", () -> near.equals(((TextView) info.findViewById(R.id.tv_title)).getText().toString()));
		click(info, R.id.rl_pic);
		ActivityShopPicShow pics = (ActivityShopPicShow) next(info);
		TextView counter = (TextView) pics.findViewById(R.id.view_center);
		assertEquals("图片1/2", counter.getText().toString());
		((ViewPager) pics.findViewById(R.id.vp_photo)).setCurrentItem(1);
		assertEquals("图片2/2", counter.getText().toString());
		click(info, R.id.ll_address);
		assertTrue(next(info) instanceof ActivityShopMap);

		lv[0].performItemClick(null, first + 1, 0);
		ActivitySellerInfo other = (ActivitySellerInfo) next(home);
		waitUntil("shop shown", () -> far.equals(((TextView) other.findViewById(R.id.tv_title)).getText().toString()));
		click(other, R.id.rl_pic);
		// The far shop has no uploaded pictures, so tapping its picture row must give the
		// no-pictures toast.
		assertEquals("暂无商家图片", ShadowToast.getTextOfLatestToast());
	}
}
