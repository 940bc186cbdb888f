/*
 * Lists referral registration records, optionally under a header row that shows the referral count
 * and the total reward change. The header appears when allCount is not -1 or allMoney is
 * non-empty. getItemViewType, getCount and getItem all use that test, so record positions shift by
 * one when it holds. getView masks each phone number before showing it. refresh and addNextPage
 * edit the list in place and re-sort it with DateRegisterComparator.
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
import com.android.shctp.jifenmao.model.data.RecommendRegisterPoints;
import com.android.shctp.jifenmao.utils.DateRegisterComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TabRegisterAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendRegisterPoints> mData;
	/**
	 * -1 hides both the count and the divider in the header.
	 */
	private int allCount = -1;// 推荐人数
	private String allMoney;// 奖励零钱

	public TabRegisterAdapter(Context context,
			List<RecommendRegisterPoints> data) {
		this(context, data, -1, null);
	}

	public TabRegisterAdapter(Context context,
			List<RecommendRegisterPoints> data, int allCount, String allMoney) {
		this.context = context;
		this.mData = data;
		this.allCount = allCount;
		this.allMoney = allMoney;
	}

	/**
	 * 0 is the header and 1 a record. getViewTypeCount keeps a separate recycle pool for each.
	 */
	@Override
	public int getItemViewType(int position) {
		if (-1 == allCount && TextUtils.isEmpty(allMoney))
			return 1;
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * With a header, 4 records give 5 rows; without one they give 4 rows. A null list gives 1 row
	 * or 0 rows.
	 */
	@Override
	public int getCount() {
		if (-1 == allCount && TextUtils.isEmpty(allMoney))
			return null == mData ? 0 : mData.size();
		return null == mData ? 1 : mData.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		// When a header exists, position 0 returns null and position n maps to record n-1.
		if (-1 == allCount && TextUtils.isEmpty(allMoney))
			return mData.get(position);
		return position == 0 ? null : mData.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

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
			// The tag keys are the layout ids, so each layout only reuses holders it created
			// itself.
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
				holder.tv_all_count.setText("推荐人数：" + allCount);
			} else {
				holder.tv_all_count.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(allMoney)) {
				holder.tv_all_point.setVisibility(View.VISIBLE);
				holder.tv_all_point.setText("奖励零钱：" + allMoney);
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
			RecommendRegisterPoints item = (RecommendRegisterPoints) getItem(position);
			if (!TextUtils.isEmpty(item.telephone)) {
				String str = item.telephone;
				// Numbers longer than 8 characters keep the first 3, replace indices 3-6 with four
				// asterisks and keep the rest, so 12345678901 becomes 123****8901. Shorter numbers
				// are shown whole.
				if (8 < item.telephone.length())
					str = item.telephone.substring(0, 3) + "****"
							+ item.telephone.substring(7);
				holder.tvShopTitle.setText("推荐" + str + " " + "注册成功");
			}
			if (!TextUtils.isEmpty(item.createTime)) {
				holder.tvOrderTime.setText(item.createTime);
			}
			// The amount is shown exactly as given, with no sign or unit added.
			if (!TextUtils.isEmpty(item.amount)) {
				holder.tvRebateAmount.setText(item.amount);
			}
			break;
		}
		return convertview;
	}

	/**
	 * Works on the constructor's list in place, so that list must be non-null and mutable.
	 */
	public void refresh(List<RecommendRegisterPoints> data) {
		mData.clear();
		mData.addAll(data);
		Comparator<RecommendRegisterPoints> comp = new DateRegisterComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}

	/**
	 * Re-sorts after appending so that the merged pages follow DateRegisterComparator order.
	 */
	public void addNextPage(List<RecommendRegisterPoints> data) {
		mData.addAll(data);
		Comparator<RecommendRegisterPoints> comp = new DateRegisterComparator();
		Collections.sort(mData, comp);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, shared with the caller.
	 */
	public List<RecommendRegisterPoints> getData() {
		return mData;
	}
}
