/*
 * Runs a pull-to-refresh ListView of payment records (Order rows) for one cashierId, shown through
 * PaymentRecordsAdapter. onRefresh and onLoadNextPage ask OrderManagerPresenter for a page, and
 * getOrderList consumes the answer through IShopOrderView. The isRefreshing flag allows one
 * request at a time: it is set before sending and cleared on the answer, when there is no network,
 * or on cancel. mCurrentPage and mTotal advance only on a non-empty successful page. The page
 * number in the response decides whether rows are replaced or appended.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.PaymentRecordsAdapter;
import com.android.shctp.jifenmao.iview.IShopOrderView;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.List;

/**
 * 收款记录操作类
 *
 */
public class RecordCashierController extends FragmentPullToRefreshBaseController<ListView> implements IShopOrderView,
        AdapterView.OnItemClickListener {
	/** 下拉刷新View包装类 */
    private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
    
    /** 用于记录上下文对象 */
    private Context mContext = null;
    
    /** 用于记录收款记录总数 */
    private int mTotal = 0;
    
    /** 用于记录当前页数 */
    private int mCurrentPage = 1;
    
    /** 适配器类实例 */
    private PaymentRecordsAdapter mAdapter = null;
    
    /** 标记是否在刷新数据 */
    private boolean isRefreshing = false;
    

    /** 具体请求页面类型 */
    private int type = 2;
    
	/**
	 * Sent with every getOrders request.
	 */
	private long cashierId;
    
    OrderManagerPresenter presenter;

    public RecordCashierController(Context context,int type,long cashierId) {
        mContext = context;
        this.cashierId = cashierId;
        // type is handed to the adapter only when the adapter is created.
        this.type = type;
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
        // Ignored while a request is pending. The reset sends page 1, and getOrderList then
        // replaces the rows because the response page is 1.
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
            // Example: after one loaded page mTotal is greater than 0 and mCurrentPage is 2, so
            // page 2 is requested. With nothing loaded yet, page 1 is requested.
            getPage(mTotal == 0 ? 1 : mCurrentPage);
        }
    }

    /**
     * 返回收款记录总数
     *
     * @return 收款记录总数
     */
    public int getTotal() {
        return mTotal;
    }

    /**
     * 用于获取某一页收款记录数据
     *
     * @param page 用于记录当前页数
     */
    private void getPage(int page) {

        // Without a network no request is sent, and the flag is cleared so later gestures are not
        // blocked.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
        	onRefreshComplete(null);
            isRefreshing = false;
            //网络不可用，取消刷新及加载下一页
            onCancelLoadNextPage();
            onCancelRefresh();
        } else {
        	// isRefreshing stays true until getOrderList runs.
        	presenter.getOrders(mContext, cashierId, page);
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

	@Override
	public void getOrderList(int error, String errmsg, PageInfo pageInfo,
			List<Order> orderList, int page) {
		//关闭下拉刷新或者加载更多动画
        onRefreshComplete(null);
        //关闭请求阻拦器
        isRefreshing = false;
        
        // -99 shows the network toast, and every other non-zero code shows the generic failure
        // toast. The rows and counters are left as they were.
        switch (error) {
            case -99:
                Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // An empty page leaves the counters unchanged, so the same page is asked for again
                // on the next load-more.
                if (orderList == null || orderList.size() <= 0) {
                    Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    //根据返回的页码，刷新数据或者添加数据
                    if (mAdapter == null) {
                    	mAdapter = new PaymentRecordsAdapter(mContext, type, orderList);
                        mfPullToRefresh.setAdapter(mAdapter);
                    }else if(page == 1){
                    	mAdapter.setDatas(orderList);
                    }else {
                        mAdapter.addDatas(orderList);
                    }

                    // Example: a first page of 20 orders leaves mCurrentPage at 2 and mTotal at
                    // 20.
                    mCurrentPage++;
                    mTotal += orderList.size();
                }
                break;
            default:
                Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
	}

	/**
	 * Required by IShopOrderView; this controller ignores order-creation results.
	 */
	@Override
	public void createOrder(int error, String errmsg, Order data) {
		
	}
}
