/*
 * Connects an IPrizeView to PrizeModel for loading one prize and exchanging points for it. Each
 * request gets an anonymous BaseProtocolCallback, and that callback reports the outcome to the
 * view as an error code, a message and optional data. Protocol error 200 is never shown on the
 * view; it is posted on the default EventBus as a conflict event. Protocol error 201 is posted as
 * a timeout event for prize info, but for an exchange it first tries LoginPresenter's auto-login.
 * A transport failure reaches the view as code -99, with the error cause as its text.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IPrizeView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.PrizeModel;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class PrizePresenter {
	private IPrizeView view;
	/**
	 * Created in the constructor and used for both requests, so each PrizePresenter owns one
	 * PrizeModel.
	 */
	private PrizeModel mode;
	public PrizePresenter(IPrizeView view){
		mode = new PrizeModel();
		this.view = view;
	}
	
	/**
	 * On success the view receives the Prize. On every other path that reaches the view the data
	 * is null, so the view must accept a null Prize.
	 */
	public void getPrizeInfo(final Context mContext,int id){
		mode.getPrizeInfo(id, new BaseProtocolCallback<Prize>(){

			@Override
			public void onSuccess(Result result, Prize data) {
				if(view != null){
					view.getPrizeInfo(result.errCode, result.errMessage, data);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				// Codes 200 and 201 skip the view completely, and only EventBus subscribers learn
				// of them, so the view gets no getPrizeInfo call for that request.
				if(200 == result.errCode){
					AccountConlict(mContext);
				}else if(201 == result.errCode){
					AccountOutTime(mContext);
				}else{ 
					if(view != null){
						view.getPrizeInfo(result.errCode, result.errMessage,null);
					}
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(RetrofitError error) {
				if(view != null){
					// Concatenating with an empty string means a null cause becomes the text
					// "null" instead of throwing.
					view.getPrizeInfo(-99, ""+error.getCause(),null);
				}
			}
			
		});
	}
	
	public void exchangePrizeByScore(final Context mContext, final int id, final int amount, final String realName, final String nickName, final String phone, final String identifyNum, final String bank, final String bankcard, final String address, final String addressCode,final Integer score_type_id){
		// The token and the login time are read once, before sending, so the auto-login listener
		// below is built with the values this exchange used.
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		mode.exchangePrizeByScore(accessToken, id, amount, realName, nickName, phone, identifyNum, bank, bankcard, address, addressCode, score_type_id, new BaseProtocolCallback<Points>(){

			@Override
			public void onSuccess(Result result, Points data) {
				if(view != null){
					view.exchangePrizeByScore(result.errCode, result.errMessage,data);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				if(200 == result.errCode){
					AccountConlict(mContext);
				}else if(201 == result.errCode){
					// The re-login uses the captured token and time. If it succeeds, the whole
					// exchange is sent again with the same arguments, and the token is reread from
					// preferences. If the re-login fails or errors, the timeout event is posted
					// instead.
					LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken,longtime){

						@Override
						public void onSuccess(Result result, UserFullInfo data) {
							// Calls this method recursively, with every original argument carried
							// by the final parameters.
							exchangePrizeByScore(mContext, id,amount,realName,nickName,phone,identifyNum,bank,bankcard,address,addressCode,score_type_id);
						}

						@Override
						public void onProtocolError(Result result) {
							AccountOutTime(mContext);
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onError(RetrofitError error) {
							AccountOutTime(mContext);
						}
						
					});
				}else{
					if(view != null){
						view.exchangePrizeByScore(result.errCode, result.errMessage,null);
					}
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(RetrofitError error) {
				if(view != null){
					// Same -99 convention as getPrizeInfo, so the view can treat both failures
					// alike.
					view.exchangePrizeByScore(-99, ""+error.getCause(),null);
				}
			}
			
		});
	}
	
	/**
	 * The caller's Context travels inside the ConflictEvent, and the view is not involved.
	 */
	public void AccountConlict(Context mContext){
		EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId,mContext));
	}
	
	public void AccountOutTime(Context mContext){
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId,mContext));
	}
}
