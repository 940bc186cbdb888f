/*
 * A selectable tab adapter that also returns the fragment page for each position.
 */
package com.android.common.lib.ui.fragment;

import android.support.v4.app.Fragment;

import com.android.common.lib.ui.widget.adapter.SelectableAdapter;

public abstract class TabFragmentAdapter extends SelectableAdapter {
	public abstract Fragment getFragmentPage(int position);
}
