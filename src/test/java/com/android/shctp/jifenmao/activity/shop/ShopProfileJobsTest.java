/*
 * Tests each field of the shop profile screen, reached from the Mine tab of a newly registered
 * owner. Each test edits one field on its own edit screen and waits for the success toast. It then
 * compares the label on the profile screen, or the shop info ShopDataUtils holds, with the value
 * entered. The photos test also drives the grid of picture tiles, whose trailing add and delete
 * tiles come and go as photos are added and removed.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;

import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop profile in ActivityShopDetail, reached from the Mine tab. */
public class ShopProfileJobsTest extends ShopTestBase {

	static Activity detail() {
		// Registers and logs in a new owner on every call, so each test starts from a fresh
		// profile.
		return mine(loginShop(), R.id.btn_shop_info);
	}

	static ShopFullInfo shop() {
		return ShopDataUtils.getInstance().getShopInfo();
	}

	@Test
	public void category() {
		Activity detail = detail();
		click(detail, R.id.btn_shop_class);
		Activity classes = next(detail);
		// Waits for more than one category, since row 1 is tapped next.
		waitUntil("categories", () -> ((android.widget.ListView) classes.findViewById(R.id.listview)).getCount() > 1);
		row(classes, 1);
		waitForToast("修改成功");
		assertFalse(text(detail, R.id.tv_shop_class).isEmpty());
		assertEquals(text(detail, R.id.tv_shop_class), shop().category);
	}

	@Test
	public void area() {
		Activity detail = detail();
		pickArea(detail);
		assertEquals("广东省-广州市-天河区", text(detail, R.id.tv_shop_area));
		assertTrue(shop().districtId > 0);
	}

	@Test
	public void address() {
		Activity detail = detail();
		click(detail, R.id.btn_shop_address);
		Activity edit = next(detail);
		click(edit, R.id.view_right);
		// Saving while the field is still empty must first give the empty-address hint toast.
		waitForToast(string(R.string.hit_input_shop_address));
		type(edit, R.id.et_address, "天河路 1 号");
		click(edit, R.id.view_right);
		waitForToast("修改成功");
		assertEquals("天河路 1 号", text(detail, R.id.tv_shop_address));
	}

	@Test
	public void mapPosition() {
		Activity detail = detail();
		// Location access is granted before the map screen opens, so the screen can read the
		// simulated fix.
		shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		click(detail, R.id.btn_shop_map);
		Activity map = next(detail);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.26);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Idles the main looper so the location update is handled before the position is saved.
		shadowOf(Looper.getMainLooper()).idle();
		click(map, R.id.view_right);
		waitForToast("修改地标成功");
		assertEquals(113.26, shop().longitude, 1e-6);
		assertEquals(23.13, shop().latitude, 1e-6);
	}

	@Test
	public void introduction() {
		Activity detail = detail();
		click(detail, R.id.btn_shop_introduce);
		Activity edit = next(detail);
		click(edit, R.id.view_right);
		waitForToast(string(R.string.toast_shop_introduce_empty));
		type(edit, R.id.et_shop_introduce, "老字号");
		click(edit, R.id.view_right);
		waitForToast("修改成功");
		assertEquals("老字号", shop().introduction);
	}

	@Test
	public void logo() throws Exception {
		Activity detail = detail();
		click(detail, R.id.btn_avatar);
		takePhoto(detail);
		waitForToast("修改成功");
		assertTrue(shop().smallImage.startsWith("http"));
	}

	@Test
	public void photos() throws Exception {
		Activity detail = detail();
		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		for (int i = 0; i < 9; i++) {
			// Clears earlier toasts, so each wait needs a fresh success toast from this round.
			ShadowToast.reset();
			tile(grid, i, R.id.shop_photo); // the "add" tile follows the photos
			takePhoto(detail);
			waitForToast("添加成功");
		}
		// Worked count: after nine photos the grid holds nine photo tiles plus the delete tile,
		// and the add tile is gone, giving 10.
		assertEquals(10, grid.getAdapter().getCount()); // nine photos and "delete": no more "add"
		assertTrue(((ShopPicture) grid.getAdapter().getItem(8)).id > 0);
		tile(grid, 9, R.id.shop_photo); // "delete" tile: delete mode
		tile(grid, 0, R.id.delete_layout);
		waitForToast("删除成功");
		assertEquals(10, grid.getAdapter().getCount()); // eight photos, "add" and "delete"
		assertEquals(8, shop().pictrues.size());
	}

	static void tile(GridView grid, int position, int part) {
		// Builds a new view for the position with no view to reuse and taps one of its parts, so a
		// tile can be clicked without being laid out on screen.
		grid.getAdapter().getView(position, null, grid).findViewById(part).performClick();
	}
}
