/*
 * A fragment that hosts one pull-to-refresh view and keeps its settings in fields, so callers can
 * configure it before or after the view exists. onCreateView builds the view once, either by
 * inflating mLayout and finding mListViewId or by asking the subclass. It then replays the mode,
 * listeners, label, background and any pending refresh or completion, and calls
 * onInitPullToRefreshView. Each setter stores its value and also applies it when ptrv is present.
 * onDestroyView drops the view, so the next onCreateView rebuilds it.
 */
package com.android.shctp.jifenmao.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

public abstract class FragmentPullToRefreshBase<T extends View> extends
		BaseFragment {
	private int mLayout = 0;
	private int mListViewId = 0;
	private View contentView = null;
	private PullToRefreshBase<T> ptrv = null;

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mlRefresh = null;
	private OnPullEventListener<T> mlPullEvent = null;
	private OnLastItemVisibleListener mlLastVisible = null;

	private boolean mbSetToRefresh = false;
	private boolean mbRefreshComplete = false;

	private CharSequence msLastUpdateLabel = null;
	private int mresBackground = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view is reused when the view is requested again without onDestroyView in
		// between.
		if (contentView == null) {
			// setLayout must be called before this point to use an inflated layout. Otherwise
			// selfGetPullToRefreshView supplies a view sized to fill its parent.
			if (mLayout != 0 && mListViewId != 0) {
				contentView = View.inflate(getActivity(), mLayout, null);
				ptrv = (PullToRefreshBase<T>) contentView
						.findViewById(mListViewId);
			} else {
				ptrv = selfGetPullToRefreshView();
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				ptrv.setLayoutParams(lp);
				contentView = ptrv;
			}
		}

		ptrv.setMode(mMode);
		ptrv.setOnRefreshListener(mlRefresh);
		ptrv.setOnPullEventListener(mlPullEvent);
		ptrv.getLoadingLayoutProxy().setLastUpdatedLabel(msLastUpdateLabel);
		// A refresh requested while no view existed starts here, after REFRESH_DELAYED.
		if (mbSetToRefresh)
			setRefreshingDelayed();
		// A completion requested before the view existed is applied once and then cleared.
		if (mbRefreshComplete) {
			mbRefreshComplete = false;
			ptrv.onRefreshComplete();
		}

		if (mresBackground != 0)
			ptrv.getRefreshableView().setBackgroundResource(mresBackground);

		onInitPullToRefreshView(ptrv);

		// A view can have only one parent, so the cached view is detached from any earlier
		// container before it is returned.
		ViewGroup vg = (ViewGroup) contentView.getParent();
		if (vg != null)
			vg.removeView(contentView);

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		contentView = null;
		ptrv = null;
	}

	protected abstract PullToRefreshBase<T> selfGetPullToRefreshView();

	protected abstract void onInitPullToRefreshView(PullToRefreshBase<T> ptrv);

	public PullToRefreshBase<T> getPullToRefreshView() {
		return ptrv;
	}

	public void setLayout(int layout, int listViewId) {
		mLayout = layout;
		mListViewId = listViewId;
	}

	public void setMode(Mode mode) {
		// Does nothing when the mode is unchanged.
		if (false == mMode.equals(mode)) {
			mMode = mode;

			if (ptrv != null)
				ptrv.setMode(mMode);
		}
	}

	public void setOnRefreshListener(OnRefreshListener2<T> l) {
		mlRefresh = l;

		if (ptrv != null)
			ptrv.setOnRefreshListener(mlRefresh);
	}

	public void setOnPullEventListener(OnPullEventListener<T> l) {
		mlPullEvent = l;

		if (ptrv != null)
			ptrv.setOnPullEventListener(mlPullEvent);
	}

	/**
	 * Only stored. The subclass forwards last-item events to onLastItemVisible, which calls this
	 * listener.
	 */
	public void setOnLastItemVisibleListener(OnLastItemVisibleListener l) {
		mlLastVisible = l;
	}

	public void setBackground(int res) {
		mresBackground = res;

		if (ptrv != null && mresBackground != 0)
			ptrv.getRefreshableView().setBackgroundResource(mresBackground);
	}

	protected void onLastItemVisible() {
		if (mlLastVisible != null)
			mlLastVisible.onLastItemVisible();
	}

	/**
	 * Delay in milliseconds used by setRefreshingDelayed.
	 */
	private static final int REFRESH_DELAYED = 500;

	/**
	 * Returns null while no view exists.
	 */
	public State getState() {
		State s = null;

		if (ptrv != null)
			s = ptrv.getState();

		return s;
	}

	public void setLastUpdateLabel(CharSequence label) {
		msLastUpdateLabel = label;

		if (ptrv != null) {
			ptrv.getLoadingLayoutProxy().setLastUpdatedLabel(
					msLastUpdateLabel);
		}
	}

	/**
	 * Without a view, the request stays flagged and onCreateView starts it. With a view, the
	 * refresh starts at once and the refresh listener is called directly.
	 */
	public void setRefreshing() {
		mbRefreshComplete = false;
		mbSetToRefresh = true;

		if (ptrv != null) {
			mbSetToRefresh = false;
			ptrv.setRefreshing();
			// The served pull-to-refresh library only calls its listener on a pull.
			if (mlRefresh != null) mlRefresh.onPullDownToRefresh(ptrv);
		}
	}

	public void setRefreshingDelayed() {
		mbRefreshComplete = false;
		mbSetToRefresh = true;

		if (ptrv != null) {
			// The task checks ptrv again because onDestroyView may clear it during the 500 ms
			// wait.
			ptrv.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (ptrv != null) {
						mbSetToRefresh = false;
						ptrv.setRefreshing();
						if (mlRefresh != null) mlRefresh.onPullDownToRefresh(ptrv);
					}
				}
			}, REFRESH_DELAYED);
		}
	}

	/**
	 * Reports DISABLED while no view exists.
	 */
	public Mode getCurrentMode() {
		return ptrv != null ? ptrv.getCurrentMode() : Mode.DISABLED;
	}

	/**
	 * Cancels any pending refresh request. Without a view, the completion is kept for onCreateView
	 * to apply.
	 */
	public void onRefreshComplete() {
		mbSetToRefresh = false;
		mbRefreshComplete = true;

		if (ptrv != null) {
			mbRefreshComplete = false;
			ptrv.onRefreshComplete();
		}
	}

	public void onRefreshComplete(CharSequence lastUpdateLabel) {
		mbRefreshComplete = true;
		msLastUpdateLabel = lastUpdateLabel;

		if (ptrv != null) {
			mbRefreshComplete = false;
			ptrv.getLoadingLayoutProxy().setLastUpdatedLabel(
					msLastUpdateLabel);
			ptrv.onRefreshComplete();
		}
	}
}
