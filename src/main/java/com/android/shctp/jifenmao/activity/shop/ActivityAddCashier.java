/*
 * Form screen that creates a cashier account. addCashier checks the name, number and two password
 * fields in turn and stops at the first problem with a toast. When the form passes, it shows a
 * progress dialog and sends the request through CashierManagerPresenter. Of the ICashierView
 * callbacks, only addCashier(int, String, UserSimpleInfo) does anything here: it closes the dialog
 * and, on success, posts a cashier-added event and finishes. A logout event on EventBus also
 * closes the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.CashierManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class ActivityAddCashier extends BaseActivity implements ICashierView {
    private CashierManagerPresenter presenter;
    @InjectView(R.id.et_cashier_name)EditText et_cashier_name;
    @InjectView(R.id.et_cashier_num)EditText et_cashier_num;
    @InjectView(R.id.guide_bar)GuideBar bar;
    @InjectView(R.id.et_cashier_passwd)EditText et_cashier_passwd;
    @InjectView(R.id.et_cashier_passwd_again)EditText et_cashier_passwd_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cashier);
        // The presenter is created before injection. It is not used until a click, by which time
        // the fields are bound.
        presenter = new CashierManagerPresenter(this);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        bar.setCenterText(R.string.add_cashier);
        bar.setRightViewVisible(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


	

	/**
	 * Only logout matters here, and any other event id is ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}
	@OnClick(R.id.view_left)
	 public void onFinish(){
		 finish();
	 }
    @OnClick(R.id.btn_add_cashier)
    public void addCashier(){
    	// Checks run top to bottom and the first failure wins, so the user sees one message at a
    	// time.
    	if (TextUtils.isEmpty(et_cashier_name.getText())) {
            Toast.makeText(this, getString(R.string.toash_cashier_name_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_cashier_num.getText())) {
            Toast.makeText(this, getString(R.string.toash_cashier_num_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_cashier_passwd.getText()) || et_cashier_passwd.getText().toString().length() < 8) {
            Toast.makeText(this, getString(R.string.toash_cashier_passwd_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_cashier_passwd_again.getText())) {
            Toast.makeText(this, getString(R.string.toash_cashier_passwd_again_empty), Toast.LENGTH_SHORT).show();
        } else if (!et_cashier_passwd.getText().toString().equals(et_cashier_passwd_again.getText().toString())) {
            Toast.makeText(this, getString(R.string.toash_cashier_passwd_different), Toast.LENGTH_SHORT).show();
        } else if (et_cashier_passwd.getText().toString().length() < 8) {
            Toast.makeText(this, getString(R.string.toast_register_empty_passwd), Toast.LENGTH_SHORT).show();
        } else if (AndroidUtil.isNetworkAvailable(this)){
            MyProgressDialog.showDialog(this, getString(R.string.doing_commit), false);
            // The number field must parse as an int for this call to succeed.
            int youNumber=Integer.parseInt(et_cashier_num.getText().toString());
            // Cashier number is zero-padded to at least three digits
            String telephone = String.format(Locale.CHINA,"%03d", youNumber);
            // Example: entering 7 sends "007", and entering 1234 sends "1234". The padded string
            // goes to the presenter ahead of the name and password.
            presenter.addCashier(this, telephone, et_cashier_name.getText().toString(), et_cashier_passwd.getText().toString());
        }else {
        	Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Left empty. This screen only adds cashiers, so list, update and delete results are ignored.
     */
    @Override
    public void getCashier(int errcode, String errmsg, List<UserSimpleInfo> data) {
        
    }

    @Override
    public void addCashier(int errcode, String errmsg, UserSimpleInfo data) {
    	// The dialog opened in addCashier is dismissed before the switch, so it closes on every
    	// result.
    	MyProgressDialog.dismiss();
    	switch (errcode) {
		// Code -99 shows the network toast and keeps the form filled for another try.
		case -99:
			Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
			break;
		case 0:
            Toast.makeText(ActivityAddCashier.this, getString(R.string.toash_add_cashier_success), Toast.LENGTH_SHORT).show();
            // Other screens learn of the new cashier through cashierAddEId, which carries the
            // returned data, before this one finishes.
            EventBus.getDefault().post(new MyEvent(EventUtils.cashierAddEId, data));
            finish();
            break;
		// Code 1000 shows the number-exists message and empties only the number field, keeping the
		// name and passwords.
		case 1000:
			Toast.makeText(this, getString(R.string.toash_cashier_num_exist), Toast.LENGTH_SHORT).show();
			et_cashier_num.setText("");
			break;
		default:
			Toast.makeText(this, getString(R.string.toash_add_cashier_fail), Toast.LENGTH_SHORT).show();
			break;
		}
    }

    @Override
    public void updataCashier(int errcode, String errmsg, UserSimpleInfo data) {
        
    }

    @Override
    public void delCashier(int errcode, String errmsg, UserSimpleInfo data) {
        
    }
}
