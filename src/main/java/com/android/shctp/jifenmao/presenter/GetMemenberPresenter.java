/*
 * Fetches one page of member data through UserModel and passes code, message and data to an
 * IVFriendsMemenber. Protocol code 200 posts an account-conflict event and 201 starts
 * LoginPresenter.autoLogin, after which the same page is requested again; neither case sends
 * anything to the listener directly.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.CircleFriendsData;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class GetMemenberPresenter {
	
	private UserModel userModel;
	private IVFriendsMemenber listener;
	
	public GetMemenberPresenter(
			IVFriendsMemenber listener) {
		this.listener = listener;
		this.userModel = new UserModel();
	}
	
	/**
	 * Token and login time are read from SharePreferenceUtils on each call, including the retry
	 * after re-login.
	 */
	public void getMemenber(final Context mContext,final int page){
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		userModel.getMembers(accessToken,page,
				new BaseProtocolCallback<CircleFriendsData>() {

					@Override
					public void onSuccess(Result result, CircleFriendsData data) {
						int code = result.errCode;
						String message = result.errMessage;
						if(listener != null){
							// The listener gets the server's own code; the list controller treats
							// only 0 as carrying data.
							listener.getMemember(code, message, data);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						if(200 ==result.errCode){
							
							AccountConlict(mContext);
							
						}else if(201 == result.errCode){
							// If login succeeds the same page is fetched again; if it fails in
							// either way a token-timeout event is posted.
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									
									getMemenber(mContext, page);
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
							// Other codes reach the listener with null data.
							if(listener != null){
								listener.getMemember(result.errCode, result.errMessage, null);
							}
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onError(RetrofitError error) {
						if(listener != null){
							// -99 marks a transport failure; the message is the cause's text, or
							// "null" if there is none.
							listener.getMemember(-99, "" + error.getCause(),null);
						}
						
					}
				});
	}
	
	/**
	 * Posts an account-conflict ConflictEvent with the context on the default EventBus.
	 */
	public void AccountConlict(Context mContext){
    	ConflictEvent e = new ConflictEvent(EventUtils.accountConflictEId, mContext);
    	EventBus.getDefault().post(e);
    }
	
	
    /**
     * Posts the token-timeout ConflictEvent, used when re-login fails.
     */
    public void AccountOutTime(Context mContext){
    	ConflictEvent e = new ConflictEvent(EventUtils.tokenOutTimeEId, mContext);
    	EventBus.getDefault().post(e);
    }
	
	/**
	 * Single callback for every outcome that reaches the listener; data is null on failures.
	 */
	public interface IVFriendsMemenber{
		public void getMemember(int errorCode,String errorMessage,CircleFriendsData data);
	}
	

}
