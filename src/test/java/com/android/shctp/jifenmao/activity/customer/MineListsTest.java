package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.MineBase;

import cn.sharesdk.framework.Platform;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MineListsTest extends MineBase {

	@Test
	public void friendsCircleListsMyInvitees() {
		Activity circle = tap(home(richCustomer()), R.id.btn_friend_circle);
		assertTrue(circle instanceof ActivityFriendsCircle);
		waitRows(circle, 2);
		assertTrue(barRight(circle) instanceof ActivityRecommend);
	}

	@Test
	public void myDetailsHubListsRebatesAndInvitations() {
		Activity hub = tap(home(richCustomer()), R.id.btn_my_detail);
		waitRows(tap(hub, R.id.btn_consume_point1), 1);
		waitRows(tap(hub, R.id.btn_recommend_register), 2);
		waitRows(tap(hub, R.id.btn_recommend_personal), 1);
		waitRows(tap(hub, R.id.btn_recommend_shop), 1);
		assertTrue(tap(hub, R.id.btn_shoping_list) instanceof ActivityWebView);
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
		Activity share = tap(tap(home(register("customer", null)), R.id.btn_recommend), R.id.btn_share);
		click(share, R.id.picset);
		waitForToast("分享失败");
		Platform.answerComplete(true);
		try {
			click(share, R.id.picsys);
			waitForToast("分享成功");
		} finally {
			Platform.answerComplete(false);
		}
	}
}
