/*
 * Fetches a page of score transaction records through TransactionModel and reports them to the
 * IGetMoneyDetail view. The access token and login time are read once per call. On error code 201
 * they are passed to LoginPresenter.autoLogin, and a successful relogin repeats the same request
 * with the same arguments. Code 200 posts an account-conflict ConflictEvent and a failed relogin
 * posts a timeout one; MyApplication logs out on both. Every other outcome ends in one
 * getMoneyDetail call.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IGetMoneyDetail;
import com.android.shctp.jifenmao.model.BaseProtocolPageCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.TransactionModel;
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 积分交易明细（提现等）
 */
public class TransactionPresenter {

    private TransactionModel model;
    /**
     * May be null; every call to the view checks it first.
     */
    private IGetMoneyDetail iMoneyDetail;

    public TransactionPresenter(IGetMoneyDetail iMoneyDetail) {
        this.iMoneyDetail = iMoneyDetail;
        model = new TransactionModel();
    }

    public void getScoreList(final Context mContext, final String prizeType, final String scoreTypeId, final int page) {
        // Token and login time are captured before the request so autoLogin receives the values
        // this request used.
        final String access_token = SharePreferenceUtils.getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        model.getScoreList(access_token, prizeType, scoreTypeId, page, new BaseProtocolPageCallback<MoneyDetailPoints>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<MoneyDetailPoints> data) {
                if (iMoneyDetail != null) {
                    // On success the result's own code and message go to the view together with
                    // the rows and the paging info.
                    iMoneyDetail.getMoneyDetail(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Codes 200 and 201 are special-cased and do not go to the view directly.
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // The retry calls this method again with the original arguments; if
                            // the retry gets 201 again, another autoLogin starts.
                            getScoreList(mContext, prizeType, scoreTypeId, page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            accountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            accountOutTime(mContext);
                        }
                    });
                } else if (iMoneyDetail != null) {
                    // Any other protocol error gives the view its code and message, with null data
                    // and page info.
                    iMoneyDetail.getMoneyDetail(result.errCode, result.errMessage, null, null);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iMoneyDetail != null) {
                    // A transport failure is reported with code -99 and the cause's text;
                    // concatenating with "" turns a null cause into the text "null".
                    iMoneyDetail.getMoneyDetail(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * Posts the token-timeout event, which makes MyApplication log out and return to the login
     * screen.
     */
    private void accountOutTime(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
    }
}
