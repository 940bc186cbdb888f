/*
 * Lets a member turn invite points into a bank withdrawal. onCreate binds the views, reads the
 * Prize passed under "prize" and the cached user, registers on EventBus, and builds a
 * PrizePresenter around this activity before init fills in the bar and labels. The plus and minus
 * buttons step the points field by prize.prizeAmount, keeping it between 0 and the user's
 * invitePoints. commit validates the form, asks for confirmation, then sends the exchange through
 * the presenter. Each IPrizeView callback first dismisses the progress dialog shown before its
 * request.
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
import com.android.shctp.jifenmao.fragment.dialog.PointWithdrawFaileDialogFragment;
import com.android.shctp.jifenmao.iview.IPrizeView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.PrizePresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * 积分提现
 * **/
public class ActivityPointsWithdraw extends BaseActivity implements IPrizeView {

	// 积分提现绑定头
	@InjectView(R.id.guide_bar)
	GuideBar bar;

	// 收款人
	@InjectView(R.id.et_name)
	EditText et_name;

	// 收款账号
	@InjectView(R.id.et_band_no)
	EditText et_band_no;

	// 开户银行
	@InjectView(R.id.et_bank_name)
	EditText et_bank_name;
	//要提现的积分
	@InjectView(R.id.et_point)
	TextView et_point;
	
	/**
	 * Shows the invitePoints total. It is set once in init and not updated afterwards.
	 */
	@InjectView(R.id.tv_all_points)
	TextView tv_all_points;
	/**
	 * A snapshot taken in onCreate. init, commit and add_point read levelId and
	 * points.invitePoints from it, so it must be non-null and have points set.
	 */
	private UserFullInfo user;
	/**
	 * Comes from the launching Intent. prizeAmount is both the step for the plus and minus buttons
	 * and the minimum for a withdrawal, and prizeId names the exchange. commit and both step
	 * buttons dereference it, so the caller must supply it.
	 */
	private Prize prize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_withdraw);
		ButterKnife.inject(this);
		this.prize = (Prize)this.getIntent().getSerializableExtra("prize");
		user = MyApplication.getInstance().getUserInfo();
		EventBus.getDefault().register(this);
		presenter = new PrizePresenter(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Either a shop password change or a logout closes this screen; both checks run against the
	 * same event.
	 */
	public void onEventMainThread(MyEvent me) {
		if (me != null) {
			if (me.getId() == EventUtils.shopPasswdChangeEId)
				finish();
		}
		if (me != null) {
			if (me.getId() == EventUtils.logoutEid)
				finish();
		}
	}

	public void init() {
		bar.setCenterText("积分提现");
		bar.setRightText("明细");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		bar.setOnRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDetal();
			}
		});
		tv_all_points.setText("总积分："+user.points.invitePoints);
		// The points field starts at 0, so the first plus press gives prizeAmount and a minus
		// press leaves it at 0.
		this.et_point.setText("0");
	}

	private void showDetal() {
		startActivity(new Intent(this, ActivityWithdrawDetail.class));

	}

	@OnClick(R.id.btn_commit)
	public void commit() {
		
		// The checks run in a fixed order and stop at the first failure, each with its own toast.
		// The order is: level below 2, empty payee, empty card number, card length out of range,
		// empty bank name, empty points, points above invitePoints, then points below prizeAmount.
		if (user.levelId<2) {
			Toast.makeText(this, "会员等级不够", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(et_name.getText())){
			Toast.makeText(this, "收款人为空", Toast.LENGTH_SHORT).show();
		}else  if(TextUtils.isEmpty(et_band_no.getText())){
			Toast.makeText(this, "银行卡号为空", Toast.LENGTH_SHORT).show();
		}else
		if ( (et_band_no.getText().length()> 14 ) && (et_band_no.getText().length()<24)  ) {
			if (TextUtils.isEmpty(et_bank_name.getText())) {
				Toast.makeText(this, "银行类型为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(et_point.getText())) {
				Toast.makeText(this, "提现积分为空", Toast.LENGTH_SHORT).show();
			} else {
				// parseInt expects the field to hold a plain integer; add_point and del_point only
				// ever write integers into it.
				int temp = Integer.parseInt(et_point.getText().toString());
				if (temp > user.points.invitePoints) {
					Toast.makeText(this, "可提现积分不足", Toast.LENGTH_SHORT).show();
				} else if (temp < prize.prizeAmount ) {
					PointWithdrawFaileDialogFragment dialog = new PointWithdrawFaileDialogFragment();
					dialog.setMinpoint("亲，要大于" +prize.prizeAmount+"积分才能提现喔！");
					Toast.makeText(this, "亲，要大于" +prize.prizeAmount+"积分才能提现喔！", Toast.LENGTH_SHORT).show();
				} else {
					// Two points make one yuan. amount counts whole prizeAmount units and drops
					// the remainder: with temp 350 and prizeAmount 100, the dialog shows 175.0
					// yuan and amount is 3.
					double menony = temp / 2.0;
					int amount = temp/prize.prizeAmount;
					// These are read later by the dialog's confirm handler, after commit has
					// returned.
					final String name = et_name.getText().toString();
					final String bank = et_bank_name.getText().toString();
					final String bankcard = et_band_no.getText().toString();
					if (AndroidUtil.isNetworkAvailable(ActivityPointsWithdraw.this)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPointsWithdraw.this,AlertDialog.THEME_HOLO_LIGHT);
						builder.setMessage("确定提现" + menony + "元到" + name + "的银行卡？");
						builder.setPositiveButton("确定",new  DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// This progress dialog is dismissed in the exchangePrizeByScore
								// callback.
								MyProgressDialog.showDialog(ActivityPointsWithdraw.this, getString(R.string.doing_commit),false);
								presenter.exchangePrizeByScore(ActivityPointsWithdraw.this, prize.prizeId, amount, name, null, null, null,
										bank, bankcard, null, null, 2);
							}
						});
						// Cancelling only closes the dialog; no request is sent.
						builder.setNegativeButton("取消", null);
						builder.create().show();
					} else {
						Toast.makeText(this,getString(R.string.txt_bad_network),Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			Toast.makeText(this, "无效银行卡号", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.btn_del_point)
	public void del_point() {
		// Subtracts one prizeAmount only if the result stays at or above 0: with a step of 100,
		// 250 becomes 150, while 50 stays 50.
		if (!TextUtils.isEmpty(this.et_point.getText())) {
			int point = Integer.parseInt(et_point.getText().toString());
			if ((point - prize.prizeAmount) >= 0) {
				point = point - prize.prizeAmount;
				et_point.setText(point+"");
				et_point.clearFocus();
			}
		}

	}

	@OnClick(R.id.btn_add_point)
	public void add_point() {
		// An empty field is set to one step. Otherwise a step is added only if the sum stays
		// within invitePoints: with a step of 100 and 300 points, 200 becomes 300 but 250 stays
		// 250.
		if (TextUtils.isEmpty(et_point.getText())) {
			et_point.setText(prize.prizeAmount+"");
			et_point.clearFocus();
		} else {
			int point = Integer.parseInt(et_point.getText().toString());
			if ((point +prize.prizeAmount)<= user.points.invitePoints) {
				point = point + prize.prizeAmount;
				et_point.setText(point + "");
				et_point.clearFocus();
			}
		}
	}
	
	/**
	 * Created in onCreate with this activity as its IPrizeView; used by commit's confirm handler
	 * and by buyOldInsure.
	 */
	private PrizePresenter presenter;

	@Override
	public void getPrizeInfo(int errcode, String errmsg, Prize data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			if (data != null) {
				Intent it = new Intent();
				it.setClass(this, ActivityOldInsurance.class);
				it.putExtra("mode", "tuijian");
				it.putExtra("prize", data);
				startActivity(it);
			} else {
				Toast.makeText(this, R.string.toast_option_fail,Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
	

	@Override
	public void exchangePrizeByScore(int errcode, String errmsg,Points data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			// Posts the returned Points under chageScoreEId, then starts the success screen and
			// finishes this one.
			EventBus.getDefault().post(new MyEvent(EventUtils.chageScoreEId,data));
			// The yuan figure is recomputed from the field's current text as temp / 2.0 and
			// formatted with one decimal place: 301 points give "150.5" and 300 give "150.0".
			int temp = Integer.parseInt(et_point.getText().toString());
			double menony = temp / 2.0;
			
			DecimalFormat df2  = new DecimalFormat("###.0");
			String ss = df2.format(menony);
			Intent it = new Intent();
			it.setClass(this,ActivityConvertSuccess.class);
			it.putExtra("mode", ActivityConvertSuccess.pointWithdrawMode);
			it.putExtra("convertValue", String.valueOf(ss));
			startActivity(it);
			finish();
			break;
		default:
				Toast.makeText(this, R.string.toast_option_fail,Toast.LENGTH_SHORT).show();
			break;
		}
	}


	
	/***购买普通保险**/
	@OnClick(R.id.btn_buy_old_insure)
	public void buyOldInsure(){
		// Requests the prize info with argument 1 only when a network is available; getPrizeInfo
		// dismisses the progress dialog shown here.
		if(AndroidUtil.isNetworkAvailable(this)){
			MyProgressDialog.showDialog(this, getString(R.string.doing_get),false);
			this.presenter.getPrizeInfo(ActivityPointsWithdraw.this,1);
		}else{
			Toast.makeText(ActivityPointsWithdraw.this,getString(R.string.txt_bad_network), Toast.LENGTH_SHORT).show();
		}
		
	}
	/***积分换钱**/
	@OnClick(R.id.btn_change_memony)
	public void pointChangeMemony(){
		// Opens ActivityMyMoney in "tuijian" mode, with no network check and no extra besides the
		// mode.
		Intent it = new Intent();
		it.setClass(this,ActivityMyMoney.class);
		it.putExtra("mode", "tuijian");
		startActivity(it);
	}
}
