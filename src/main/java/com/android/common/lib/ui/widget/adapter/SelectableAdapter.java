/*
 * Keeps a per-position selection state for an adapter whose items have a tap target. getView
 * builds the item, makes the view from getSelector toggle that position, then draws the stored
 * state with check(View, boolean). select, unselect and clearSelections change the state and call
 * notifyDataSetChanged. The inner variants and check(int, View, boolean) change only the state and
 * the listener, which each change informs with the current selected positions.
 */
package com.android.common.lib.ui.widget.adapter;

import android.annotation.SuppressLint;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.common.lib.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter extends BaseAdapter {

	protected abstract void check(View convertView, boolean isChecked);

	public abstract View getSelectableView(final int position,
			View convertView, ViewGroup parent);

	protected abstract View getSelector(int position, View convertView);

	private OnSelectionChangedListener lChanged;
	/**
	 * Counter moved by innerSelect and innerUnselect when the state changes; it is not recomputed from
	 * itemStates.
	 */
	private int selectCount = 0;
	/**
	 * Unselecting stores false instead of deleting the entry, and lookups default to false.
	 */
	private SparseBooleanArray itemStates = new SparseBooleanArray();

	public void clearSelections() {
		innerClearSelection();
		notifyDataSetChanged();
	}

	protected void innerClearSelection() {
		itemStates.clear();
		selectCount = 0;
		if (null != lChanged) {
			lChanged.onSelectionChanged(getSelections());
		}
	}

	/**
	 * Scans only 0 to getCount-1, so states stored beyond the count are not reported. Returns
	 * null, not an empty list, when nothing is selected or the count is 0.
	 */
	public ArrayList<Integer> getSelections() {
		final int count = getCount();
		if (0 != count) {
			ArrayList<Integer> selections = new ArrayList<Integer>();
			for (int i = 0; i < count; i++) {
				if (itemStates.get(i, false)) {
					selections.add(i);
				}
			}
			if (0 == selections.size()) {
				selections = null;
			}
			return selections;
		}
		return null;
	}

	/**
	 * A null list is ignored. The clear here does not notify, but the listener fires once per
	 * listed position and once more at the end.
	 */
	public void setSelections(final List<Integer> selections) {
		if (null != selections) {
			itemStates.clear();
			selectCount = 0;
			addSelections(selections);
		}
	}

	public void addSelections(final List<Integer> selections) {
		if (null != selections) {
			for (int i = 0; i < selections.size(); i++) {
				innerSelect(selections.get(i));
			}
			if (null != lChanged) {
				lChanged.onSelectionChanged(getSelections());
			}
		}
	}

	public void select(int position) {
		innerSelect(position);
		notifyDataSetChanged();
	}

	protected void innerSelect(int position) {
		// The count rises only on a change from false to true, so a position selected twice or
		// listed twice counts once.
		if (!itemStates.get(position, false)) {
			selectCount += 1;
		}
		itemStates.append(position, true);
		if (null != lChanged) {
			lChanged.onSelectionChanged(getSelections());
		}
	}

	public void unselect(int position) {
		innerUnselect(position);
		notifyDataSetChanged();
	}

	protected void innerUnselect(int position) {
		if (itemStates.get(position, false)) {
			selectCount -= 1;
		}
		itemStates.append(position, false);
		if (null != lChanged) {
			lChanged.onSelectionChanged(getSelections());
		}
	}

	public boolean getSelectState(int position) {
		return itemStates.get(position);
	}

	protected boolean onSelect(int position) {
		return true;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener l) {
		lChanged = l;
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
					// Selecting goes through onSelect, which can refuse, and then select triggers
					// a data change. Unselecting redraws only the tapped item's view, taken from
					// the tag, without a data change.
					final boolean selectState = getSelectState(position);
					if (!selectState) {
						if(onSelect(position)){
							select(position);
						}
					} else {
						innerUnselect(position);
						View showSelectableView = (View) v.getTag(R.id.tag_selector_item);
						check(showSelectableView, !selectState);
					}
				}
			});			
		}
		final boolean selectState = getSelectState(position);
		check(selectableView, selectState);
		return selectableView;
	}
	/** 非动画选中项 */
	public void check(final int position, final View convertView, final boolean checked){
		if(checked){
			innerSelect(position);
		}else{
			innerUnselect(position);
		}
		check(convertView, checked);
	}

	public static interface OnSelectionChangedListener {

		public void onSelectionChanged(ArrayList<Integer> selections);

	}

}
