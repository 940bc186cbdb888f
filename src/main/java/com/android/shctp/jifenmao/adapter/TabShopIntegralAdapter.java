/*
 * Lists recommended shops with the points each one earned, optionally under a header row showing
 * the shop count and the total points. The header is present when allShopCount is not -1 or
 * allPoints is non-empty. getItemViewType, getCount and getItem share that test, so shop rows move
 * down one position when it holds. refresh and addNextPage keep the order in which the data
 * arrives and do not sort.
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
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;

import java.util.List;

public class TabShopIntegralAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendShopPoints> mData;
	/**
	 * -1 hides the shop count and its divider in the header.
	 */
	private int allShopCount = -1;
	private String allPoints;

	public TabShopIntegralAdapter(Context context,
			List<RecommendShopPoints> data) {
		this(context, data, -1, null);
	}

	public TabShopIntegralAdapter(Context context,
			List<RecommendShopPoints> data,int AllShopCount,String allPoints) {
		this.context = context;
		this.mData = data;
		this.allPoints = allPoints;
		this.allShopCount = AllShopCount;
	}

	/**
	 * Type 0 is the header and type 1 a shop row; getViewTypeCount keeps two recycle pools.
	 */
	@Override
	public int getItemViewType(int position) {
		if (-1 == allShopCount && TextUtils.isEmpty(allPoints))
			return 1;
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * A null list still yields the header row when header values exist.
	 */
	@Override
	public int getCount() {
		if (-1 == allShopCount && TextUtils.isEmpty(allPoints))
			return null == mData ? 0 : mData.size();
		return null == mData ? 1 : mData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// With a header, position 0 returns null and position n reads mData.get(n-1).
		if (-1 == allShopCount && TextUtils.isEmpty(allPoints))
			return mData.get(position);
		return position == 0 ? null : mData.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds no order time field, because shop rows show only a title and an amount.
	 */
	public class ViewHolder {
		TextView tvShopTitle;
		TextView tvRebateAmount;
		TextView tv_all_count;
		TextView tv_all_point;
		View line;

		public ViewHolder(View convertview) {

			tvShopTitle = (TextView) convertview
					.findViewById(R.id.tv_shop_title);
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
			if (-1 != allShopCount) {
				holder.tv_all_count.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				holder.tv_all_count.setText("商家数量：" + allShopCount);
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
			// Shop rows use their own layout id as the tag key, so recycled header views are never
			// taken for them.
			if (convertview != null
					&& convertview
							.getTag(R.layout.item_integral_recommended_shop) != null) {
				holder = (ViewHolder) convertview
						.getTag(R.layout.item_integral_recommended_shop);
			} else {
				convertview = View.inflate(context,
						R.layout.item_integral_recommended_shop, null);
				holder = new ViewHolder(convertview);
				convertview.setTag(R.layout.item_integral_recommended_shop,
						holder);
			}
			RecommendShopPoints item = (RecommendShopPoints) getItem(position);
			if (!TextUtils.isEmpty(item.shopName)) {
				holder.tvShopTitle.setText(item.shopName);
			}

			// The earned amount is shown with a plus sign in front.
			if (!TextUtils.isEmpty(String.valueOf(item.inviteAmount))) {
				holder.tvRebateAmount.setText("+"
						+ String.valueOf(item.inviteAmount));
			}
			break;
		}
		return convertview;
	}

	/**
	 * Replaces the contents of the constructor's list in place, so that list must be non-null and
	 * mutable.
	 */
	public void refresh(List<RecommendShopPoints> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends without sorting, so rows stay in the order they arrived.
	 */
	public void addNextPage(List<RecommendShopPoints> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<RecommendShopPoints> getData() {
		return mData;
	}
}
