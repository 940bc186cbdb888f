/*
 * Shows points-rebate records, one row per record with shop and spend, payment time and points
 * earned. refresh and addNextPage both change the constructor's list in place, then re-sort all of
 * it with DateRebateComparator before redrawing, so paged data stays in one order. getData hands
 * out that same list.
 */
package com.android.shctp.jifenmao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.utils.DateRebateComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能说明：积分返利列表的adapter
 */
public class IntegralRebateAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor is used directly; refresh clears it and addNextPage
	 * appends to it, so it must be non-null and modifiable for those calls.
	 */
	private List<RebatePoints> mData;
	private Context context;

	public IntegralRebateAdapter(Context context, List<RebatePoints> data) {
		super();
		this.context = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null
				|| convertView.getTag(R.layout.item_integral_rebate) == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_integral_rebate, parent, false);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(R.layout.item_integral_rebate, viewholder);
		} else {
			viewholder = (ViewHolder) convertView
					.getTag(R.layout.item_integral_rebate);
		}
		RebatePoints item = mData.get(position);
		// 设置店铺名和消费金额
		if (!TextUtils.isEmpty(item.shopName)) {
			String s1 = item.shopName + "消费" + item.amount + "元";
			String s = "，抵用零钱" + item.usedCash + "元";
			// The used-cash part is added only when usedCash is not exactly 0.0; with usedCash 0.0
			// the row shows just the shop and amount.
			viewholder.tvShopTitle.setText(s1
					+ (0.0 == item.usedCash ? "" : s));

		}
		// 设置时间
		if (!TextUtils.isEmpty(item.payTime)) {
			String times = item.payTime;
			viewholder.tvOrderTime.setText(times);
		}
		// 设置返利的积分数
		if (!TextUtils.isEmpty(String.valueOf(item.rebatePoints))) {
			viewholder.tvRebateAmount.setText("+"
					+ String.valueOf(item.rebatePoints));
		}
		return convertView;
	}

	public class ViewHolder {

		@InjectView(R.id.tv_shop_title)
		TextView tvShopTitle;
		@InjectView(R.id.tv_order_time)
		TextView tvOrderTime;
		@InjectView(R.id.tv_rebate_amount)
		TextView tvRebateAmount;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	public void  refresh(List<RebatePoints> data){
		mData.clear();
		mData.addAll(data);
		Comparator<RebatePoints> comp = new DateRebateComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}
	/**
	 * Re-sorting the whole list after each page merges older and newer pages in comparator order
	 * rather than page order.
	 */
	public void addNextPage(List<RebatePoints> data) {
		mData.addAll(data);
		Comparator<RebatePoints> comp = new DateRebateComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}
	/**
	 * 方法功能描述：得到所以数据
	 */
	public List<RebatePoints> getData() {
		return mData;
	}

}
