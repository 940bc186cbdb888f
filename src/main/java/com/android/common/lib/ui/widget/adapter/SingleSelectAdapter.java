/*
 * Makes select clear every stored state first, and makes tapping an already selected item do
 * nothing. On each select the listener is told once for the clear and again for the new position.
 */
package com.android.common.lib.ui.widget.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.R;

public abstract class SingleSelectAdapter extends SelectableAdapter {

	@Override
	public void select(int position) {
		innerClearSelection();
		super.select(position);
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View selectableView = getSelectableView(position, convertView, parent);
		View vSelector = getSelector(position, selectableView);
		if(null != vSelector){
			vSelector.setTag(R.id.tag_selector_item, selectableView);
			vSelector.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the selected item does nothing, so a click never unselects.
					// onSelect can veto the selection.
					final boolean selectState = getSelectState(position);
					if (!selectState && onSelect(position)) {
						select(position);
					}
				}
			});
		}
		// The drawn state still comes from the shared stored states, so positions marked through
		// check(int, View, boolean) also show as selected.
		final boolean selectState = getSelectState(position);
		check(selectableView, selectState);
		return selectableView;
	}
}
