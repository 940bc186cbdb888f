/*
 * Connects an IRegisterView to UserModel and SMSModel for three requests: customer registration,
 * shop-owner registration and sending a verification code. Each request reports to the view
 * through an anonymous BaseProtocolCallback. Protocol error 200 is posted on the default EventBus
 * as a conflict event instead of reaching the view. Other protocol errors are passed to the view
 * as they are. A transport failure arrives as code -99 with the error cause as text.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IRegisterView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.SMSModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class RegisterPresenter {
	private IRegisterView view;
	private SMSModel smsModel;
	private UserModel userModel;
	public RegisterPresenter(IRegisterView view){
		this.view = view;
		smsModel = new SMSModel();
		userModel = new UserModel();
	}
	
	/**
	 * Registers with the role string "customer" and an empty shop title.
	 */
	public void registerCustomer(final Context mContext,final String telephone, String pwd, String valid_code, String recommend_people){
		userModel.register(telephone, pwd, "customer", "", valid_code, recommend_people, new BaseProtocolCallback<SimpleResult>(){

			@Override
			public void onSuccess(Result result, SimpleResult data) {
				if(view != null){
					view.registerCustomer(result.errCode, result.errMessage);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				// Code 200 goes only to the EventBus, so the view gets no registerCustomer call
				// for that request.
				if(200 == result.errCode){
					AccountConlict(mContext);
				}else if(view != null){
					view.registerCustomer(result.errCode, result.errMessage);
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(RetrofitError error) {
				if(view != null){
					// Concatenating with an empty string turns a null cause into the text "null"
					// instead of throwing.
					view.registerCustomer(-99, ""+error.getCause());
				}
			}
		});
	}

	/**
	 * Same flow as registerCustomer, but with the role "shopowner" and the given shop title.
	 */
	public void registerShoper(final Context mContext,final String telephone, String pwd, String valid_code, String shop_title, String recommend_people){
		userModel.register(telephone, pwd, "shopowner", shop_title, valid_code, recommend_people, new BaseProtocolCallback<SimpleResult>(){

			@Override
			public void onSuccess(Result result, SimpleResult data) {
				if(view != null){
					view.registerShoper(result.errCode, result.errMessage);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				if(200 == result.errCode){
					AccountConlict(mContext);
				}else if(view != null){
					view.registerShoper(result.errCode, result.errMessage);
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(RetrofitError error) {
				if(view != null){
					view.registerShoper(-99, ""+error.getCause());
				}
			}
		});
	}
	
	public void sendCode(final Context mContext,final String phone){
		smsModel.sendAuthCode(phone, new BaseProtocolCallback<SimpleResult>(){

			@Override
			public void onSuccess(Result result, SimpleResult data) {
				if(view != null){
					// On success the second argument is the phone number that was sent to, not the
					// server message. The failure paths below put a message in that slot.
					view.sendCode(result.errCode, phone);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				if(200 == result.errCode){
					AccountConlict(mContext);
				}else if(view != null){
					view.sendCode(result.errCode, result.errMessage);
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(RetrofitError error) {
				if(view != null){
					view.sendCode(-99, ""+error.getCause());
				}
			}
		});
	}
	
	/**
	 * The caller's Context travels inside the event; no view method is called.
	 */
	public void AccountConlict(Context mContext){
		EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId,mContext));
	}
	
	public void AccountOutTime(Context mContext){
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId,mContext));
	}
}
