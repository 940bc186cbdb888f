/*
 * Full-screen form where a shop owner registers with a shop name, phone, SMS code, password and a
 * recommend field that is never checked. The two button handlers validate input and then call a
 * RegisterPresenter. The presenter answers through the IRegisterView methods registerShoper and
 * sendCode(int, String), which show toasts. The presenter is created in onCreateView after view
 * injection, and both click handlers depend on that having happened. On success, the phone and
 * password are handed to the listener given to setListener, and then the dialog closes.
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

public class ShoperRegisterDialogFragment extends DialogFragment implements IRegisterView {

    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.guide_bar)
    GuideBar guideBar;
    @InjectView(R.id.et_shopname)
    EditText et_shopname;
    @InjectView(R.id.btn_send_code)
    Button btn_code;
    @InjectView(R.id.et_passwd)
    EditText et_passwd;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_recommend)
    EditText et_recommand;
    private RegisterPresenter presenter;
    /**
     * Receives the phone and password after a successful registration. It may stay null, and the
     * success branch checks for that.
     */
    private ActivityRegiter.onFinishListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light, non-dialog theme with no title bar, set here before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diaglog_shoper_register, container, false);
        // Injection must come before guideBar is touched. The bound fields then stay set until
        // onDestroyView resets them.
        ButterKnife.inject(this, view);
        guideBar.setCenterText(R.string.register_shopwer);
        guideBar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoperRegisterDialogFragment.this.dismiss();
            }
        });
        // The presenter reports back through this fragment's IRegisterView methods.
        presenter = new RegisterPresenter(this);
        return view;
    }

    @OnClick(R.id.btn_send_code)
    public void sendCode() {
        String phone = et_phone.getText().toString();
        // The phone is checked before the network. An invalid number clears the field and sends
        // nothing.
        if (CommonDataVerify.isMobilePhoneNo(phone)) {
            if (AndroidUtil.isNetworkAvailable(getActivity())) {
                presenter.sendCode(getActivity(), phone);
                // The countdown starts only after the request is issued, with 60 as the starting
                // count and 1 as the step.
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_code, "", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        // The null check matters because reset sets btn_code to null once the view
                        // is gone, and the countdown can outlive the view.
                        if (btn_code != null)
                            btn_code.setText("获取");
                    }
                });
                helper.start();

            } else {
                Toast.makeText(getActivity(), getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
            }

        } else {
            et_phone.setText("");
            Toast.makeText(getActivity(), getString(R.string.toast_register_phone_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_register_shoper)
    public void regiterShoper() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String passwd = et_passwd.getText().toString();
        String recommand = et_recommand.getText().toString();
        String shopname = et_shopname.getText().toString();

        // The checks run in this order and stop at the first failure. For example, an empty shop
        // name combined with a bad phone shows only the shop name toast.
        if (TextUtils.isEmpty(shopname)) {
            Toast.makeText(getActivity(), getString(R.string.toast_register_empty_shopname), Toast.LENGTH_SHORT).show();
            et_shopname.setText("");
            return;
        }
        if (!CommonDataVerify.isMobilePhoneNo(phone)) {
            Toast.makeText(getActivity(), getString(R.string.toast_register_phone_error), Toast.LENGTH_SHORT).show();
            et_phone.setText("");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), getString(R.string.toast_register_empty_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // A password shorter than 8 characters gets the same toast as an empty one. For example, a
        // 7-character password is rejected and the field is cleared.
        if (TextUtils.isEmpty(passwd) || passwd.length() < 8) {
            Toast.makeText(getActivity(), getString(R.string.toast_register_empty_passwd), Toast.LENGTH_SHORT).show();
            et_passwd.setText("");
            return;
        }
        if (AndroidUtil.isNetworkAvailable(getActivity())) {
            // This progress dialog is closed in registerShoper when the presenter answers. It is
            // shown only when the network is available.
            MyProgressDialog.showDialog(getActivity(), getString(R.string.doing_register), false);
            // The presenter takes code after passwd and shopname after code, which differs from
            // the order the fields are read in above.
            presenter.registerShoper(getActivity(), phone, passwd, code, shopname, recommand);
        } else {
            Toast.makeText(getActivity(), getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, et_phone and the other bound fields are null, which matters for
        // presenter callbacks that arrive late.
        ButterKnife.reset(this);
    }


    public void setListener(ActivityRegiter.onFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerCustomer(int status, String msg) {

    }

    @Override
    public void registerShoper(int status, String msg) {
        // The progress dialog is closed first, whatever the status.
        MyProgressDialog.dismiss();
        // 0 means success. 1000 shows the entered phone followed by the repeat text, 1002 the
        // recommend failure, 1102 the code failure, and -99 the network toast. Case order is
        // irrelevant in a switch, so -99 still reaches its own branch despite sitting after
        // default.
        switch (status) {
            case 0:
                Toast.makeText(getActivity(), getString(R.string.toast_register_success), Toast.LENGTH_SHORT).show();
                if (listener != null)
                    listener.onfinish(et_phone.getText().toString(), et_passwd.getText().toString());
                this.dismiss();
                break;
            case 1000:
                Toast.makeText(getActivity(), et_phone.getText().toString() + getString(R.string.toast_register_phone_repeat), Toast.LENGTH_SHORT).show();
                break;
            case 1002:
                Toast.makeText(getActivity(), getString(R.string.toast_register_recommend_fail), Toast.LENGTH_SHORT).show();
                break;
            case 1102:
                Toast.makeText(getActivity(), getString(R.string.toast_register_code_fail), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getActivity(), getString(R.string.toast_register_fail), Toast.LENGTH_SHORT).show();
                break;
            case -99:
                Toast.makeText(getActivity(), getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void sendCode(int status, String msg) {
        // A dialog closed before the answer shows nothing.
        if (!isAdded()) {
            return;
        }
        // Status 0 appends the returned msg to the success text. -99 shows the network toast, and
        // any other status shows the failure text.
        switch (status) {
            case 0:
                Toast.makeText(getActivity(), getString(R.string.toast_sendcode_success) + msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getActivity(), getString(R.string.toast_sendcode_fail), Toast.LENGTH_SHORT).show();
                break;
            case -99:
                Toast.makeText(getActivity(), getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
