/*
 * Lets a user pick customer or shop-owner registration, each in its own dialog, then logs in with
 * the account and password that the dialog hands back. Both dialog listeners check connectivity,
 * show a progress dialog and call registerLogin. After a successful login, if the application flag
 * isRefleshCid is set, the push client id is first bound through updataCid and skip runs only if
 * that bind succeeds; otherwise skip runs at once. skip stores the user in application state,
 * opens a screen chosen by user type, posts the register-login event and closes this screen.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;
import com.android.shctp.jifenmao.activity.shop.ActivityShoperLogin;
import com.android.shctp.jifenmao.fragment.dialog.CustomerRegisterDialogFragment;
import com.android.shctp.jifenmao.fragment.dialog.ShoperRegisterDialogFragment;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ActivityRegiter extends BaseFragmentActivity{
	
	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		ButterKnife.inject(this);

		guideBar.setCenterText(R.string.register_select);
		// The left view of the guide bar closes the screen without logging in.
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@OnClick(R.id.register_customer)
	public void selectCustomer(){
		CustomerRegisterDialogFragment customerFragment = new CustomerRegisterDialogFragment();
		// Login work starts only when the dialog reports an account and password through this
		// listener.
		customerFragment.setListener(new onFinishListener() {
			
			@Override
			public void onfinish(String account, String passwd) {
				// Without a network only a toast is shown and no login request is made.
				if (!AndroidUtil.isNetworkAvailable(ActivityRegiter.this)) {
                    Toast.makeText(ActivityRegiter.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
                } else {
					MyProgressDialog.showDialog(ActivityRegiter.this, getString(R.string.doing_login), false);
					registerLogin(account, passwd);

				}
				
			}
		});
		customerFragment.show(getSupportFragmentManager(), "customer");
	}
	
	@OnClick(R.id.register_shoper)
	public void selectshoper(){

		ShoperRegisterDialogFragment shopfragment = new ShoperRegisterDialogFragment();
		// Same handling as the customer path; only the dialog class and its fragment tag differ.
		shopfragment.setListener(new onFinishListener() {
			
			@Override
			public void onfinish(String account, String passwd) {
				if (!AndroidUtil.isNetworkAvailable(ActivityRegiter.this)) {
                    Toast.makeText(ActivityRegiter.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
                } else {
					MyProgressDialog.showDialog(ActivityRegiter.this, getString(R.string.doing_login), false);
					registerLogin(account, passwd);

				}
				
			}
		});
		shopfragment.show(getSupportFragmentManager(), "shoper");
	}

    /**
     * onFinish, onProtocolError and onError each dismiss the progress dialog, and both failure
     * callbacks show the same login-failure toast. onSuccess dismisses it itself only on the
     * direct path to skip, leaving the bind path to updataCid.
     */
    private void registerLogin(String account, String passwd) {
        MyProgressDialog.showDialog(this, getString(R.string.doing_login), false);
        LoginPresenter.getInstance().login(account, passwd, new LoginPresenter.OnLoginListener("", 0L) {
            @Override
            public void onFinish() {
                MyProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(Result result, final UserFullInfo data) {
                // The flag is cleared before the bind request starts, so a later login does not
                // bind again; it is cleared once more when the bind succeeds.
                if (MyApplication.getInstance().isRefleshCid) {
                    MyApplication.getInstance().isRefleshCid = false;
                    updataCid(data);
                } else {
                    MyProgressDialog.dismiss();
                    skip(data);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                MyProgressDialog.dismiss();
                Toast.makeText(ActivityRegiter.this, getString(R.string.toast_login_fail), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(RetrofitError error) {
                MyProgressDialog.dismiss();
                Toast.makeText(ActivityRegiter.this, getString(R.string.toast_login_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }
	
    /**
     * Binds the push client id to the access token, with the current time in whole seconds (for
     * example 12345678 ms becomes 12345). Only on success is the id saved to preferences and skip
     * called. A protocol or network error just hides the progress dialog and leaves the user on
     * this screen with no message.
     */
    private void updataCid(final UserFullInfo data) {
        UserModel model = new UserModel();

         // Captured as a final local so that the success callback saves the same id that was sent.
         final String gt_id = MyApplication.getInstance().cid;

        String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        long time = System.currentTimeMillis() / 1000;

        model.bindCid(accessToken, gt_id, time, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onSuccess(Result result, SimpleResult src) {
                MyProgressDialog.dismiss();
                MyApplication.getInstance().isRefleshCid = false;
                SharePreferenceUtils.getInstance().setGeTuiId(gt_id);

                skip(data);
            }

            @Override
            public void onProtocolError(Result result) {
                MyProgressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                MyProgressDialog.dismiss();
            }

            @Override
            public void onError(RetrofitError error) {
                MyProgressDialog.dismiss();
            }
        });

    }
	
	/**
	 * Marks the session as logged in and stores the user in application and shop data before
	 * opening the next screen; loginType is set from userType first.
	 */
	private void skip(UserFullInfo data) {
        data.loginType = data.userType;
        MyApplication.getInstance().isLogined = true;
        MyApplication.getInstance().setUserInfo(data);
        ShopDataUtils.getInstance().setGoldinfo(data);

        Intent i = new Intent();
        // Type 1 opens ActivityHome and type 3 opens ActivityHomeCashier, both after writing the
        // user to the logininfo file. Type 2 opens the shop-owner login screen without writing it.
        // Type 3 passes the first entry of data.shops, so that list must not be empty. Any other
        // type leaves the intent without a target class.
        switch (data.userType) {
            case 1:
                SerializeFileUtils.serializeObject(data, "logininfo");
                i.setClass(this, ActivityHome.class);
                break;
            case 2:
                i.setClass(this, ActivityShoperLogin.class);
                break;
            case 3:
                SerializeFileUtils.serializeObject(data, "logininfo");
                i.setClass(this, ActivityHomeCashier.class);
                i.putExtra("shopinfo", data.shops.get(0));
                break;
        }

        startActivity(i);

        // Posts registerLoginEId on the default bus after the next screen is started and before
        // this one closes.
        EventBus.getDefault().post(new MyEvent(EventUtils.registerLoginEId, null));
        finish();
    }

	/**
	 * Callback that the register dialogs use to hand back the entered account and password.
	 */
	public interface onFinishListener{
		public void onfinish(String account, String passwd); 
		
	}
}
