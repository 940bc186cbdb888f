/*
 * Loads the list of provinces through ZoneModel and passes it to an IZoonView as (code, message,
 * data). Protocol code 200 posts an account-conflict event and 201 posts a token-expired event,
 * both on the default EventBus. Other protocol codes, and transport failures as -99, go to the
 * view.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IZoonView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.ZoneModel;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public class ZonePresenter {
    private IZoonView view;
    private ZoneModel model;

    public ZonePresenter(IZoonView view) {
        this.view = view;
        model = new ZoneModel();
    }

    /**
     * 获取地区
     *
     * @param mContext
     */
    public void getZoon(final Context mContext) {
        model.getZones(new BaseProtocolCallback<List<Province>>() {
            @Override
            public void onSuccess(Result result, List<Province> data) {
                if (view != null)
                    view.getZoon(result.errCode, result.errMessage, data);
            }

            @Override
            public void onProtocolError(Result result) {
                // Unlike WebApiPresenter, codes 200 and 201 are not passed to the view, and 201
                // starts no auto-login or retry. The view therefore gets no callback in these two
                // cases.
                if (200 == result.errCode) {
                    AccountConlict(mContext);
                } else if (201 == result.errCode) {
                    AccountOutTime(mContext);
                } else {
                    if (view != null)
                        view.getZoon(result.errCode, result.errMessage, null);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                // -99 marks a transport failure; a null cause becomes the text "null".
                if (view != null)
                    view.getZoon(-99, "" + error.getCause(), null);
            }
        });
    }

    /*账户被登录*/
    public void AccountConlict(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
    }

    /*token 过期*/
    public void AccountOutTime(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
    }
}
