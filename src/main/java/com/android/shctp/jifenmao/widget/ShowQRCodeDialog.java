/*
 * A dialog that shows a user card: a round avatar, name, grade, extra text and a QR code built
 * from a URL. showView stores the values, centres the window, sets the animation and touch-outside
 * behaviour, then calls show(). On the first show the framework runs onCreate, which inflates the
 * layout and copies the stored fields into the views. The fields must be set before that first
 * show, because onCreate runs only once per dialog instance; a later showView call would update
 * the fields but not the views already filled in.
 */
package com.android.shctp.jifenmao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.google.zxing.client.android.ZXingUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class ShowQRCodeDialog extends AlertDialog {

	private String url;// 二维码的URL
	private String avatar;// 用户头像
	private String name;// 用户姓名
	private String grade;// 用户等级
	private String content;// 额外信息显示
	/**
	 * Side of the square QR bitmap in pixels; it stays 0 until onCreate reads the dimension.
	 */
	private int qrCodeSize = 0;

	private DisplayImageOptions options;// 加载图片配置项




	public ShowQRCodeDialog(Context context) {
		// Uses the R.style.mydialog theme when no theme is passed.
		super(context, R.style.mydialog);
	}

	public ShowQRCodeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_rqcode);
		
		// getDimensionPixelSize converts the dimension to whole pixels for the current screen
		// density.
		qrCodeSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.bill_qrcode_size);
		// The avatar placeholder is shown while loading, on failure and for an empty URI. RGB_565
		// uses 2 bytes per pixel instead of 4 and has no alpha channel.
		this.options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.iv_me_avatar)
		.showImageOnFail(R.drawable.iv_me_avatar)
		.showImageOnLoading(R.drawable.iv_me_avatar)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new CircleBitmapDisplayer()) // 图片处理器 圆形显示
		.build();

		ImageView iv_avatar = (ImageView)findViewById(R.id.iv_avatar);
		TextView tv_grade = (TextView)findViewById(R.id.tv_grade);
		TextView tv_name = (TextView)findViewById(R.id.tv_name);
		TextView tv_content = (TextView)findViewById(R.id.tv_content);
		ImageView iv_rqcode = (ImageView)findViewById(R.id.iv_rqcode);
		
		ImageLoader.getInstance().displayImage(avatar,iv_avatar, options);
		// A null or empty value becomes "", so the view is blank rather than showing stale text.
		tv_content.setText(TextUtils.isEmpty(content)?"":content);
		tv_grade.setText(TextUtils.isEmpty(grade)?"":grade);
		tv_name.setText(TextUtils.isEmpty(name)?"":name);
		
		// Passing the same size for width and height makes the bitmap square.
		Bitmap bmQRCode = ZXingUtil.encodeQRCode(url, qrCodeSize, qrCodeSize);
		iv_rqcode.setImageBitmap(bmQRCode);
	}
	
	/**
	 * 显示控件
	 * @param url 二维码的URL
	 * @param avatar 用户头像
	 * @param name 用户姓名
	 * @param grade 用户等级
	 * @param content 额外信息显示
	 * @param flag 触摸对话框外部是否消失
	 */
	public void showView(String url,String avatar,String name,String grade,String content,boolean flag) {
		this.url=url;
		this.avatar=avatar;
		this.name=name;
		this.grade=grade;
		this.content=content;
		
		Window win = getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.CENTER;
		win.setAttributes(params);
		
		win.setWindowAnimations(R.style.pop_record_select_anim);

		// When flag is true, a tap outside the dialog dismisses it.
		setCanceledOnTouchOutside(flag);

		show();
	}

}
