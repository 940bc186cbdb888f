/*
 * Lists recommendation point records, optionally under one summary header row. The header exists
 * whenever allCount is not -1 or allPoints is non-empty. getItemViewType, getCount and getItem all
 * test this same condition, so record positions shift down by one when it holds. getView fills the
 * header with the totals and each record row with the user, payment time and points. refresh and
 * addNextPage change the list in place and re-sort it with DateInviteComparator.
 */
package com.android.shctp.jifenmao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;
import com.android.shctp.jifenmao.utils.DateInviteComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TabMyIntegralAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendUserPoints> mData;
	/**
	 * -1 means there is no total count; the header then hides both the count and the divider line.
	 */
	private int allCount = -1;
	private String allPoints;

	public TabMyIntegralAdapter(Context context,
			List<RecommendUserPoints> data) {
		this(context, data, -1, null);
	}

	public TabMyIntegralAdapter(Context context,
			List<RecommendUserPoints> data, int allCount, String allPoints) {
		this.context = context;
		this.mData = data;
		this.allCount = allCount;
		this.allPoints = allPoints;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 a record. Without header values, every position is a
		// record.
		if (-1 == allCount && TextUtils.isEmpty(allPoints))
			return 1;
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		if (-1 == allCount && TextUtils.isEmpty(allPoints))
			return null == mData ? 0 : mData.size();
		// With a header, 3 records give 4 rows, and position 2 reads mData.get(1). A null list
		// still shows the header alone.
		return null == mData ? 1 : mData.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		if (-1 == allCount && TextUtils.isEmpty(allPoints))
			return mData.get(position);
		// The header position returns null, so a caller must check for it before casting.
		return position == 0 ? null : mData.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder type serves both layouts. Views missing from the inflated layout come back null
	 * and are only used for the matching row type.
	 */
	public class ViewHolder {
		TextView tvShopTitle;
		TextView tvOrderTime;
		TextView tvRebateAmount;
		View line;
		TextView tv_all_count;
		TextView tv_all_point;

		public ViewHolder(View convertview) {

			tvShopTitle = (TextView) convertview
					.findViewById(R.id.tv_shop_title);
			tvOrderTime = (TextView) convertview
					.findViewById(R.id.tv_order_time);
			tvRebateAmount = (TextView) convertview
					.findViewById(R.id.tv_rebate_amount);

			tv_all_count = (TextView) convertview
					.findViewById(R.id.tv_all_count);
			tv_all_point = (TextView) convertview
					.findViewById(R.id.tv_all_point);
			line = convertview.findViewById(R.id.line);
		}

	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		switch (getItemViewType(position)) {
		case 0:
			// Holders are stored with the layout id as the tag key. A recycled view from the other
			// layout has no tag under this key, so a new row is inflated.
			if (convertview != null
					&& convertview.getTag(R.layout.item_recommend_head) != null) {
				holder = (ViewHolder) convertview
						.getTag(R.layout.item_recommend_head);
			} else {
				convertview = View.inflate(context,
						R.layout.item_recommend_head, null);
				holder = new ViewHolder(convertview);
				convertview.setTag(R.layout.item_recommend_head, holder);
			}
			if (-1 != allCount) {
				holder.tv_all_count.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);

				holder.tv_all_count.setText("消费记录：" + allCount);
			} else {
				holder.tv_all_count.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(allPoints)) {
				holder.tv_all_point.setVisibility(View.VISIBLE);
				holder.tv_all_point.setText("推荐积分：" + allPoints);
			} else {
				holder.tv_all_point.setVisibility(View.GONE);
			}
			break;
		default:
			if (convertview != null
					&& convertview.getTag(R.layout.item_integral_rebate) != null) {
				holder = (ViewHolder) convertview
						.getTag(R.layout.item_integral_rebate);
			} else {
				convertview = View.inflate(context,
						R.layout.item_integral_rebate, null);
				holder = new ViewHolder(convertview);
				convertview.setTag(R.layout.item_integral_rebate, holder);
			}
			RecommendUserPoints item = (RecommendUserPoints) getItem(position);
			String amount = "";
			// When the amount text is non-empty, it gets a yuan suffix and is appended after the
			// user name.
			if (!TextUtils.isEmpty(String.valueOf(item.amount))) {
				amount = String.valueOf(item.amount) + "元";
			}
			if (!TextUtils.isEmpty(item.userName)) {
				holder.tvShopTitle.setText(item.userName + "消费 " + amount);
			}
			if (!TextUtils.isEmpty(item.payTime)) {
				holder.tvOrderTime.setText(item.payTime);
			}
			if (!TextUtils.isEmpty(String.valueOf(item.invitePoints))) {
				holder.tvRebateAmount.setText("+" + String.valueOf(item.invitePoints));
			}
			break;
		}
		return convertview;
	}

	/**
	 * Clears and refills the list passed to the constructor, so that list must be non-null and
	 * mutable, and the caller's list changes too.
	 */
	public void refresh(List<RecommendUserPoints> data) {
		mData.clear();
		mData.addAll(data);
		Comparator<RecommendUserPoints> comp = new DateInviteComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}

	/**
	 * Appends the new page, then re-sorts the whole list so that all pages merge into one order.
	 */
	public void addNextPage(List<RecommendUserPoints> data) {
		mData.addAll(data);
		Comparator<RecommendUserPoints> comp = new DateInviteComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<RecommendUserPoints> getData() {
		return mData;
	}
}
