/*
 * Pages invited users' points into a pull-to-refresh list. onRefresh and onLoadNextPage both go
 * through getPage, which checks the network and asks OrderManagerPresenter for one page, and the
 * result arrives through getPoint. The isRefreshing flag lets only one request run at a time; a
 * response, a cancel or a missing network clears it. mCurrentPage holds the next page to fetch and
 * mTotal counts the rows received, and getPoint uses them to choose between creating, replacing or
 * appending the adapter's rows. bindFragmentPullToRefreshView must run before the first non-empty
 * response, because getPoint sets the adapter on the bound view.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.TabMyIntegralAdapter;
import com.android.shctp.jifenmao.iview.IGetInviteUserPoint;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

/**
 * Pull-to-refresh paging for invited users' points, as ShopInviteListController does for shops.
 */
public class UserInviteListController extends FragmentPullToRefreshBaseController<ListView> implements AdapterView.OnItemClickListener, IGetInviteUserPoint {

    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    private Context mContext = null;
    /**
     * Rows received since the last refresh; 0 means nothing has loaded yet, so a load-more then
     * asks for page 1.
     */
    private int mTotal = 0;
    /**
     * Next page to request; starts at 1 and rises by one after each non-empty page.
     */
    private int mCurrentPage = 1;
    private TabMyIntegralAdapter mAdapter = null;
    private boolean isRefreshing = false;
    OrderManagerPresenter presenter;

    public UserInviteListController(Context context) {
        this.mContext = context;
        presenter = new OrderManagerPresenter(this);
    }

    @Override
    public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> pullToRefreshView) {
        super.bindFragmentPullToRefreshView(pullToRefreshView);
        mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>) pullToRefreshView;
        mfPullToRefresh.setOnItemClickListener(this);
    }

    public void onRefreshComplete(CharSequence label) {
        if (mfPullToRefresh != null) {
            if (label != null) {
                mfPullToRefresh.onRefreshComplete(label);
            } else {
                mfPullToRefresh.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Resetting to 1 makes getPoint replace the adapter's rows instead of appending to them.
        mCurrentPage = 1;
        mTotal = 0;
        getPage(mCurrentPage);
    }

    @Override
    public void onLoadNextPage() {
        if (!isRefreshing) {
            isRefreshing = true;
            // Example: after page 1 brings 10 rows, mTotal is 10 and mCurrentPage is 2, so page 2
            // is requested.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    private void getPage(int page) {
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            onRefreshComplete(null);
            // Cleared here because no response will arrive to clear it.
            isRefreshing = false;
            return;
        }
        presenter.getRecommendUserPoints(mContext, page);
    }

    @Override
    public void onCancelRefresh() {
        isRefreshing = false;
    }

    @Override
    public void onCancelLoadNextPage() {
        isRefreshing = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void getPoint(int error, String errormsg, RecommeData<RecommendUserPoints> data, PageInfo page) {
        // The spinner closes and the lock is released for every error code, so a failed request
        // never blocks the next one.
        onRefreshComplete(null);
        isRefreshing = false;
        switch (error) {
            case 0:
                if (data != null && data.list != null && data.list.size() > 0) {
                    // mCurrentPage above 1 means the rows continue the list. Trace: a refresh
                    // loads page 1, which creates the adapter and moves the page to 2. A load-more
                    // then fetches page 2 and appends it here. A later refresh sets the page back
                    // to 1 and takes the refresh branch below.
                    if (mAdapter != null && mCurrentPage != 1) { //上拉加载更多
                        mAdapter.addNextPage(data.list);
                    } else if (mAdapter == null) {
                        mAdapter = new TabMyIntegralAdapter(mContext, data.list, data.total_count, data.total_price + "");
                        mfPullToRefresh.setAdapter(mAdapter);
                    } else {
                        mAdapter.refresh(data.list);
                    }
                    // Only a non-empty page advances the counters, so after an empty page the next
                    // request asks for the same page.
                    mCurrentPage += 1;
                    mTotal += data.list.size();
                } else {
                    // An empty or missing list, on refresh or on load-more, only shows this toast
                    // and keeps the current rows.
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
