/*
 * Runs a pull-to-refresh ListView of RebatePoints. onRefresh and onLoadNextPage request a page
 * through OrderManagerPresenter, and fanli consumes the answer. The isRefreshing flag allows one
 * request at a time: it is set before sending and cleared on the answer, when there is no network,
 * or on cancel. mCurrentPage is the next page to ask for, and mTotal counts rows loaded since the
 * last pull-down; both advance only on a non-empty successful page. The adapter is created on the
 * first non-empty page and attached to the bound view.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.IntegralRebateAdapter;
import com.android.shctp.jifenmao.iview.IGetFanli;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.utils.DateRebateComparator;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 返利列表操作类
 *
 */
public class RebateListController extends FragmentPullToRefreshBaseController<ListView> implements
        AdapterView.OnItemClickListener, IGetFanli {
    
    /** 下拉刷新View包装类 */
    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    
    /** 用于记录上下文对象 */
    private Context mContext = null;
    
    /** 用于记录返利总数 */
    private int mTotal = 0;
    
    /** 用于记录当前页数 */
    private int mCurrentPage = 1;
    
    /** 适配器类实例 */
    private IntegralRebateAdapter mAdapter = null;
    
    /** 标记是否在刷新数据 */
    private boolean isRefreshing = false;
    
    /**
     * Built with this controller as its IGetFanli target.
     */
    OrderManagerPresenter presenter;

    /**
     * 初始化对象
     *
     * @param context 上下文对象
     */
    public RebateListController(Context context) {
        mContext = context;
        presenter = new OrderManagerPresenter(this);
    }

    @Override
    public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> fragmentPullToRefresh) {
        super.bindFragmentPullToRefreshView(fragmentPullToRefresh);
        // The cast requires an adapter-view wrapper; passing any other FragmentPullToRefreshBase
        // subclass throws ClassCastException here.
        mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>) fragmentPullToRefresh;
        mfPullToRefresh.setOnItemClickListener(this);
    }

    /**
     * 刷新完成，隐藏刷新动画 
     *
     * @param label 当控件为最后一行显示此文本
     * @see com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase#onRefreshComplete(CharSequence)
     */
    public void onRefreshComplete(CharSequence label) {
        // Does nothing before a view is bound. A null label selects the overload without
        // arguments.
        if (mfPullToRefresh != null) {
            if (label != null) {
                mfPullToRefresh.onRefreshComplete(label);
            } else {
                mfPullToRefresh.onRefreshComplete();
            }
        }
    }

    /**
     * 标记结束刷新
     *
     */
    protected void onFinishRefresh() {
        isRefreshing = false;
    }

    /**
     * 下来拉刷新数据
     *
     */
    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Resetting mCurrentPage to 1 is what makes fanli
        // replace the rows instead of appending them.
        if (!isRefreshing) {
            isRefreshing = true;
            mCurrentPage = 1;
            mTotal = 0;
            getPage(mCurrentPage);
        }
    }

    /**
     * 加载下一页
     *
     */
    @Override
    public void onLoadNextPage() {
        if (!isRefreshing) {
            isRefreshing = true;
            // Asks for page 1 when nothing is loaded yet, and otherwise for mCurrentPage, which
            // fanli has already moved past the last page. Example: after two loaded pages
            // mCurrentPage is 3, so page 3 is requested.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    /**
     * 返回返利总数
     *
     * @return 返利总数
     */
    public int getTotal() {
        return mTotal;
    }

    /**
     * 用于获取某一页返利数据
     *
     * @param page 用于记录当前页数
     */
    private void getPage(int page) {

        // Without a network no request is sent. The flag must be cleared here, or every later
        // gesture would stay blocked by the isRefreshing check.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
        	onRefreshComplete(null);
            isRefreshing = false;
            //网络不可用，取消刷新及加载下一页
            onCancelLoadNextPage();
            onCancelRefresh();
        } else {
        	// isRefreshing stays true until fanli runs.
        	presenter.getFanli(mContext, page);
        }
    }

    /**
     * 刷新出现错误，取消刷新首页数据
     *
     */
    @Override
    public void onCancelRefresh() {
        isRefreshing = false;
    }

    /**
     * 加载下一页出现错误，取消加载下一页数据
     *
     */
    @Override
	public void onCancelLoadNextPage() {
        isRefreshing = false;
    }

    /**
     * 条目点击
     *
     * @param parent 点击父控件
     * @param view 点击的View控件
     * @param position 点击条目所在位置 
     * @param id 点击条目ID
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

    /**
     * 进入界面刷新数据
     *
     * @param fanliList 新的返利列表
     */
    public void refresh(List<RebatePoints> fanliList) {
        // Both helpers do nothing until the first page has created the adapter.
        if (mAdapter != null) {
        	mAdapter.refresh(fanliList);
        }
    }

    /**
     * 上拉加载数据添加
     *
     * @param fanliList 需要添加的返利
     */
    public void addNextPage(List<RebatePoints> fanliList) {
        if (mAdapter != null) {
        	mAdapter.addNextPage(fanliList);
        }
    }

	@Override
	public void fanli(int errorCode, String errorMessage,
			List<RebatePoints> data) {
		//关闭下拉刷新或者加载更多动画
        onRefreshComplete(null);
        //关闭请求阻拦器
        isRefreshing = false;
        
        // -99 shows the network toast, and every other non-zero code shows the generic failure
        // toast. In both cases the rows and counters are left as they were.
        switch (errorCode) {
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // An empty page leaves mCurrentPage and mTotal unchanged, so the next load-more
                // asks for the same page again.
                if (data == null || data.size() <= 0) {
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    //根据当前页码，刷新数据或者添加数据
                    if (mAdapter != null && mCurrentPage != 1) {
                    	// Reached only after the first successful page, because that page moves
                    	// mCurrentPage to 2.
                    	mAdapter.addNextPage(data);
                    } else if (mAdapter == null) {
                    	// DateRebateComparator sorts only the page that creates the adapter. Later
                    	// pages are added or refreshed in the order they arrive.
                    	Comparator comp = new DateRebateComparator();//排序
                    	Collections.sort(data, comp);
                    	mAdapter = new IntegralRebateAdapter(mContext,data);
                        // mfPullToRefresh must already be bound at this point.
                        mfPullToRefresh.setAdapter(mAdapter);
                    } else {
                    	mAdapter.refresh(data);
                    }

                    // Example: a first page of 10 rows leaves mCurrentPage at 2 and mTotal at 10.
                    mCurrentPage++;
                    mTotal += data.size();
                }
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
	}
}
