/*
 * Exercises the profile screens reached from the Mine tab's avatar: changing the portrait through
 * a camera and crop round trip, the nickname and delivery address forms, adding a shop and
 * switching into shop mode, and the info pages. photoBack plays the part of the outside camera or
 * crop app by writing a small JPEG to the file the screen asked for and returning RESULT_OK. The
 * form tests press the title bar's right button after each field and expect the toast for the
 * first field still empty.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.activity.ActivitySetAvatar;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.fragment.MineBase;
import com.android.shctp.jifenmao.widget.BelowListPopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineProfileTest extends MineBase {

	/** Answers the photo intent the screen started as the camera or the crop would: a picture in its output file. */
	private static void photoBack(Activity screen) throws Exception {
		// Takes the screen's next started-for-result intent off the queue. Its EXTRA_OUTPUT must
		// be a Uri with a file path.
		ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
		File out = new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream f = new FileOutputStream(out)) {
			// Any decodable picture will do; its 20x20 content is never checked.
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// The result intent is empty because the picture has already been written to the requested
		// output file.
		shadowOf(screen).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void changeAvatarWithCameraAndCrop() throws Exception {
		Activity home = home(register("customer", null));
		Activity set = tap(tapMine(home, R.id.iv_avatar), R.id.rl_avatar);
		assertTrue(set instanceof ActivitySetAvatar);
		click(set, R.id.picset);
		// peek leaves the request queued so that photoBack can take it.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(set).peekNextStartedActivityForResult().intent.getAction());
		photoBack(set);
		// The crop request only appears after the camera result, so the two photoBack calls must
		// stay in this order.
		assertEquals("com.android.camera.action.CROP", shadowOf(set).peekNextStartedActivityForResult().intent.getAction());
		photoBack(set);
		// Polls until the account's portrait field is non-empty after the crop result.
		waitUntil("new portrait", new Callable<Boolean>() {
			public Boolean call() { return !TextUtils.isEmpty(me().portrait); }
		});
	}

	@Test
	public void changeNickname() {
		final Activity home = home(register("customer", null));
		Activity name = tap(tapMine(home, R.id.iv_avatar), R.id.rl_name);
		// An empty name is refused with a toast before the valid name is typed.
		type(name, R.id.et_name, "");
		pressRight(name);
		waitForToast("名称不能为空");
		type(name, R.id.et_name, "小明");
		pressRight(name);
		// The name on the Mine tab changes after the save, so it is polled rather than read once.
		waitUntil("new name on Mine", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_name).equals("小明"); }
		});
	}

	@Test
	public void editDeliveryAddress() {
		Activity info = tap(tapMine(home(register("customer", null)), R.id.iv_avatar), R.id.rl_receive_info);
		// Each step types a field and expects the toast for the next empty one. The last step
		// fills the address and expects the success toast.
		String[][] steps = {{"", "请输入姓名"}, {"王五", "请输入电话"}, {"13800138000", "请输入地址"}, {"北京市海淀区1号", "修改成功"}};
		int[] fields = {0, R.id.et_name, R.id.et_phone, R.id.et_address};
		// All three fields are cleared first, so each press reports the first field that is still
		// empty.
		type(info, R.id.et_name, "");
		type(info, R.id.et_phone, "");
		type(info, R.id.et_address, "");
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) type(info, fields[i], steps[i][0]);
			pressRight(info);
			waitForToast(steps[i][1]);
		}
	}

	/** Adds a shop from the Mine tab through ActivityAddShop (empty name refused first); the shop picker it opens. */
	private static Activity addShop(Activity home) {
		Activity add = tap(home, R.id.btn_add_shop);
		// The first press is made with the name empty, and its refusal toast is awaited before the
		// name is typed.
		click(add, R.id.btn_add_shop);
		waitForToast(string(R.string.toast_add_shop_name_enmpt));
		type(add, R.id.et_shop_name, "小明便利店");
		click(add, R.id.btn_add_shop);
		// The screen opened after a successful add is the shop picker.
		return next(add);
	}

	@Test
	public void openMyOwnShop() {
		Activity pick = addShop(home(register("customer", null)));
		assertTrue(pick instanceof ActivityUserSwitchShop);
		((ListView) pick.findViewById(R.id.rl_list)).performItemClick(null, 0, 0);
		// Picking the first row, the shop just added, opens the shop home.
		assertTrue(next(pick) instanceof ActivityHomeShop);
	}

	@Test
	public void switchToShopModeFromPopup() {
		Activity home = home(register("customer", null));
		// Finishing the picker returns to the customer home, now with a shop that the mode switch
		// can offer.
		addShop(home).finish();
		click(home, R.id.btn_chage);
		// The popup's list is read by reflection. Its first row is clicked, and the confirmation
		// dialog that follows is accepted.
		PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
		((ListView) field(pop, BelowListPopView.class, "list")).performItemClick(null, 0, 0);
		confirm();
		assertTrue(next(home) instanceof ActivityHomeShop);
	}

	@Test
	public void policyNewsAndMorePages() {
		Activity home = home(register("customer", null));
		// Only the web addresses these entries open are compared.
		assertEquals("http://127.0.0.1/info/policy", page(tap(home, R.id.btn_policy_publish)));
		assertEquals("http://127.0.0.1/info/latest_info", page(tap(home, R.id.btn_news)));
		assertTrue(tap(home, R.id.btn_more) instanceof ActivityMore);
	}
}
