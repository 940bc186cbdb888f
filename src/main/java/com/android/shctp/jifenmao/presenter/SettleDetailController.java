/*
 * Controls a pull-to-refresh ListView of settlement records, fetched a page at a time through
 * OrderManagerPresenter.getSettleList; the results come back through the getSettleList callback of
 * IShopSettleListView. A single isRefreshing flag serializes refresh and load-more, so only one
 * request runs at a time. mCurrentPage holds the next page to request and mTotal the number of
 * rows shown. bindFragmentPullToRefreshView has to run first, because results are attached to the
 * view it binds.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.SettleListAdapter;
import com.android.shctp.jifenmao.iview.IShopSettleListView;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Settlement;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.List;

public class SettleDetailController extends FragmentPullToRefreshBaseController<ListView>
    implements IShopSettleListView, AdapterView.OnItemClickListener {

    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    private Context mContext = null;
    private int mTotal = 0;
    /**
     * The next page to request. It moves forward only when a page returns rows.
     */
    private int mCurrentPage = 1;
    private SettleListAdapter mAdapter = null;
    /**
     * Shared guard for refresh and load-more. It is cleared by the callback, by either cancel
     * method, or by a missing network.
     */
    private boolean isRefreshing = false;
    OrderManagerPresenter presenter;

    public SettleDetailController(Context context) {
        this.mContext = context;
        presenter = new OrderManagerPresenter(this);
    }

    @Override
    public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> pullToRefreshView) {
        super.bindFragmentPullToRefreshView(pullToRefreshView);
        mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>)pullToRefreshView;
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

    protected void onFinishRefresh() {
        isRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // A refresh requested while any load is pending is ignored.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Both counters restart, so page 1 is fetched and the zero total routes the result to the
        // replace branch.
        mCurrentPage = 1;
        mTotal = 0;
        getPage(mCurrentPage);
    }

    @Override
    public void onLoadNextPage() {
        // Load-more is ignored while another request is pending.
        if (!isRefreshing) {
            isRefreshing = true;
            // mCurrentPage already points at the next page after each successful load
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    private void getPage(int page) {
        // No request is sent offline, so the spinner and the flag must be reset here; no callback
        // will follow.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            onRefreshComplete(null);
            isRefreshing = false;
            onCancelLoadNextPage();
            onCancelRefresh();
            return;
        }
        presenter.getSettleList(mContext,page);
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
    public void getSettleList(int error, String errmsg,PageInfo pageInfo, List<Settlement> data) {
        // The spinner stops and the guard clears for every outcome, before the error code is
        // examined.
        onRefreshComplete(null);
        isRefreshing = false;
        switch (error) {
            case 0:
                if (data != null && data.size() > 0) {
                    // The first page after a refresh (mTotal cleared) replaces the list with a
                    // new adapter. Later non-empty pages go to addData.
                    if(mAdapter == null || mTotal == 0){
                        mAdapter = new SettleListAdapter(mContext, data);
                        mfPullToRefresh.setAdapter(mAdapter);
                    }else{
                        mAdapter.addData(data);
                    }
                    // For example, after a first page of 20 rows mCurrentPage is 2 and mTotal is
                    // 20.
                    mCurrentPage += 1;
                    mTotal += data.size();
                } else {
                    // An empty page leaves both counters unchanged, so a later load-more requests
                    // the same page again.
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            // -99 shows the network toast; any other non-zero code shows the generic failure
            // toast.
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
