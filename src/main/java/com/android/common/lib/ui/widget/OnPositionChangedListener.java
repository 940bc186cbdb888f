/*
 * Callback that receives an adapter view along with a position and a width.
 */
package com.android.common.lib.ui.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;

public interface OnPositionChangedListener {
	public void onPositionChanged(AdapterView<ListAdapter> parent, int position,
			int width);
}
