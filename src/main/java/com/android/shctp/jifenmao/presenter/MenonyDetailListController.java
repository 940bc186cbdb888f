/*
 * Drives a paged, pull-to-refresh list of money detail entries for one type. Pull and load-more
 * gestures call getPage, which asks OrderManagerPresenter for a page; the presenter answers
 * through the getMoneyDetail callback. The callback either fills a new adapter, replaces its
 * contents or appends to it. The isRefreshing flag, mCurrentPage and mTotal are shared between the
 * request side and the callback side, and the flag blocks overlapping requests until a result
 * arrives or the request is cancelled.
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

/**
 * 消费明细
 */
public class MenonyDetailListController extends FragmentPullToRefreshBaseController<ListView>
        implements AdapterView.OnItemClickListener, IGetMoneyDetail {

    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;

    private Context mContext = null;

    /**
     * mTotal counts entries received since the last refresh, and mCurrentPage is the next page to
     * request; both are advanced only by a non-empty successful result.
     */
    private int mTotal = 0;
    private int mCurrentPage = 1;

    private MenonyDetailListAdapter mAdapter = null;

    private String type;


    /**
     * Built with this controller as its IGetMoneyDetail listener, so every result comes back
     * through getMoneyDetail.
     */
    OrderManagerPresenter presenter;

    public MenonyDetailListController(Context context, String type) {
        mContext = context;
        this.type = type;
        presenter = new OrderManagerPresenter(this);
    }

    @Override
    public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> pullToRefresh) {
        super.bindFragmentPullToRefreshView(pullToRefresh);
        // The bound view must be a FragmentPullToRefreshAdapterViewBase or this cast throws, and
        // binding must happen before the first successful result, which calls setAdapter on it.
        mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>) pullToRefresh;
        mfPullToRefresh.setOnItemClickListener(this);
    }

    /**
     * A null label falls back to the view's default completion text.
     */
    public void onRefreshComplete(CharSequence label) {
        if (mfPullToRefresh != null) {
            if (label != null) {
                mfPullToRefresh.onRefreshComplete(label);
            } else {
                mfPullToRefresh.onRefreshComplete();
            }
        }
    }

    /**
     * 是否正在刷新或加载更多
     **/
    private boolean isRefreshing = false;

    /**
     * 完成刷新
     */
    protected void onFinishRefresh() {
        isRefreshing = false;
    }

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;

            // A refresh always restarts from page 1 and clears the running count.
            mCurrentPage = 1;
            mTotal = 0;
            getPage(mCurrentPage);
        }
    }

    @Override
    public void onLoadNextPage() {
        if (!isRefreshing) {
            isRefreshing = true;
            // With nothing loaded yet, page 1 is fetched; for example, after page 1 returned 10
            // entries, mCurrentPage is 2 and mTotal is 10, so page 2 is requested.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    private void getPage(int page) {
        // When offline, the spinner is stopped and the flag cleared without contacting the
        // presenter.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            onRefreshComplete(null);
            isRefreshing = false;
            onCancelLoadNextPage();
            onCancelRefresh();
        } else {
             presenter.getMoneyDetailList(mContext, type, page);
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    public void refresh(List<MoneyDetailPoints> listModule) {
        if (null != mAdapter) {
            mAdapter.refresh(listModule);
        }
    }

    public void addNextPage(List<MoneyDetailPoints> listModule) {
        if (null != mAdapter) {
            mAdapter.addNextPage(listModule);
        }
    }

    @Override
    public void getMoneyDetail(int resultCode, String message, List<MoneyDetailPoints> listModule, PageInfo pageInfo) {
        // Runs for every result code, so a failed request never leaves the list stuck in the
        // refreshing state.
        onRefreshComplete(null);
        isRefreshing = false;
        switch (resultCode) {
            case 0:
                // An empty page leaves the counters unchanged, so the next load-more asks for the
                // same page again.
                if (null == listModule
                        || listModule.size() <= 0) {
                    // 提示文字应定义为字符串资源，否则切换语言后文字不改变
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Page 1 replaces the list contents, but entries are sorted with
                    // DateMenoyComparator only when the adapter is first created.
                    if (null == mAdapter || mCurrentPage == 1) {
                        if (null == mAdapter) {
                            Comparator<MoneyDetailPoints> comp = new DateMenoyComparator();
                            Collections.sort(listModule, comp);
                            mAdapter = new MenonyDetailListAdapter(mContext, type, listModule);
                            mfPullToRefresh.setAdapter(mAdapter);
                        } else {
                            mAdapter.refresh(listModule);
                        }
                    } else {
                        mAdapter.addNextPage(listModule);
                    }
                    mCurrentPage++;
                    mTotal += listModule.size();
                }
                break;
            // A code of -99 shows the network message, and any other non-zero code shows the
            // generic failure message.
            case -99:
                Toast.makeText(mContext, R.string.toast_network,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
