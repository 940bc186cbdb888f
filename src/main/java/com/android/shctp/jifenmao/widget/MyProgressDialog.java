/*
 * Shows one modal loading dialog at a time through static methods. showDialog closes any dialog
 * still open, builds a new one from myprogress with an animated image and an optional message, and
 * keeps it in loadingDialog so that dismiss can close it later. The static fields hold the last
 * dialog and its title view between calls.
 */
package com.android.shctp.jifenmao.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;

public class MyProgressDialog {
	private static Dialog loadingDialog;
	private static TextView title;

	public static Dialog showDialog(Context context, String msg,
			boolean canclenable) {
		// Closes the previous dialog first, since loadingDialog is overwritten below and the old
		// one could not be reached afterwards.
		MyProgressDialog.dismiss();
		View v = LayoutInflater.from(context).inflate(R.layout.myprogress, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.imageview);
		title = (TextView) v.findViewById(R.id.title);
		
		// Load the animation like this
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.dialog_waiting_progress_anim);

		// Start the animation like this
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// A null or empty message hides the title. INVISIBLE keeps its space, so the layout does
		// not shrink.
		if (TextUtils.isEmpty(msg)) {
			title.setVisibility(View.INVISIBLE);
		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(msg);
		}

		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 不可以用“返回键”取消

		loadingDialog
				.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * Does nothing when no dialog has been created or the last one is already closed.
	 */
	public static void dismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
