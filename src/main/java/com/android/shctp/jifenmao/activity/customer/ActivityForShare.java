/*
 * Lets the signed-in user share a link to a WeChat chat or to Moments through ShareSDK. onCreate
 * takes the user from MyApplication, keeps its id, and makes this activity the click listener of
 * the two share rows and the back row. onClick passes the share title and text strings and the
 * chosen platform name to share, which builds the parameters and a link from the stored id. Share
 * results come back through a listener and are shown as toasts on the UI thread. The screen also
 * closes on logout or shop-password-change events and on a canceled activity result.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ActivityForShare extends BaseActivity  implements View.OnClickListener{
	 private RelativeLayout pengyou;
	 private RelativeLayout pengyouquan;
	 /**
	  * Read once in onCreate; after that only its id is used.
	  */
	 private UserFullInfo user;
	 /**
	  * Appended to the share URL in share, so the link carries this user's id.
	  */
	 private long id;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_share);
		user = MyApplication.getInstance().getUserInfo();
		EventBus.getDefault().register(this);
		 // user is dereferenced right away, so onCreate needs MyApplication to already hold the
		 // user info.
		 id = user.id;
		pengyou = (RelativeLayout) this.findViewById(R.id.picset);
		pengyou.setOnClickListener(this);
		pengyouquan = (RelativeLayout) this.findViewById(R.id.picsys);
		pengyouquan.setOnClickListener(this);
		RelativeLayout back = (RelativeLayout) this.findViewById(R.id.back);
		back.setOnClickListener(this);
	}
	
	public void onEventMainThread(MyEvent event) {

		if (event != null) {
			if (event.getId() == EventUtils.shopPasswdChangeEId) {
				finish();
			}
		}
		
		if (event != null) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.picset:
			// The picset row shares to a single WeChat chat and the picsys row to Moments, both
			// with the same title and text resources.
			share(getResources().getString(R.string.share_content_title),getResources().getString(R.string.share_content_text),null,Wechat.NAME);
			break;
		case R.id.picsys:
			share(getResources().getString(R.string.share_content_title),getResources().getString(R.string.share_content_text),null,WechatMoments.NAME);
			break;
		default:
			break;
		}
	}
	public void share(String title,String text,String photoPath,String Plat){
		
		// For example, an id of 42 gives the URL prefix followed by "42"; this link, not the text
		// argument, is what the web-page share opens.
		String text1  = Constants.CUSTOMER_SHARE_URL+id;
		Bitmap drawable = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	      Platform platform = ShareSDK.getPlatform(this, Plat);
	      Platform.ShareParams shareParams;
	      // Any platform name other than Wechat.NAME takes the Moments branch, so every call
	      // builds one of the two parameter types.
	      if(Wechat.NAME.equals(Plat)){
	    	  shareParams = new Wechat.ShareParams();
	    	  ((Wechat.ShareParams) shareParams).text = text;
		      ((Wechat.ShareParams) shareParams).title = title;
		      ((Wechat.ShareParams) shareParams).shareType = Platform.SHARE_WEBPAGE;
		      ((Wechat.ShareParams) shareParams).url = text1;
		      ((Wechat.ShareParams) shareParams).imageData = drawable;
	      }else{
	    	 shareParams = new WechatMoments.ShareParams();
	    	  ((WechatMoments.ShareParams) shareParams).text = text;
		      ((WechatMoments.ShareParams) shareParams).title = title;
		      ((WechatMoments.ShareParams) shareParams).shareType = Platform.SHARE_WEBPAGE;
		      ((WechatMoments.ShareParams) shareParams).url = text1;
		      ((WechatMoments.ShareParams) shareParams).imageData = drawable;
	      }
	    
	      // Each callback goes through runOnUiThread before showing a toast. Success also finishes
	      // the screen, failure leaves it open for another try, and cancel does nothing.
	      platform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(ActivityForShare.this, "分享失败", Toast.LENGTH_LONG).show();
					}
				});
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(ActivityForShare.this, "分享成功", Toast.LENGTH_LONG).show();
						finish();
					}
				});
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
	      // 执行分享
	      platform.share(shareParams);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any canceled result returned to this screen closes it, whatever the request code.
		if(resultCode==RESULT_CANCELED){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the register in onCreate so the
		// finished activity stops receiving events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
