/*
 * Feeds a list of recommend-registration records, optionally topped by a header row with totals.
 * When both allCount and allMoney are -1 there is no header. Otherwise position 0 is the header
 * and every record moves down one row. getItemViewType decides this split, and getCount, getItem
 * and getView follow it. refresh and addNextPage change the same list held since construction,
 * sort it with DateRegisterComparator, then redraw.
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

/**
 * 推荐积分列表Adapter
 * 
 */
public class PointWithdrawDetailListAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendRegisterPoints> mData;
	/**
	 * -1 marks a total as absent; the header row exists when at least one of allCount and allMoney
	 * is not -1.
	 */
	private int allCount = -1;
	private int allMoney = -1;

	public PointWithdrawDetailListAdapter(Context context, List<RecommendRegisterPoints> mData,
			int allCount, int allMoney) {
		this.context = context;
		this.mData = mData;
		this.allCount = allCount;
		this.allMoney = allMoney;
	}
	
	public PointWithdrawDetailListAdapter(Context context, List<RecommendRegisterPoints> mData) {
		// Passing -1 for both totals gives a list with no header row.
		this(context, mData, -1, -1);
	}

	@Override
	public int getItemViewType(int position) {
		// Without totals every row is type 1; with totals only position 0 is the type 0 header.
		if (-1 == allCount && -1 == allMoney) { return 1; }
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2; // 不同类型条目总数
	}

	@Override
	public int getCount() {
		if (-1 == allCount && -1 == allMoney) { return mData == null ? 0 : mData.size(); }
		// With a header the count is the record count plus one, e.g. 3 records give 4 rows; a null
		// list still yields the header alone.
		return mData == null ? 1 : mData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// With a header, positions are shifted by one: position 2 returns mData.get(1), and
		// position 0 returns null because the header has no record.
		return -1 == allCount && -1 == allMoney ? mData.get(position) : ( position == 0 ? null : mData.get(position -1) );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder viewholder;
		switch (type) {
		case 0:
			// 头部条目
			if (convertView == null
					|| convertView.getTag(R.layout.item_recommend_head) == null) {
				// Holders are tagged under the layout id, so a recycled view inflated from the
				// other layout has no tag under this key and is inflated anew.
				convertView = View.inflate(context, R.layout.item_recommend_head, null);
				viewholder = new ViewHolder(convertView);
				convertView.setTag(R.layout.item_recommend_head, viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag(R.layout.item_recommend_head);
			}
			// 绑定数据显示
			if (-1 != allCount) {
				// The count text and the divider line are shown or hidden together, only when
				// allCount was supplied.
				viewholder.tv_all_count.setVisibility(View.VISIBLE);
				viewholder.line.setVisibility(View.VISIBLE);
				// 累计推荐
				viewholder.tv_all_count.setText("推荐人数：" + allCount);
			} else {
				viewholder.tv_all_count.setVisibility(View.GONE);
				viewholder.line.setVisibility(View.GONE);
			}
			if (-1 != allMoney) {
				viewholder.tv_all_point.setVisibility(View.VISIBLE);
				// 累计积分
				viewholder.tv_all_point.setText("奖励零钱：" + allMoney);
			} else {
				viewholder.tv_all_point.setVisibility(View.GONE);
			}
			break;

		default:
			// 判断contentview填充
			if (convertView == null
					|| convertView.getTag(R.layout.item_integral_rebate) == null) {
				convertView = View.inflate(context, R.layout.item_integral_rebate, null);
				viewholder = new ViewHolder(convertView);
				convertView.setTag(R.layout.item_integral_rebate, viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag(R.layout.item_integral_rebate);
			}
			// getItem already applies the header offset, so this is the record for this row.
			RecommendRegisterPoints rr = (RecommendRegisterPoints) getItem(position);
			if (!TextUtils.isEmpty(rr.telephone)) {
				String phone = rr.telephone;
				if (8 < rr.telephone.length()) {
					// Numbers longer than 8 characters keep the first 3 and everything from index
					// 7, with the middle 4 replaced, e.g. 13812345678 becomes 138****5678; shorter
					// numbers are shown as they are.
					phone = new StringBuilder().append(rr.telephone.substring(0, 3)).append("****").append(rr.telephone.substring(7)).toString();
				}
				viewholder.tvShopTitle.setText("推荐"+ phone + " 注册成功");
			}
			if (!TextUtils.isEmpty(rr.createTime)) {
				viewholder.tvOrderTime.setText(rr.createTime);
			}
			if (!TextUtils.isEmpty(rr.amount)) {
				viewholder.tvRebateAmount.setText(rr.amount);
			}
			break;
		}
		return convertView;
	}

	/**
	 * 重新设置数据
	 * 
	 * @param list
	 *            需要展示的数据
	 */
	public void refresh(List<RecommendRegisterPoints> list) {
		// Empties and refills the list object given to the constructor, so the caller's list and
		// getData see the same contents.
		mData.clear();
		mData.addAll(list);
		Comparator<RecommendRegisterPoints> comp = new DateRegisterComparator();
		Collections.sort(mData, comp); //数据按推荐时间顺序排列
		notifyDataSetChanged();
	}

	/**
	 * 增加下一页内容
	 * 
	 * @param list
	 *            需要展示的数据
	 */
	public void addNextPage(List<RecommendRegisterPoints> list) {
		// The whole list is re-sorted after appending, so rows of the new page can land among
		// earlier ones.
		mData.addAll(list);
		Comparator<RecommendRegisterPoints> comp = new DateRegisterComparator();
		Collections.sort(mData, comp); //数据按推荐时间顺序排列
		notifyDataSetChanged();
	}

	public List<RecommendRegisterPoints> getData() {
		// Returns the live backing list, not a copy.
		return mData;
	}

	/**
	 * One holder type serves both layouts; findViewById returns null for ids the inflated layout
	 * lacks, so only the fields of that row type are set.
	 */
	public class ViewHolder {
		TextView tvShopTitle;
		TextView tvOrderTime;
		TextView tvRebateAmount;
		TextView tv_all_count;
		TextView tv_all_point;
		View line;
		
		public ViewHolder(View v) {
			tvShopTitle = (TextView) v.findViewById(R.id.tv_shop_title); // 标题
			tvOrderTime = (TextView) v.findViewById(R.id.tv_order_time); // 日期
			tvRebateAmount = (TextView) v.findViewById(R.id.tv_rebate_amount); // 金额
			tv_all_count = (TextView) v.findViewById(R.id.tv_all_count);
			tv_all_point = (TextView) v.findViewById(R.id.tv_all_point);
			line = v.findViewById(R.id.line);
		}
	}
}
