/*
 * Wraps a PopupWindow around an inflated ListView. The constructor builds the view and its fixed
 * behaviour once, init sets the size, adapter and listeners for each show, and
 * showPopWindowAsLocation opens it under an anchor. The row-click wrapper stays installed and
 * forwards to whichever listener init stored last.
 */
package com.android.shctp.jifenmao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.shctp.jifenmao.R;

/**
 * Popup with a list of cashiers, shown below the title bar of the payment records screen.
 * A tap on a row closes the popup first and then calls the item listener.
 */
public class RecordSelectPopWindow extends PopupWindow {

	private ListView list;

	private AdapterView.OnItemClickListener itemListener;

	public RecordSelectPopWindow(Context context) {
		super(context);
		View popwindow = LayoutInflater.from(context).inflate(
				R.layout.pop_cashier_select_records, null);
		list = (ListView) popwindow.findViewById(R.id.listview);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// dismiss runs the OnDismissListener set in init before the item listener sees the
				// click.
				dismiss();
				if (itemListener != null) {
					itemListener.onItemClick(parent, view, position, id);
				}
			}
		});
		setContentView(popwindow);
		// Focusable so that the popup receives the back key.
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.pop_record_select_anim);
	}

	/**
	 * Sets size, rows and listeners; called again before every show.
	 */
	public void init(int width, int height, ListAdapter adapter,
			AdapterView.OnItemClickListener l, OnDismissListener dismissListener) {
		setWidth(width);
		setHeight(height);
		list.setAdapter(adapter);
		// Replaces the previous listener; passing null makes a row tap only close the popup.
		this.itemListener = l;
		setOnDismissListener(dismissListener);
	}

	/**
	 * Shows the popup below anchor, offset by x and y.
	 */
	public void showPopWindowAsLocation(View anchor, int x, int y) {
		// Places the popup's top-left corner at the anchor's bottom-left, shifted by x and y
		// pixels.
		showAsDropDown(anchor, x, y);
	}
}
