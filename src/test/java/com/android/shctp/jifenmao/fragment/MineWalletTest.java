package com.android.shctp.jifenmao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.customer.ActivityConvertSuccess;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineWalletTest extends MineBase {

	@Test
	public void headerShowsBalancesPointsGradeAndRefreshes() {
		String c = richCustomer();
		final Activity home = home(c);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); System.out.println("DBG " + text(home, R.id.tv_consume_point) + text(home, R.id.tv_wattle)+ text(home, R.id.tv_recommend_point)+text(home, R.id.tv_grade));
		waitUntil("points", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_consume_point).equals("消费积分：400.0"); }
		});
		assertEquals("零钱：602.0", text(home, R.id.tv_wattle));
		assertEquals("推荐积分：440.0", text(home, R.id.tv_recommend_point));
		assertEquals("V3", text(home, R.id.tv_grade));
		recharge(com.android.shctp.jifenmao.MyApplication.getInstance().getUserInfo(), 50);
		EventBus.getDefault().post(new MyEvent(EventUtils.requestUpdateScoreEId, null));
		waitUntil("new balance", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_wattle).equals("零钱：652.0"); }
		});
	}
}
