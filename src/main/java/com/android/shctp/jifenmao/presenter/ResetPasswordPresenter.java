/*
 * Drives the password screens: it sends password-change, password-reset and SMS verification-code
 * requests through UserModel and SMSModel and reports each outcome to the IPasswdView as an error
 * code and message. Protocol error codes 200 and 201 become ConflictEvent posts on the default
 * EventBus. The one exception is a 201 during a password change, which first tries
 * LoginPresenter's auto-login with the stored token and login time and, if that succeeds, repeats
 * the change. A code of -99 marks a network failure, and Integer.MAX_VALUE marks the end of a
 * request.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IPasswdView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.SMSModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ResetPasswordPresenter {

    /**
     * Every call into the view is guarded by a null check, so a null view simply drops results.
     */
    private IPasswdView view;
    private UserModel userModel;
    private SMSModel smsModel;
    public ResetPasswordPresenter(IPasswdView view) {
        this.view = view;
        userModel = new UserModel();
        smsModel = new SMSModel();
    }

    //修改密码
    public void modifyPasswd(final Context mContext,final String oldpasswd,final String newPassword) {
        // The token and login time are read once, before the request, so the auto-login retry
        // below is given the values in effect when this change started.
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime =SharePreferenceUtils.getInstance().getLoginTime();
        userModel.modifyPassword(accessToken,oldpasswd,newPassword, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onSuccess(Result rst, SimpleResult data) {
                if(view != null) {
                    view.changePasswd(rst.errCode, rst.errMessage);
                }
            }

            @Override
            public void onProtocolError(Result rst) {
                // Code 200 is treated as an account conflict, and 201 as an expired token.
                if (200 == rst.errCode) {
                    AccountConlict(mContext);
                } else if (201 == rst.errCode) {
                    // On 201 the user is logged in again with the saved token and time; on success
                    // the whole modifyPasswd call is repeated with the same arguments, which
                    // re-reads the token from SharePreferenceUtils.
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                        @Override
                        public void onSuccess(Result rst, UserFullInfo data) {
                            modifyPasswd(mContext,oldpasswd,newPassword);
                        }

                        @Override
                        public void onProtocolError(Result rst) {
                            // A failed re-login, whether by protocol error or network error, is
                            // reported as an expired token.
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError rst) {

                            AccountOutTime(mContext);
                        }
                    });

                } else {
                    // All other protocol codes go to the view unchanged, together with the server
                    // message.
                    if (view != null) {
                        view.changePasswd(rst.errCode, rst.errMessage);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request ends. Integer.MAX_VALUE with a null message tells the view
                // the request is over.
                if(view != null)
                    view.changePasswd(Integer.MAX_VALUE, null);
            }

            @Override
            public void onError(RetrofitError rst) {
                // -99 marks a network failure. The message is the cause turned into a string,
                // which is "null" when there is no cause.
                if(view != null)
                    view.changePasswd(-99, rst.getCause() + "");
            }
        });
    }

    //重置密码
    public void resetPasswd(final Context mContext,String telephone,final String pwd,String valid_code) {
        // Resets the password with a phone number and verification code. Unlike modifyPasswd, a
        // 201 here goes straight to the token-expired event, with no re-login attempt.
        userModel.setPassword(telephone,pwd,valid_code, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onSuccess(Result rst, SimpleResult data) {
                if(view != null)
                    view.changePasswd(rst.errCode, rst.errMessage);
            }

            @Override
            public void onProtocolError(Result rst) {
                if (200 == rst.errCode) {
                    AccountConlict(mContext);
                } else if (201 == rst.errCode) {
                    AccountOutTime(mContext);
                } else {
                    if (view != null) {
                        view.changePasswd(rst.errCode, rst.errMessage);
                    }
                }
            }

            @Override
            public void onFinish() {
                if(view != null)
                    view.changePasswd(Integer.MAX_VALUE, null);
            }

            @Override
            public void onError(RetrofitError rst) {
                if(view != null)
                    view.changePasswd(-99, rst.getCause() + "");
            }
        });
    }


    public void sendCode(final Context mContext, final String phone) {
        // On success the view receives the phone number as its second argument, not the server
        // message; on other protocol errors it receives the message.
        smsModel.sendAuthCode(phone, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onSuccess(Result rst, SimpleResult data) {
                if(view != null)
                    view.sendCode(rst.errCode, phone);
            }

            @Override
            public void onProtocolError(Result rst) {
                if (200 == rst.errCode) {
                    AccountConlict(mContext);
                } else if (201 == rst.errCode) {
                    AccountOutTime(mContext);
                } else {
                    if (view != null) {
                        view.sendCode(rst.errCode, rst.errMessage);
                    }
                }
            }

            @Override
            public void onFinish() {
                if(view != null)
                    view.sendCode(Integer.MAX_VALUE, null);
            }

            @Override
            public void onError(RetrofitError rst) {
                if(view != null)
                    view.sendCode(-99, rst.getCause() + "");
            }
        });
    }
    //帐号被挤需要登陆
    public void AccountConlict(Context mContext){
        // Posts an account-conflict event carrying the context on the default EventBus; what
        // happens next is left to subscribers of ConflictEvent.
        EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
    }
    //token过期
    public void AccountOutTime(Context mContext){
        // Same as AccountConlict, but with the token-expired event id.
        EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
    }

}
