/*
 * Shows a customer registration dialog in which the user enters a phone, a verification code, a
 * password and an optional recommender. The user requests a code with sendCode and submits with
 * regiterCustomer. Both methods validate locally, check the network and then call the
 * RegisterPresenter. The presenter answers through the IRegisterView callbacks sendCode(int,
 * String) and registerCustomer. On a successful registration, the phone and password go to the
 * listener given via setListener and the dialog closes; registerShoper does nothing here.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.CommonDataVerify;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityRegiter;
import com.android.shctp.jifenmao.iview.IRegisterView;
import com.android.shctp.jifenmao.presenter.RegisterPresenter;
import com.android.shctp.jifenmao.utils.CountDownButtonHelper;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

public class CustomerRegisterDialogFragment extends DialogFragment
		implements IRegisterView {
	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	@InjectView(R.id.et_recommend)
	EditText et_recommand;
	@InjectView(R.id.et_phone)
	EditText et_phone;
	@InjectView(R.id.et_passwd)
	EditText et_passwd;
	@InjectView(R.id.btn_send_code)
	Button btn_code;
	@InjectView(R.id.et_code)
	EditText et_code;
	private RegisterPresenter presenter;
	/**
	 * Optional listener. If it is not set before registration succeeds, the credentials are not
	 * handed on.
	 */
	private ActivityRegiter.onFinishListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Light_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.diaglog_customer_register,
				container, false);
		ButterKnife.inject(this, view);
		guideBar.setCenterText(R.string.register_customer);
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The presenter is created with this fragment as its view, and a new one is made each time
		// the view is built.
		presenter = new RegisterPresenter(this);
		return view;
	}

	@OnClick(R.id.btn_send_code)
	public void sendCode() {
		String phone = et_phone.getText().toString();
		// An invalid number clears the phone field and shows an error without sending any request.
		// A valid number with no network only shows the network toast.
		if (CommonDataVerify.isMobilePhoneNo(phone)) {
			if (AndroidUtil.isNetworkAvailable(getActivity())) {
				presenter.sendCode(getActivity(), phone);
				// 开始计时
				CountDownButtonHelper helper = new CountDownButtonHelper(
						btn_code, "", 60, 1);
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
					@Override
					public void finish() {
						// ButterKnife.reset in onDestroyView sets btn_code to null. A countdown
						// that ends after the view is gone must therefore skip the label update.
						if (btn_code != null) {
							btn_code.setText("获取");
						}
					}
				});
				helper.start();
			} else {
				Toast.makeText(getActivity(), getString(R.string.toast_network),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			et_phone.setText("");
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_phone_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.btn_register_customer)
	public void regiterCustomer() {
		String phone = et_phone.getText().toString();
		String code = et_code.getText().toString();
		String passwd = et_passwd.getText().toString();
		// The recommender is not validated and is sent even when empty.
		String recommand = et_recommand.getText().toString();
		// Checks go phone, then code, then password, and a bad phone or password also clears that
		// field. For example, 'pass123' (7 characters) is rejected and cleared, while 'pass1234'
		// (8 characters) passes.
		if (!CommonDataVerify.isMobilePhoneNo(phone)) {
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_phone_error),
					Toast.LENGTH_SHORT).show();
			et_phone.setText("");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_empty_code),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(passwd) || passwd.length() < 8) {
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_empty_passwd),
					Toast.LENGTH_SHORT).show();
			et_passwd.setText("");
			return;
		}
		if (AndroidUtil.isNetworkAvailable(getActivity())) {
			// The progress dialog shown here is closed at the start of registerCustomer, whatever
			// the result code.
			MyProgressDialog.showDialog(getActivity(),
					getString(R.string.doing_register), false);
			presenter.registerCustomer(getActivity(), phone, passwd, code,
					recommand);
		} else {
			Toast.makeText(getActivity(), getString(R.string.toast_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void registerCustomer(int code, String errmsg) {
		// Code 0 means success and is the only code that closes the dialog. 1002, 1102 and 1000
		// select the recommender, code and duplicate-phone messages, and the duplicate-phone
		// message is prefixed with the entered phone. -99 shows the network toast, and anything
		// else shows the generic failure toast.
		MyProgressDialog.dismiss();
		switch (code) {
		case 0:
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_success),
					Toast.LENGTH_SHORT).show();
			if (listener != null) {
				// The credentials are read back from the fields. These still hold what was
				// submitted unless the user edited them while waiting.
				listener.onfinish(et_phone.getText().toString(), et_passwd
						.getText().toString());
			}
			dismiss();
			break;
		case 1002:
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_recommend_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 1102:
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 1000:
			Toast.makeText(
					getActivity(),
					et_phone.getText().toString()
							+ getString(R.string.toast_register_phone_repeat),
					Toast.LENGTH_SHORT).show();
			break;
		case -99:
			Toast.makeText(getActivity(),
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(getActivity(),
					getString(R.string.toast_register_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void setListener(ActivityRegiter.onFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void registerShoper(int code, String errmsg) {
	}

	/**
	 * Only shows a toast, and nothing once the dialog is closed. A failed send does not stop the
	 * countdown started in sendCode().
	 */
	@Override
	public void sendCode(int code, String phone) {
		if (!isAdded()) {
			return;
		}
		switch (code) {
		case 0:
			Toast.makeText(
					getActivity(),
					getString(R.string.toast_sendcode_success) + phone,
					Toast.LENGTH_SHORT).show();
			break;
		case -99:
			Toast.makeText(getActivity(),
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(getActivity(),
					getString(R.string.toast_sendcode_fail), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
