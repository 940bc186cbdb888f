/*
 * Bridges the web page's receive-address and payment requests to WebModel and reports each outcome
 * to a view as a (code, message, data) triple. Each request sends an access token and handles the
 * callback in one of three ways. On success the server code and data pass through, and a transport
 * failure becomes code -99. A protocol error first goes to the view; then code 200 posts an
 * account-conflict event, and code 201 starts an automatic login that repeats the same request if
 * it succeeds. The events are ConflictEvent instances posted on the default EventBus by
 * AccountConlict and AccountOutTime.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IWebApiView;
import com.android.shctp.jifenmao.iview.IWebPayView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.WebModel;
import com.android.shctp.jifenmao.model.data.ReceiveAddress;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class WebApiPresenter {
    /**
     * Which constructor ran decides which of these two views is set, and the other stays null. The
     * address methods report only to iWebApiView and getCharge only to iWebPayView. A call whose
     * view is null still sends its request, but the result reaches no view.
     */
    public IWebApiView iWebApiView;
    private IWebPayView iWebPayView;
    private WebModel webModel;
    private LoginPresenter loginPresenter;

    public WebApiPresenter(IWebApiView iWebApiView) {
        this.iWebApiView = iWebApiView;
        webModel = new WebModel();
        loginPresenter = LoginPresenter.getInstance();
    }

    public WebApiPresenter(IWebPayView iWebPayView) {
        this.iWebPayView = iWebPayView;
        webModel = new WebModel();
        loginPresenter = LoginPresenter.getInstance();
    }

    /**
     * 上传领取的个人信息
     *
     * @param context
     * @param name    用户名
     * @param bindPhone    手机号
     * @param address 地址
     */
    public void updataReceiveAddress(final Context context, final String name, final String bindPhone, final String address) {
        // The token and login time are read once, before the request, so the auto-login listener
        // below gets the values that were used for this attempt.
        final String _token = SharePreferenceUtils.getInstance().getAccess_Token();
        final long _loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        webModel.updateReceiveInfo(_token, name, bindPhone, address, new BaseProtocolCallback<ReceiveAddress>() {
            @Override
            public void onSuccess(Result result, ReceiveAddress data) {
                int code = result.errCode;
                String msg = result.errMessage;
                if (iWebApiView != null)
                    iWebApiView.updataReceiveAddress(code, msg, data);
            }

            @Override
            public void onProtocolError(Result result) {
                int code = result.errCode;
                String msg = result.errMessage;
                // 账户冲突时界面收到的错误码为 0，冲突由事件处理
                if (code == 200) {
                    code = 0;
                }
                if (iWebApiView != null)
                    iWebApiView.updataReceiveAddress(code, msg, null);
                // This branches on the original errCode because the local code was already
                // rewritten for the view. For 201 the view has already been told 201 before the
                // auto-login starts.
                if (200 == result.errCode) {
                    AccountConlict(context);
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(_token, _loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo userFullInfo) {
                            // The retry calls this method again, which re-reads the token from
                            // SharePreferenceUtils and so picks up any value stored during the
                            // login. Another 201 would start another auto-login round.
                            updataReceiveAddress(context, name, bindPhone, address);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            // A refused auto-login and a failed one both post the token-expired
                            // event. The view is not told again, since it already received 201.
                            AccountOutTime(context);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(context);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iWebApiView != null)
                    iWebApiView.updataReceiveAddress(-99, "" + error.getCause(), null);

            }
        });
    }

    /**
     * 获取个人领取信息
     *
     * @param context
     */
    public void getReceiveAddress(final Context context) {
        // This follows the same flow as updataReceiveAddress: read the token, map 200 to 0 plus a
        // conflict event, auto-login and repeat on 201, and report -99 on a transport error.
        final String _token = SharePreferenceUtils.getInstance().getAccess_Token();
        final long _loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        webModel.getReceiveInfo(_token, new BaseProtocolCallback<ReceiveAddress>() {
            @Override
            public void onSuccess(Result result, ReceiveAddress data) {
                int code = result.errCode;
                String msg = result.errMessage;
                if (iWebApiView != null)
                    iWebApiView.getReceiveAddress(code, msg, data);
            }

            @Override
            public void onProtocolError(Result result) {
                int code = result.errCode;
                String msg = result.errMessage;
                // 账户冲突时界面收到的错误码为 0，冲突由事件处理
                if (code == 200) {
                    code = 0;
                }
                if (iWebApiView != null)
                    iWebApiView.getReceiveAddress(code, msg, null);
                if (200 == result.errCode) {
                    AccountConlict(context);
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(_token, _loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo userFullInfo) {
                            getReceiveAddress(context);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(context);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(context);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iWebApiView != null)
                    iWebApiView.getReceiveAddress(-99, "" + error.getCause(), null);
            }
        });
    }

    /**
     * 获取支付数据
     *
     * @param context
     * @param _token
     * @param channel
     * @param orderId
     */
    public void getCharge(final Context context, final String _token, final String channel, final String orderId) {
        // Unlike the address calls, the token comes from the caller here, not from preferences;
        // only the login time is read from storage.
        final long _loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        webModel.getCharge(_token, orderId, channel, new BaseProtocolCallback<String>() {
            @Override
            public void onSuccess(Result result, String data) {
                int code = result.errCode;
                String msg = result.errMessage;
                if (iWebPayView != null)
                    iWebPayView.getPayParams(code, msg, data);
            }

            @Override
            public void onProtocolError(Result result) {
                int code = result.errCode;
                String msg = result.errMessage;
                // 账户冲突时界面收到的错误码为 0，冲突由事件处理
                if (code == 200) {
                    code = 0;
                }
                if (iWebPayView != null)
                    iWebPayView.getPayParams(code, msg, null);
                if (200 == result.errCode) {
                    AccountConlict(context);
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(_token, _loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo userFullInfo) {
                            // The retry reads the token now held in preferences instead of reusing
                            // the caller's _token, which the server has just answered with 201.
                            String newToken = SharePreferenceUtils.getInstance().getAccess_Token();
                            getCharge(context, newToken, channel, orderId);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(context);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(context);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iWebPayView != null)
                    iWebPayView.getPayParams(-99, "" + error.getCause(), null);
            }
        });
    }

    /*账户被登录*/
    public void AccountConlict(Context mContext) {
        // The post goes to EventBus's default instance, so the conflict is handled by whichever
        // subscriber receives ConflictEvent, not by this presenter.
        EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
    }

    /*token 过期*/
    public void AccountOutTime(Context mContext) {
        // Same as AccountConlict, but the event is tagged with tokenOutTimeEId.
        EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
    }
}
