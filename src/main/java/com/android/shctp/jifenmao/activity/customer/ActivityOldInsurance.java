/*
 * Screen for redeeming points for a pension-insurance prize, opened from ActivityMyMoney with a
 * Prize and a mode in the intent. onCreate shows the prize content, one prize's cost in et_point
 * and the balance chosen by mode. The plus and minus buttons step the point total by prizeAmount.
 * commit validates beneficiary, ID number, phone and points, derives the number of copies,
 * confirms, and sends the exchange through PrizePresenter. exchangePrizeByScore then posts a
 * score-change event and opens the success screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.android.common.lib.util.CommonDataVerify;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IPrizeView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.PrizePresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivityOldInsurance extends BaseActivity implements IPrizeView {

    @InjectView(R.id.tv_jifen)
    TextView tv_jifen;

    @InjectView(R.id.et_point)
    TextView et_point;

    @InjectView(R.id.et_name)
    EditText et_name;

    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.guide_bar)
    GuideBar bar;
    
    @InjectView(R.id.et_identify)
    EditText et_identify;
    
    @InjectView(R.id.et_phone)
    EditText et_phone;

    private PrizePresenter presenter;

    /**
     * Read from the application; every balance label and limit check dereferences user.points.
     */
    private UserFullInfo user;

    /**
     * Stays empty unless the caller passes a non-empty mode. "xiaofei" selects rebate points,
     * "tuijian" invite points, and any other value falls back to rebate points throughout.
     */
    private String mode = "";

    /**
     * Read from the intent; onCreate, init, both step buttons and commit all dereference it. Its
     * prizeAmount is both the step size and the divisor for the copy count.
     */
    private Prize prize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_insurance_a);
        ButterKnife.inject(this);
        prize = (Prize) getIntent().getSerializableExtra("prize");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mode"))) {
            mode = getIntent().getStringExtra("mode");
        }
        user = MyApplication.getInstance().getUserInfo();
        EventBus.getDefault().register(this);
        presenter = new PrizePresenter(this);
        // The total starts at one prize's cost; for example prizeAmount 100 shows "100".
        et_point.setText("" + prize.prizeAmount);
        if ("xiaofei".equals(mode)) {
            tv_jifen.setText("可兑换积分：" + user.points.rebatePoints);
        } else if ("tuijian".equals(mode)) {
            tv_jifen.setText("可兑换积分：" + user.points.invitePoints);
        } else {
            tv_jifen.setText("可兑换积分：" + user.points.rebatePoints);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted MyEvent; a password-change
     * or logout event closes the screen.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.shopPasswdChangeEId) {
            finish();
        }
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }

    }

    public void init() {
        bar.setCenterText("积分换购养老保险");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // prizeContents is treated as HTML and rendered as styled text.
        tv_content.setText(Html.fromHtml(prize.prizeContents));
    }

    @OnClick(R.id.btn_commit)
    public void commit() {

        // Checks run in order: name, ID, phone, then points. The first failing check shows its
        // toast and stops.
        if (TextUtils.isEmpty(et_name.getText())) {
            Toast.makeText(this, "受益人为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_identify.getText())) {
            Toast.makeText(this, "身份证号码为空", Toast.LENGTH_SHORT).show();
        } else if (et_identify.getText().length() > 14 && et_identify.getText().length() < 19) {
            if (TextUtils.isEmpty(et_phone.getText())) {
                Toast.makeText(this, "联系号码为空", Toast.LENGTH_SHORT).show();
            } else if (!CommonDataVerify.isMobilePhoneNo(et_phone.getText()
                    .toString())) {
                Toast.makeText(this, "无效手机号码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(et_point.getText())) {
                Toast.makeText(this, "积分为空", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(et_point.getText().toString())) {
                Toast.makeText(this, "换购积分为0", Toast.LENGTH_SHORT).show();
            } else {
                int temp = Integer.parseInt(et_point.getText().toString());

                // The limit uses the same mode mapping as the balance label; an unknown mode is
                // checked against rebatePoints.
                if ("xiaofei".equals(mode)) {
                    if (temp > user.points.rebatePoints) {
                        Toast.makeText(this, "可兑换消费积分不足", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else if ("tuijian".equals(mode)) {
                    if (temp > user.points.invitePoints) {
                        Toast.makeText(this, "可兑换推荐积分不足", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else {
                    if (temp > user.points.rebatePoints) {
                        Toast.makeText(this, "可兑换积分不足", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
                // Integer division: 250 points with prizeAmount 100 gives 2 copies. The remainder
                // does not affect the count.
                final int amount = temp / prize.prizeAmount;
                final String name = et_name.getText().toString();

                if (AndroidUtil.isNetworkAvailable(this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("确定换购" + amount + "份受益人为" + name
                            + "的养老保险？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // 确认弹框
                                    MyProgressDialog.showDialog(
                                            ActivityOldInsurance.this,
                                            getString(R.string.doing_commit),
                                            false);

                                    // scoretype follows the same rule as the balance: 2 only for
                                    // "tuijian", otherwise 1.
                                    int scoretype = 1;
                                    if ("xiaofei".equals(mode)) {
                                        scoretype = 1;
                                    } else if ("tuijian".equals(mode)) {
                                        scoretype = 2;
                                    } else {
                                        scoretype = 1;
                                    }
                                    // The name and copy count were captured before the dialog
                                    // opened. The phone and ID number are read from the fields
                                    // again at confirmation time. The remaining positional slots
                                    // are passed as null.
                                    presenter.exchangePrizeByScore(ActivityOldInsurance.this, prize.prizeId, amount, "无", name, et_phone.getText().toString(), et_identify.getText().toString(), null, null, null, null, scoretype);
                                }
                            });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    Toast.makeText(this, getString(R.string.txt_bad_network), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "无效身份证", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_del_point)
    public void del_point() {
        // Subtracts one prizeAmount unless the field is empty or exactly 0. For example, with
        // prizeAmount 100, a total of 200 becomes 100, then 0, then stays at 0.
        if (!TextUtils.isEmpty(et_point.getText())) {
            int point = Integer.parseInt(et_point.getText().toString());
            if (point != 0) {
                point = point - prize.prizeAmount;
                et_point.setText(point + "");
                et_point.clearFocus();
            }
        }

    }

    @OnClick(R.id.btn_add_point)
    public void add_point() {
        // An empty field becomes "1" rather than prizeAmount. Otherwise the total grows by one
        // prizeAmount, so 100 becomes 200.
        if (TextUtils.isEmpty(et_point.getText())) {
            et_point.setText("1");
            et_point.clearFocus();
        } else {
            int point = Integer.parseInt(et_point.getText().toString());
            point = point + prize.prizeAmount;
            et_point.setText(point + "");
            et_point.clearFocus();
        }
    }

    /**
     * This screen never requests prize info, so this callback has nothing to handle.
     */
    @Override
    public void getPrizeInfo(int errcode, String errmsg, Prize data) {
    }

    @Override
    public void exchangePrizeByScore(int errcode, String errmsg, Points data) {
        // Clears the spinner shown when the exchange was confirmed in commit.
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
        	// The score-change event above is posted before the success screen starts, so
        	// subscribers see the new Points first.
        	it.setClass(this, ActivityConvertSuccess.class);
        	it.putExtra("mode", ActivityConvertSuccess.pointBuyOldInsureMode);
        	// The success screen receives the point total text, not the number of copies.
        	it.putExtra("convertValue", et_point.getText().toString());
        	startActivity(it);
        	// Finished so back navigation from the success screen skips this form.
        	finish();
            break;
        default:
            Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }

}
