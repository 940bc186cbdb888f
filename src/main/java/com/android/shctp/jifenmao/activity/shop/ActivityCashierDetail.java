/*
 * Shows one cashier, passed in the Intent extra "cashier" by ActivityCashierManager, and offers
 * deleting that cashier or resetting the password. Deleting asks for confirmation, then the
 * activity passes itself to CashierManagerPresenter and handles the reply in delCashier. On
 * success delCashier posts a cashierDelEId event carrying the cashier, which the manager list uses
 * to drop the row. A logout event finishes the screen, and the EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.dialog.CashierChangePasswdDialogFragment;
import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.CashierManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * shop Cashier details ;<br>
 * 收银员详情界面
 * 
 * 
 */
public class ActivityCashierDetail extends BaseFragmentActivity implements ICashierView{

	private UserSimpleInfo data;//所展示的收银员
	@InjectView(R.id.guide_bar)GuideBar bar;//顶部导航栏
	@InjectView(R.id.tv_cashier_name)TextView tv_cashier_name;//收银员昵称
	@InjectView(R.id.tv_login_num)TextView tv_login_num;//登陆号
	@InjectView(R.id.tv_passwd)TextView tv_login_passwd;//登陆密码
	
	private CashierManagerPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier_detail);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		
		// Read back with getSerializableExtra, matching the putExtra of a UserSimpleInfo in
		// ActivityCashierManager.onItemClick.
		data=(UserSimpleInfo) getIntent().getSerializableExtra("cashier");
		presenter=new CashierManagerPresenter(this);
		
		tv_cashier_name.setText(new StringBuilder().append(getString(R.string.cashier)).append(data.nick).toString());
		tv_login_num.setText(new StringBuilder().append(getString(R.string.num_login)).append(data.name).toString());
		// The real password is never shown: this row always ends in six asterisks.
		tv_login_passwd.setText(new StringBuilder().append(getString(R.string.cashier_login_passwd)).append("******").toString());
		
		bar.setCenterText(data==null?"":data.nick);
		bar.setRightText(R.string.cashier_delete);
		bar.setRightViewVisible(true);
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(MyEvent event){
		if(event!=null&&event.getId()==EventUtils.logoutEid){
			finish();
		}
	}
	
	@OnClick(R.id.view_left)
	public void onfinish(){
		finish();
	}
	
	//删除此收银员
	@OnClick(R.id.view_right)
	public void deleteCashier(){
		// Nothing happens without a cashier or with an empty login name; the network check comes
		// before the dialog, so a tap while offline only shows a toast.
		if(data==null||TextUtils.isEmpty(data.name))return;
		if(AndroidUtil.isNetworkAvailable(this)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage(new StringBuilder().append(getString(R.string.sure_delete)).append(data.nick).append("?").toString());
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	//确定后删除该收银员
			    	MyProgressDialog.showDialog(ActivityCashierDetail.this, getString(R.string.doing_del), false);
			    	// Both the id and the whole cashier are handed to the presenter; delCashier
			    	// later forwards the UserSimpleInfo it receives in the delete event.
			    	presenter.delCashier(ActivityCashierDetail.this, data.id,data);
			    }
			});
			builder.setNegativeButton(R.string.no, null);
			AlertDialog adialog = builder.create();
			Window window = adialog.getWindow();
			adialog.setCanceledOnTouchOutside(true);					
			android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			window.setAttributes(params);
			adialog.show();
		}else{
			Toast.makeText(this,getString(R.string.toast_network),Toast.LENGTH_SHORT).show();
		}
	}
	
	//重置密码
	@OnClick(R.id.btn_reset)
	public void resetCahsierPasswd(){
		// Password changes are delegated to a dialog fragment given the same cashier and shown
		// under the tag "change".
		CashierChangePasswdDialogFragment fragment= new CashierChangePasswdDialogFragment();
		fragment.setData(data);
		fragment.show(getSupportFragmentManager(), "change");
	}
	/**
	 * This screen only calls presenter.delCashier, so the other ICashierView callbacks are empty.
	 */
	@Override
	public void getCashier(int errcode, String errmsg,
			List<UserSimpleInfo> data) {}
	@Override
	public void addCashier(int errcode, String errmsg, UserSimpleInfo data) {}
	@Override
	public void updataCashier(int errcode, String errmsg, UserSimpleInfo data) {}
	//删除收银员结果
	@Override
	public void delCashier(int errcode, String errmsg, UserSimpleInfo data) {
		// The progress dialog opened by the confirm button is dismissed in every branch. Only
		// errcode 0 posts the event and closes the screen; -99 shows the network toast and other
		// codes the delete-failed toast, and the screen stays open.
		MyProgressDialog.dismiss();
		switch(errcode){
		case 0:
			Toast.makeText(this, getString(R.string.toast_delete_success), Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new MyEvent(EventUtils.cashierDelEId, data));
			finish();
			break;
		case -99:
			Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
			break;	
		default:
			Toast.makeText(this, getString(R.string.toast_delete_fail), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
