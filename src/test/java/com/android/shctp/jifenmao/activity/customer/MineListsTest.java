/*
 * Checks the Mine tab's list screens for a customer with history: the friends circle and its
 * invitee drill-down, the details hub, the wallet and points lists, the share screen's failure and
 * success toasts, and the sort order of rebate rows. The screen helpers come from the shared base,
 * and each test starts from a freshly built customer.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.FragmentLowerUsers;
import com.android.shctp.jifenmao.fragment.MineBase;
import com.android.shctp.jifenmao.model.data.FriendData;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.utils.DateRebateComparator;

import cn.sharesdk.framework.Platform;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineListsTest extends MineBase {

	@Test
	public void friendsCircleListsMyInvitees() {
		Activity circle = tap(home(richCustomer()), R.id.btn_friend_circle);
		assertTrue(circle instanceof ActivityFriendsCircle);
		// The circle shows two rows, and the screen behind its bar's right button shows one.
		waitRows(circle, 2);
		waitRows(barRight(circle), 1);
		ListView l = list(circle.getWindow().getDecorView());
		for (int i = 0; i < l.getCount(); i++) {
			Object o = l.getItemAtPosition(i);
			// Only friends who have invitees of their own are clicked; each click shows a
			// FragmentLowerUsers.
			if (o instanceof FriendData && ((FriendData) o).lowerUsers != null && ((FriendData) o).lowerUsers.size() > 0) {
				l.performItemClick(null, i, i);
			}
		}
		// Idles so the fragment work caused by the clicks is done before the fragment manager is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : ((FragmentActivity) circle).getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentLowerUsers) {
				// Each invitee drill-down lists one row. Its guide bar's right view is then read
				// by reflection and clicked, and the screen it opens is checked next.
				assertEquals(1, ((ListView) f.getView().findViewById(R.id.list)).getCount());
				((View) field(f.getView().findViewById(R.id.guide_bar), GuideBar.class, "rightView")).performClick();
			}
		}
		waitRows(next(circle), 1);
	}

	@Test
	public void myDetailsHubListsRebatesAndInvitations() {
		Activity hub = tap(home(richCustomer()), R.id.btn_my_detail);
		waitRows(tap(hub, R.id.btn_consume_point1), 1);
		waitRows(tap(hub, R.id.btn_recommend_register), 2);
		waitRows(tap(hub, R.id.btn_recommend_personal), 1);
		waitRows(tap(hub, R.id.btn_recommend_shop), 1);
		// The shopping list entry opens a web page, and only its address is compared.
		assertEquals("http://127.0.0.1/cmyshop/details-list.html", page(tap(hub, R.id.btn_shoping_list)));
		assertTrue(tap(hub, R.id.btn_other_source_points) instanceof ActivityWebView);
	}

	@Test
	public void walletDetailLists() {
		Activity home = home(richCustomer());
		waitRows(barRight(tap(home, R.id.btn_mine_wattle)), 1);
		waitRows(barRight(tap(home, R.id.btn_consume_point)), 2);
	}

	@Test
	public void recommendTheAppAndShareToWeChat() {
		// A fresh customer without history is enough for the share screen.
		Activity share = tap(tap(home(register("customer", null)), R.id.btn_recommend), R.id.btn_share);
		click(share, R.id.picset);
		// Until answerComplete(true) is called, the share platform answers with failure, so the
		// first share must show the failure toast.
		waitForToast("分享失败");
		Platform.answerComplete(true);
		try {
			click(share, R.id.picsys);
			waitForToast("分享成功");
		} finally {
			// Puts the failure answer back even if the success check fails, so later tests start
			// from the same answer.
			Platform.answerComplete(false);
		}
	}

	/** Rows of the same second compare equal, so a sorted list keeps the server's order. */
	@Test
	public void rowsOfTheSameTimeKeepTheirOrder() {
		RebatePoints a = new RebatePoints(), b = new RebatePoints();
		// Both rows get the same time, to the second.
		a.payTime = b.payTime = "2026-05-01 10:00:00";
		List<RebatePoints> rows = new ArrayList<>(Arrays.asList(a, b));
		Collections.sort(rows, new DateRebateComparator());
		// Collections.sort is stable, so a comparator that returns 0 for equal times keeps a ahead
		// of b.
		assertSame(a, rows.get(0));
	}
}
