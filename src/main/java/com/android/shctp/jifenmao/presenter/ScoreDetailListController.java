/*
 * Controls a pull-to-refresh ListView of money/point detail records, fetched page by page through
 * TransactionPresenter.getScoreList and filtered by the type and scoreType given at construction.
 * onRefresh and onLoadNextPage share the isRefreshing flag, so only one request is in flight at a
 * time. getMoneyDetail, the presenter's callback, clears that flag, ends the refresh animation and
 * puts the rows into the adapter. bindFragmentPullToRefreshView must run before the first
 * successful result, because the adapter is attached to the bound view.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.MenonyDetailListAdapter;
import com.android.shctp.jifenmao.iview.IGetMoneyDetail;
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.utils.DateMenoyComparator;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreDetailListController extends FragmentPullToRefreshBaseController<ListView>
        implements AdapterView.OnItemClickListener, IGetMoneyDetail {

    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    private Context mContext = null;
    private int mTotal = 0;
    /**
     * The next page to request. It starts at 1 and advances only after a non-empty page.
     */
    private int mCurrentPage = 1;
    private MenonyDetailListAdapter mAdapter = null;
    /**
     * Set when a request starts; cleared on a result, on cancel, or when there is no network.
     */
    private boolean isRefreshing = false;
    TransactionPresenter presenter;
    private String type ;
    private String scoreType ;

    public ScoreDetailListController(Context context,String type,String scoreType) {
        this.mContext = context;
        this.type = type ;
        this.scoreType = scoreType ;
        presenter = new TransactionPresenter(this);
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
        // A refresh that arrives while any load is pending is dropped.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Resetting to page 1 is what makes getMoneyDetail replace the list instead of appending
        // to it.
        mCurrentPage = 1;
        mTotal = 0;
        getPage(mCurrentPage);
    }

    @Override
    public void onLoadNextPage() {
        if (!isRefreshing) {
            isRefreshing = true;
            // With nothing loaded yet (mTotal 0), this fetches page 1; otherwise it fetches
            // mCurrentPage. For example, after two non-empty pages mCurrentPage is 3.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    private void getPage(int page) {
        // With no network the request is never sent and no callback will come, so the flag and the
        // spinner are reset here.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            onRefreshComplete(null);
            isRefreshing = false;
            onCancelLoadNextPage();
            onCancelRefresh();
            return;
        }
        presenter.getScoreList(mContext,type,scoreType,page);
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
     * refresh and addNextPage do nothing until the first result has created the adapter.
     */
    public void refresh(List<MoneyDetailPoints> dataList) {
        if(mAdapter == null) {
            return;
        }
        mAdapter.refresh(dataList);
    }

    public void addNextPage(List<MoneyDetailPoints> dataList) {
        if(mAdapter == null) {
            return;
        }
        mAdapter.addNextPage(dataList);
    }

    @Override
    public void getMoneyDetail(int errorCode, String errorMessage, List<MoneyDetailPoints> data, PageInfo pageinfo) {
        onRefreshComplete(null);
        isRefreshing = false;
        switch (errorCode) {
            case 0:
                if (data != null && data.size() > 0) {
                    // Three cases. If an adapter exists and this is not page 1, the rows are
                    // appended. If there is no adapter yet, the first batch is sorted with
                    // DateMenoyComparator and the adapter is created. If an adapter exists after a
                    // refresh (page 1), its contents are replaced. Only that first batch is
                    // sorted.
                    if(mAdapter != null && mCurrentPage != 1){ //上拉加载更多
                        mAdapter.addNextPage(data);
                    }else if(mAdapter == null){
                        Comparator<MoneyDetailPoints> comp = new DateMenoyComparator();
                        Collections.sort(data,comp);
                        mAdapter = new MenonyDetailListAdapter(mContext,type,data);
                        // The adapter is attached once; every later batch reuses it.
                        mfPullToRefresh.setAdapter(mAdapter);
                    }else{
                        mAdapter.refresh(data);
                    }
                    mCurrentPage += 1;
                    mTotal += data.size();
                } else {
                    // An empty page leaves mCurrentPage and mTotal unchanged, so the next
                    // load-more asks for the same page again.
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            // -99 gets the network toast; any other non-zero code gets the generic failure toast.
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
