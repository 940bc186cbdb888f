/*
 * Runs cashier create, list, update and delete calls through ShopModel and reports each outcome to
 * an ICashierView. Every call reads the access token and login time from SharePreferenceUtils, and
 * its callback splits replies four ways: success goes to the view with the server's code and
 * message, protocol code 200 posts an account-conflict event, 201 asks LoginPresenter to log in
 * again and then repeats the same call with the same arguments, and other codes or network
 * failures reach the view with null data. Session problems reach the view only as ConflictEvents
 * on the default EventBus.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public class CashierManagerPresenter {
	
	/**
	 * Checked for null in every callback before use, so with a null view the results are dropped.
	 */
	private ICashierView view;
	private ShopModel model;
	private LoginPresenter loginPresenter = LoginPresenter.getInstance();
	
	public CashierManagerPresenter(	ICashierView view) {
		this.view = view;
		this.model = new ShopModel();
	}
	
	/**
	 * Creates a cashier; view.addCashier receives the created UserSimpleInfo on success and null
	 * data on any failure that reaches it.
	 */
	public void addCashier(final Context mContext,final String telephone,
			final String name,final String password){
		// Read once here and captured by the callbacks; a retry after re-login calls this method
		// again, so it reads both values afresh.
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		model.createCashier(accessToken,telephone, name, password,
				new BaseProtocolCallback<UserSimpleInfo>() {

					@Override
					public void onSuccess(Result result, UserSimpleInfo data) {
						if(null != view){
							view.addCashier(result.errCode, result.errMessage,data);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						// 200 marks an account conflict: an event is posted and the view is not
						// told.
						if(200 ==result.errCode){
							
							AccountConlict(mContext);
							
						}else if(201 == result.errCode){
							// 201 starts automatic login, handed the token and login time read
							// when this call began; on login success the whole request is sent
							// again, and a login failure of either kind posts a token-timeout
							// event instead.
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									
									addCashier(mContext,telephone,name,password);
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
							// Any other protocol code goes to the view with null data.
							if(null != view){
								view.addCashier(result.errCode, result.errMessage,null);
							}
						}
						
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onError(RetrofitError error) {
						if(null != view){
							// -99 is the code for transport failures; string concatenation yields
							// the cause's text, or "null" when the error has no cause.
							view.addCashier(-99,
									"" + error.getCause(), null);
						}
						
					}
				});
	}
	
	/**
	 * Fetches the cashier list for the stored access token; view.getCashier gets the list on
	 * success and null on failure.
	 */
	public void getCashiers(final Context mContext){
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		model.getCashiers(accessToken,
				new BaseProtocolCallback<List<UserSimpleInfo>>() {

					@Override
					public void onSuccess(Result result, List<UserSimpleInfo> data) {
						if(null != view){
							view.getCashier(result.errCode, result.errMessage, data);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						// Same code handling as addCashier: 200 posts a conflict event, 201 logs
						// in again and calls getCashiers once more.
						if(200 ==result.errCode){
							
							AccountConlict(mContext);
							
						}else if(201 == result.errCode){
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									
									getCashiers(mContext);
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
							if(null != view){
								view.getCashier(result.errCode, result.errMessage,null);
							}
						}
						
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onError(RetrofitError error) {
						if(null != view){
							// Transport failures report -99 with the cause text.
							view.getCashier(-99,
									"" + error.getCause(), null);
						}
						
					}
				});
	}
	
	/**
	 * Sends telephone, name and password to updateCashier; view.updataCashier gets the returned
	 * UserSimpleInfo on success or null on failure.
	 */
	public void updataCashier(final Context mContext,final String telophone,final String name,
			final String password){
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		model.updateCashier(accessToken,telophone,name, password,
				new BaseProtocolCallback<UserSimpleInfo>() {

					@Override
					public void onSuccess(Result result, UserSimpleInfo data) {
						if(null != view){
							view.updataCashier(result.errCode, result.errMessage, data);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						if(200 ==result.errCode){
							
							AccountConlict(mContext);
							
						}else if(201 == result.errCode){
							// After a successful re-login the update is sent again with the same
							// three values.
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									
									updataCashier(mContext,telophone,name,password);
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
							if(null != view){
								view.updataCashier(result.errCode, result.errMessage,null);
							}
						}
						
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onError(RetrofitError error) {
						if(null != view){
							view.updataCashier(-99,
									"" + error.getCause(), null);
						}
						
					}
				});
	}
	
	/**
	 * Deletes the cashier with the given id; on success the view receives the cashier object
	 * passed in here, not the SimpleResult decoded from the reply.
	 */
	public void delCashier(final Context mContext,final long id,final UserSimpleInfo cashier){
		final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		model.deleteCashier(accessToken, id,
				new BaseProtocolCallback<SimpleResult>() {


					@Override
					public void onSuccess(Result result, SimpleResult data) {
						if(null != view){
							view.delCashier(result.errCode, result.errMessage, cashier);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						if(200 ==result.errCode){
							
							AccountConlict(mContext);
							
						}else if(201 == result.errCode){
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									
									delCashier(mContext, id, cashier);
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
							if(null != view){
								// Failure paths pass null instead of the cashier argument.
								view.delCashier(result.errCode, result.errMessage,null);
							}
						}
						
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onError(RetrofitError error) {
						if(null != view){
							view.delCashier(-99,
									"" + error.getCause(), null);
						}
						
					}
				});
	}
	
	

	/**
	 * Posts an account-conflict ConflictEvent carrying the context on the default EventBus;
	 * subscribers to ConflictEvent decide what happens next.
	 */
	public void AccountConlict(Context mContext){
    	ConflictEvent e = new ConflictEvent(EventUtils.accountConflictEId, mContext);
    	EventBus.getDefault().post(e);
    }
	
	
    /**
     * Same as AccountConlict but with the token-timeout event id, posted when re-login fails.
     */
    public void AccountOutTime(Context mContext){
    	ConflictEvent e = new ConflictEvent(EventUtils.tokenOutTimeEId, mContext);
    	EventBus.getDefault().post(e);
    }
	
}
