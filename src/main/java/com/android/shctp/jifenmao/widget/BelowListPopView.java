/*
 * Shows a list in a drop-down window under an anchor view and reports taps to one caller-supplied
 * OnClickList. The constructor inflates below_list, binds list after the content view is set, and
 * wires the rl_customer row and a touch handler on the root. show() then stores the anchor and
 * listener, attaches the adapter and opens the window. Item taps and cancels both receive the
 * anchor, so one listener can serve several anchors.
 */
package com.android.shctp.jifenmao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;

public class BelowListPopView extends PopupWindow {

	@InjectView(R.id.list)
	ListView list;

	private View popwindow;

	private View viewUp;// 点击的对象

	private OnClickList listener;

	public BelowListPopView(Context context) {
		super(context);
		this.popwindow = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.below_list, null);
		RelativeLayout me = (RelativeLayout) popwindow
				.findViewById(R.id.rl_customer);
		me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
				if (listener != null) {
					listener.onclickPersonal();
				}
			}
		});

		setContentView(popwindow);
		// Must follow setContentView, because it fills list from popwindow; while list is still
		// null, show() leaves the adapter unset.
		ButterKnife.inject(this, popwindow);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setFocusable(true);

		// Colour 0 gives a fully transparent window background.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		update();
		
		// Any touch that reaches the root closes the window and is consumed by returning true.
		// isShowing() is read after dismiss(), so onCancel receives the state after closing.
		popwindow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowing()) {
					dismiss();
				}
				listener.onCancel(viewUp, isShowing());
				return true;
			}
		});

	}

	public void show(View view, BaseAdapter adapter, OnClickList l) {
		this.viewUp = view;
		this.listener = l;
		if (list != null) {
			list.setAdapter(adapter);
			list.setOnItemClickListener(onItemClickListener);
		}

		showAsDropDown(view);
	}

	/**
	 * Dismisses before notifying, then passes the adapter's item at the tapped position so the
	 * caller need not look it up.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			dismiss();
			if (listener != null) {
				Object item = parent.getItemAtPosition(position);
				listener.onClick(viewUp, position, item);
			}
		}
	};

	public interface OnClickList {
		/**
		 * 点击PopWindow上背景跟随着显示
		 * @param isShowing
		 */
		public void onCancel(View v, boolean isShowing);

		public void onClick(View v, int position, Object item);
		
		/**
		 * 个人客户
		 */
		public void onclickPersonal();
	}
}
