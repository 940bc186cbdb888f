/*
 * Runs a pull-to-refresh ListView of invited-registration points. onRefresh and onLoadNextPage
 * request a page through OrderManagerPresenter, and getPoint consumes the answer through
 * IGetInviteRegister. The isRefreshing flag allows one request at a time: it is set before sending
 * and cleared on the answer, when there is no network, or on cancel. mCurrentPage decides between
 * creating, refreshing and appending, and it advances only on a non-empty successful page. The
 * first such page also gives the adapter its summary count and price.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.TabRegisterAdapter;
import com.android.shctp.jifenmao.iview.IGetInviteRegister;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendRegisterPoints;
import com.android.shctp.jifenmao.utils.DateRegisterComparator;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 邀请注册列表操作类
 *
 */
public class RegisterInviteListController extends FragmentPullToRefreshBaseController<ListView> implements
        AdapterView.OnItemClickListener, IGetInviteRegister {
    
    /** 下拉刷新View包装类 */
    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    
    /** 用于记录上下文对象 */
    private Context mContext = null;
    
    /** 用于记录邀请注册总数 */
    private int mTotal = 0;
    
    /** 用于记录当前页数 */
    private int mCurrentPage = 1;
    
    /** 适配器类实例 */
    private TabRegisterAdapter mAdapter = null;
    
    /** 标记是否在刷新数据 */
    private boolean isRefreshing = false;
    
    /**
     * Built with this controller as its IGetInviteRegister target.
     */
    OrderManagerPresenter presenter;

    /**
     * 初始化对象
     *
     * @param context 上下文对象
     */
    public RegisterInviteListController(Context context) {
        mContext = context;
        presenter = new OrderManagerPresenter(this);
    }

    @Override
    public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> fragmentPullToRefresh) {
        super.bindFragmentPullToRefreshView(fragmentPullToRefresh);
        // The cast requires an adapter-view wrapper; any other FragmentPullToRefreshBase subclass
        // throws ClassCastException here.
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
        // Ignored while a request is pending. Resetting mCurrentPage to 1 makes getPoint refresh
        // the existing adapter instead of appending.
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
            // Asks for page 1 when nothing is loaded, and otherwise for mCurrentPage, which
            // getPoint has already moved past the last loaded page. Example: after three pages
            // mCurrentPage is 4.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    /**
     * 返回邀请注册总数
     *
     * @return 邀请注册总数
     */
    public int getTotal() {
        return mTotal;
    }

    /**
     * 用于获取某一页邀请注册数据
     *
     * @param page 用于记录当前页数
     */
    private void getPage(int page) {

        // Without a network no request is sent. Clearing the flag here keeps later gestures from
        // being blocked.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
        	onRefreshComplete(null);
            isRefreshing = false;
            //网络不可用，取消刷新及加载下一页
            onCancelLoadNextPage();
            onCancelRefresh();
        } else {
        	// isRefreshing stays true until getPoint runs.
        	presenter.getRecommendRegisterPoints(mContext, page);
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
     * @param registerList 新的邀请注册列表
     */
    public void refresh(List<RecommendRegisterPoints> registerList) {
        // Both helpers do nothing until the first non-empty page has created the adapter.
        if (mAdapter != null) {
        	mAdapter.refresh(registerList);
        }
    }

    /**
     * 上拉加载数据添加
     *
     * @param registerList 需要添加的邀请注册记录
     */
    public void addNextPage(List<RecommendRegisterPoints> registerList) {
        if (mAdapter != null) {
        	mAdapter.addNextPage(registerList);
        }
    }

	@Override
	public void getPoint(int errorCode, String errorMessage, RecommeData<RecommendRegisterPoints> data, PageInfo page) {
		//关闭下拉刷新或者加载更多动画
        onRefreshComplete(null);
        //关闭请求阻拦器
        isRefreshing = false;
        
        // -99 shows the network toast, and every other non-zero code shows the generic failure
        // toast. The rows and counters are left unchanged.
        switch (errorCode) {
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The null checks cover a missing wrapper as well as a missing or empty list. In
                // any of these cases the counters stay put, so the same page is asked for again.
                if (data == null ||data.list == null|| data.list.size() <= 0) {
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    //根据当前页码，刷新数据或者添加数据
                    if (mAdapter != null && mCurrentPage != 1) {
                    	// Reached only after the first successful page, because that page moves
                    	// mCurrentPage to 2.
                    	mAdapter.addNextPage(data.list);
                    } else if (mAdapter == null) {
                    	// DateRegisterComparator sorts only the page that creates the adapter.
                    	// Later pages are appended or refreshed in the order they arrive.
                    	Comparator comp = new DateRegisterComparator();//排序
                    	Collections.sort(data.list, comp);
                    	// total_count and total_price are passed only at creation, and total_price
                    	// is turned into a String by concatenation. refresh and addNextPage pass
                    	// the list alone.
                    	mAdapter = new TabRegisterAdapter(mContext,data.list,data.total_count,data.total_price+"");
                        mfPullToRefresh.setAdapter(mAdapter);
                    } else {
                    	mAdapter.refresh(data.list);
                    }

                    // Example: a first page of 15 rows leaves mCurrentPage at 2 and mTotal at 15.
                    mCurrentPage++;
                    mTotal += data.list.size();
                }
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
	}
}
