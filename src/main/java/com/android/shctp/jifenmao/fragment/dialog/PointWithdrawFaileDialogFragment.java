/*
 * Shows a dialog with a fixed title and a message supplied by the caller through setMinpoint.
 * onCreateView binds the views, sets the title and makes the guide bar's left button dismiss the
 * dialog. It then puts the message into the content view.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class PointWithdrawFaileDialogFragment extends DialogFragment {
	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	@InjectView(R.id.tv_content)
	TextView tv_content;

	private String minpoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Light_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.diaglog_point_withdraw_faile,
				container, false);
		ButterKnife.inject(this, view);
		guideBar.setCenterText("提现失败");
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// minpoint is read only here, so setMinpoint must be called before the view is created to
		// have any effect. A null or empty value gives an empty content text.
		tv_content.setText(TextUtils.isEmpty(minpoint) ? "" : minpoint);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
	public void setMinpoint(String minpoint) {
		this.minpoint = minpoint;
	}
}
