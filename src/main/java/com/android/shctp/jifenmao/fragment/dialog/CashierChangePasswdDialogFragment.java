/*
 * Shows a dialog in which a cashier's password is changed. The caller hands in the cashier with
 * setData, and onCreateView binds the views, registers on the EventBus and creates the presenter.
 * The reset button runs changeCashierPasswd, which checks the two entries locally and then asks
 * the presenter to update the cashier. The presenter reports back through updataCashier, which
 * shows a toast for the result code and closes the dialog on success. A logout event on the bus
 * also closes it, and the other ICashierView callbacks do nothing here.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.CashierManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CashierChangePasswdDialogFragment extends DialogFragment
		implements ICashierView {
	private CashierManagerPresenter presenter;
	/**
	 * Cashier being edited, which may stay null. If it is null, no name is shown and a null name
	 * and nick are sent.
	 */
	private UserSimpleInfo data;
	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	@InjectView(R.id.tv_cashier_name)
	TextView tv_cashier_name;
	@InjectView(R.id.et_new_passwd)
	EditText et_new_passwd;
	@InjectView(R.id.et_passwd_again)
	EditText et_passwd_again;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Light_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_cashier_reset, container,
				false);
		ButterKnife.inject(this, view);
		// Registration happens each time the view is created and is undone in onDestroyView, so
		// the two stay paired when the view is rebuilt.
		EventBus.getDefault().register(this);
		presenter = new CashierManagerPresenter(this);
		guideBar.setCenterText(R.string.cashier_reset_passed);
		guideBar.setRightViewVisible(false);
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// data is read here, so setData must run before the view is created for the name label to
		// be filled.
		if (data != null) {
			if (!TextUtils.isEmpty(data.nick)) {
				tv_cashier_name.setText(data.nick);
			}
		}
		return view;
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null) {
			if (event.getId() == EventUtils.logoutEid) {
				// 退出登录
				dismiss();
			}
		}
	}

	@OnClick(R.id.btn_reset_passwd)
	public void changeCashierPasswd() {
		String passwd = et_new_passwd.getText().toString();
		String passwd_again = et_passwd_again.getText().toString();
		// Checks run in the order empty, mismatch, length, and each stops at its first failure.
		// For example, 'abcd1234' typed twice passes all three, while 'abcd123' typed twice fails
		// only the length check.
		if (TextUtils.isEmpty(passwd) || TextUtils.isEmpty(passwd_again)) {
			Toast.makeText(getActivity(),
					getString(R.string.toast_cashier_passwd_empty),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!passwd.equals(passwd_again)) {
			Toast.makeText(getActivity(),
					getString(R.string.toash_cashier_passwd_different),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (passwd.length() < 8) {
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_empty_passwd),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The network is checked before the presenter is called, and the result arrives later in
		// updataCashier.
		if (AndroidUtil.isNetworkAvailable(getActivity())) {
			presenter.updataCashier(getActivity(), data == null ? null : data.name,
					data == null ? null : data.nick, passwd);
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		ButterKnife.reset(this);
	}

	public void setData(UserSimpleInfo data) {
		this.data = data;
	}

	@Override
	public void getCashier(int code, String errmsg, List<UserSimpleInfo> userInfos) {
	}

	@Override
	public void addCashier(int code, String errmsg, UserSimpleInfo userInfo) {
	}

	@Override
	public void updataCashier(int code, String errmsg, UserSimpleInfo userInfo) {
		// Code 0 shows the success toast and closes the dialog, and -99 shows the network toast.
		// Any other code shows the generic failure toast and leaves the dialog open for another
		// try.
		switch (code) {
		case 0:
			Toast.makeText(getActivity(),
					getString(R.string.toast_cashier_passwd_change_success),
					Toast.LENGTH_SHORT).show();
			this.dismiss();
			break;
		case -99:
			Toast.makeText(getActivity(),
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(getActivity(),
					getString(R.string.toast_reset_passwd_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void delCashier(int code, String errmsg, UserSimpleInfo userInfo) {
	}
}
