/*
 * Screen where a customer converts points into cash or picks an insurance prize to buy with
 * points. The mode extra chooses which balance applies: rebate points for MODE_XF, invite points
 * for MODE_TJ. The mode is passed on to the prize screens. change checks the entry against the
 * cached user balance, confirms in a dialog and calls WattlePresenter, which replies through
 * exchangeCashByScore. The insurance buttons call PrizePresenter, which replies through
 * getPrizeInfo. Each request shows a progress dialog that the matching callback dismisses.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IPrizeView;
import com.android.shctp.jifenmao.iview.IWattleView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.PrizePresenter;
import com.android.shctp.jifenmao.presenter.WattlePresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class ActivityMyMoney extends BaseActivity implements IWattleView,
		IPrizeView {
	@InjectView(R.id.et_point)
	EditText et_point;
	@InjectView(R.id.tv_wallet)
	TextView tv_wallet;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.tv_jfen)
	TextView tv_jfen;

	/**
	 * Read from the application object; init and change both dereference user.points, so it must
	 * be populated before this screen opens.
	 */
	private UserFullInfo user;
	/**
	 * Set by change before the confirm dialog and read again in exchangeCashByScore to build the
	 * success value, so the callback reports whatever change parsed last.
	 */
	private int temp = 0;

	private WattlePresenter presenter;

	private PrizePresenter prizePresenter;

	/**
	 * Any other non-empty mode matches no branch in init, change or the confirm handler.
	 */
	public static final String MODE_TJ = "tuijian";
	public static final String MODE_XF = "xiaofei";
	/**
	 * Defaults to consumption mode, so a launch without the extra behaves as MODE_XF.
	 */
	private String mode = MODE_XF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_monery);
		ButterKnife.inject(this);
		// Registered so onEventMainThread can close this screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		prizePresenter = new PrizePresenter(this);
		user = MyApplication.getInstance().getUserInfo();
		presenter = new WattlePresenter(this);
		// 防止 mode 传空
		if (!TextUtils.isEmpty(getIntent().getStringExtra("mode"))) {
			mode = getIntent().getStringExtra("mode");
		}
		// init reads mode and the injected views, so it must come after ButterKnife.inject and the
		// mode read above.
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {

		bar.setCenterText("零钱兑换");
		bar.setRightText("零钱明细");
		bar.setOnRightViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ActivityMyMoney.this, ActivityRecommend.class);
				it.putExtra("type", "moneny_exchange_detail");
				startActivity(it);
			}
		});

		bar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 读取缓存里面的 钱 和 积分
		if (mode.equals(MODE_XF)) {
			// The wallet line shows restAmount in both modes; only the points label switches
			// between rebatePoints and invitePoints.
			tv_wallet.setText("￥" + user.points.restAmount);
			tv_jfen.setText("总积分：" + user.points.rebatePoints);
		} else if (mode.equals(MODE_TJ)) {
			tv_wallet.setText("￥" + user.points.restAmount);
			tv_jfen.setText("总积分：" + user.points.invitePoints);
		}
	}

	/**
	 * greenrobot EventBus calls this on the main thread for each posted MyEvent; a password-change
	 * or logout event closes the screen.
	 */
	public void onEventMainThread(MyEvent event) {
		// 改变支付密码成功，退出本页面
		if (event != null && event.getId() == EventUtils.shopPasswdChangeEId) {
			finish();
		}
		// logout后退出本页面
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the injected view fields once the screen is torn down.
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.btn_sure)
	public void change() {
		// An empty field only prompts for input; nothing is parsed and temp keeps its old value.
		if (TextUtils.isEmpty(et_point.getText())) {
			Toast.makeText(this, "请输入兑换积分", Toast.LENGTH_SHORT).show();
		} else {
			// 转换成int类型
			try {
				// Stored in the shared temp field; for example "120" gives 120.
				temp = Integer.parseInt(et_point.getText().toString());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "总积分不够", Toast.LENGTH_SHORT).show();
				et_point.setText("");
				return;
			}

			// The limit depends on mode. Entering 300 with rebatePoints 250 in MODE_XF is rejected
			// and cleared. The same entry passes in MODE_TJ when invitePoints is at least 300.
			if (mode.equals(MODE_XF)) {
				if (temp > user.points.rebatePoints) {
					Toast.makeText(this, "总积分不够", Toast.LENGTH_SHORT).show();
					et_point.setText("");
					return;
				}
			} else if (mode.equals(MODE_TJ)) {
				if (temp > user.points.invitePoints) {
					Toast.makeText(this, "总积分不够", Toast.LENGTH_SHORT).show();
					et_point.setText("");
					return;
				}
			}

			// Network is checked before confirmation, so no dialog appears while offline.
			if (!AndroidUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, getString(R.string.txt_bad_network),
						Toast.LENGTH_SHORT).show();
			} else if (AndroidUtil.isNetworkAvailable(ActivityMyMoney.this)) {
				// AlertDialog
				AlertDialog.Builder builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_LIGHT);
				builder.setMessage("确定" + temp + "积分兑换成零钱");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The spinner stays up until exchangeCashByScore dismisses it.
								MyProgressDialog.showDialog(
										ActivityMyMoney.this,
										getString(R.string.doing_commit), false);

								// The score type sent is "1" for MODE_XF and "2" for MODE_TJ,
								// along with temp as it stands when the button is pressed.
								if (mode.equals(MODE_XF)) {
									presenter.exchangeCashByScore(
											ActivityMyMoney.this, temp, "1");
								} else if (mode.equals(MODE_TJ)) {
									presenter.exchangeCashByScore(
											ActivityMyMoney.this, temp, "2");
								}
							}
						});
				// Cancel only closes the dialog; temp keeps the parsed value until the next
				// attempt.
				builder.setNegativeButton("取消", null);
				builder.create().show();
			} else {
				Toast.makeText(this, getString(R.string.txt_bad_network),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 积分换兑保险界面
	 */
	@OnClick(R.id.btn_buy_old_insure)
	public void onClickBuyOldInsure() {
		// This button requests prize 1 and the car button requests prize 5. getPrizeInfo routes
		// the reply by the returned prizeId, not by which button was pressed.
		if (AndroidUtil.isNetworkAvailable(this)) {
			MyProgressDialog.showDialog(this, getString(R.string.doing_get),
					false);
			prizePresenter.getPrizeInfo(this, 1);
		} else {
			Toast.makeText(this, getString(R.string.txt_bad_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 积分换兑保险界面
	 */
	@OnClick(R.id.btn_buy_car_insure)
	public void onClickBuyCarInsure() {
		if (AndroidUtil.isNetworkAvailable(this)) {
			MyProgressDialog.showDialog(this, getString(R.string.doing_get),
					false);
			prizePresenter.getPrizeInfo(this, 5);
		} else {
			Toast.makeText(this, getString(R.string.txt_bad_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void getPrizeInfo(int errcode, String errmsg, Prize data) {
		// Dismissed first, so every reply, success or failure, clears the spinner shown by the
		// button handlers.
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			if (data != null) {
				// Prize id 1 opens ActivityOldInsurance and 5 opens ActivityCarInsurance, each
				// receiving the current mode and the Prize. Any other id does nothing.
				if (data.prizeId == 1) {
					Intent it = new Intent();
					it.setClass(this, ActivityOldInsurance.class);
					it.putExtra("mode", mode);
					it.putExtra("prize", data);
					startActivity(it);
				} else if (5 == data.prizeId) {
					Intent it = new Intent();
					it.setClass(this, ActivityCarInsurance.class);
					it.putExtra("mode", mode);
					it.putExtra("prize", data);
					startActivity(it);
				}

			} else {
				Toast.makeText(this, R.string.toast_option_fail,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	public void exchangeCashByScore(int errcode, String errmsg, Points data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			/**
			 * 数据缓存
			 */
			EventBus.getDefault().post(new MyEvent(EventUtils.chageScoreEId,
					data)); // 发送修改缓存的事件

			/**
			 * 跳转下一页面
			 */
			Intent it = new Intent();
			it.setClass(this, ActivityConvertSuccess.class);
			it.putExtra("mode", ActivityConvertSuccess.pointToMenonyMode);
			// The success value is half the exchanged points, printed with one decimal: 7 points
			// gives 3.5, shown as "3.5", and 10 gives "5.0".
			double c = temp / 2.0;
			DecimalFormat df2 = new DecimalFormat("###.0");

			String ss = df2.format(c);
			// "###.0" prints no integer digit below one, so 1 point gives ".5"; prefixing "0"
			// turns it into "0.5".
			if (ss.subSequence(0, 1).equals(".")) {

				ss = "0" + ss;
			}
			it.putExtra("convertValue", ss);
			startActivity(it);
			// Finished after launching the success screen, so back navigation skips this one.
			finish();

			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}

	/**
	 * This screen only calls exchangeCashByScore and getPrizeInfo, so this IPrizeView callback has
	 * nothing to handle.
	 */
	@Override
	public void exchangePrizeByScore(int errcode, String errmsg, Points data) {
	}

}
