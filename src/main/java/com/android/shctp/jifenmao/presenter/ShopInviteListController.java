/*
 * Controls a pull-to-refresh ListView of recommended-shop point records, requested page by page
 * through OrderManagerPresenter.getRecommendShopPoints and returned to getPoint through the
 * IGetInviteShopPoint interface. isRefreshing serializes requests; mCurrentPage tracks the next
 * page to fetch and mTotal the rows loaded. Each response wraps its rows in a RecommeData. That
 * object's total_count and total_price reach the adapter only when the adapter is first created.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.TabShopIntegralAdapter;
import com.android.shctp.jifenmao.iview.IGetInviteShopPoint;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.List;

public class ShopInviteListController extends FragmentPullToRefreshBaseController<ListView> implements AdapterView.OnItemClickListener, IGetInviteShopPoint {

    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    private Context mContext = null;
    private int mTotal = 0;
    /**
     * The next page to request. It starts at 1 and advances after each non-empty page.
     */
    private int mCurrentPage = 1;
    private TabShopIntegralAdapter mAdapter = null;
    private boolean isRefreshing = false;
    OrderManagerPresenter presenter;

    public ShopInviteListController(Context context) {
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

    protected void onFinishRefresh() {
        isRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // A refresh is dropped while any request is pending.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Going back to page 1 makes getPoint replace the list contents rather than append to
        // them.
        mCurrentPage = 1;
        mTotal = 0;
        getPage(mCurrentPage);
    }

    @Override
    public void onLoadNextPage() {
        if (!isRefreshing) {
            isRefreshing = true;
            // When nothing has loaded yet this requests page 1; otherwise it requests
            // mCurrentPage. For example, after one non-empty page that is 2.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    private void getPage(int page) {
        // With no network nothing is sent and no callback will arrive, so the spinner and the
        // guard are reset here.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            onRefreshComplete(null);
            isRefreshing = false;
            onCancelLoadNextPage();
            onCancelRefresh();
            return;
        }
        presenter.getRecommendShopPoints(mContext, page);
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


    /**
     * Both list helpers do nothing until getPoint has created the adapter.
     */
    public void refresh(List<RecommendShopPoints> dataList) {
        if(mAdapter == null) {
            return;
        }
        mAdapter.refresh(dataList);
    }

    public void addNextPage(List<RecommendShopPoints> dataList) {
        if(mAdapter == null) {
            return;
        }
        mAdapter.addNextPage(dataList);
    }

    @Override
    public void getPoint(int error, String errormsg, RecommeData<RecommendShopPoints> data, PageInfo page) {
        // The spinner stops and the guard clears for every outcome.
        onRefreshComplete(null);
        isRefreshing = false;
        switch (error) {
            case 0:
                // Success needs a wrapper with a non-empty list. Anything else counts as "no more
                // data".
                if (data != null && data.list != null && data.list.size() > 0) {
                    // Three cases. If an adapter exists and this is not page 1, the rows are
                    // appended. If there is no adapter yet, one is created with the list and the
                    // totals. If an adapter exists after a refresh, its rows are replaced.
                    if(mAdapter != null && mCurrentPage != 1){ //上拉加载更多
                        mAdapter.addNextPage(data.list);
                    }else if(mAdapter == null){
                        // total_price is turned into a string by concatenation. Later refreshes do
                        // not pass the totals on again.
                        mAdapter = new TabShopIntegralAdapter(mContext, data.list,data.total_count, data.total_price + "");
                        mfPullToRefresh.setAdapter(mAdapter);
                    }else{
                        mAdapter.refresh(data.list);
                    }
                    // Counters move only for non-empty pages. For example, 15 rows on page 1 leave
                    // mCurrentPage at 2 and mTotal at 15.
                    mCurrentPage += 1;
                    mTotal += data.list.size();
                } else {
                    // An empty page keeps both counters, so the next load-more asks for the same
                    // page.
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            // -99 shows the network toast; every other non-zero code shows the generic failure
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
