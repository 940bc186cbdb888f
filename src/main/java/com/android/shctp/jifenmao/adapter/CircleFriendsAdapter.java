/*
 * Fills a list of friends or subordinate users, with an optional header row showing direct and
 * indirect counts. The header appears when either count differs from -1. Then position 0 is the
 * header and data row n sits at position n+1, and getCount, getItem and getItemViewType all apply
 * that shift. The type chosen at construction only changes the colours and the logo in data rows.
 * setDatas replaces the data and addDatas appends to it, each redrawing the list.
 */
package com.android.shctp.jifenmao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.FriendData;

import java.util.ArrayList;
import java.util.List;

public class CircleFriendsAdapter extends BaseAdapter {
	/** 显示所有好友 */
	public final static int TYPE_FRIEND = 0;
	/** 显示某一级其下属用户 */
	public final static int TYPE_LOWER_USER = 1;
	/** 显示用户数据 */
	private List<FriendData> mData;
	private Context mContext;
	/** 显示类型 */
	private int mType = TYPE_FRIEND;

	/**
	 * -1 in both counts means no header row, which is exactly what the three-argument constructor
	 * passes.
	 */
	private int directCount = -1;
	private int indirectCount = -1;

	public CircleFriendsAdapter(List<FriendData> data, Context context,
								int type, int direcCount, int indirecCount) {
		mData = data;
		mContext = context;
		mType = type;
		directCount = direcCount;
		indirectCount = indirecCount;
	}

	public CircleFriendsAdapter(List<FriendData> data, Context context, int type) {
		this(data, context, type, -1, -1);
	}

	@Override
	public int getItemViewType(int position) {
		// The type constants double as row types here: 0 for the header and 1 for data rows,
		// matching the two view types declared below.
		if (-1 == directCount && -1 == indirectCount) {
			return TYPE_LOWER_USER;//没有头部
		}
		return (position == 0) ? TYPE_FRIEND : TYPE_LOWER_USER;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		if (-1 == directCount && -1 == indirectCount) {//没有头部
			return mData.get(position);
		}
		// With a header, position 0 has no data item and returns null. For example, counts 3 and 5
		// with two friends give a count of 3, and position 2 maps to mData.get(1).
		return (position == 0) ? null : mData.get(position - 1);
	}

	@Override
	public int getCount() {
		if (-1 == directCount && -1 == indirectCount) {//没有头部
			return (mData == null ? 0 : mData.size());
		}
		// The header is counted even when mData is null, so the list then shows the header alone.
		return (mData == null ? 1 : mData.size() + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag") @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		switch (getItemViewType(position)) {
		case TYPE_FRIEND:
			// 获取顶部人数统计栏的View
			if (convertView == null
					|| convertView.getTag(R.layout.item_circle_friend_head) == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_circle_friend_head, null);
				viewHolder = new ViewHolder();
				viewHolder.head = (TextView) convertView
						.findViewById(R.id.tv_all_count);
				convertView.setTag(R.layout.item_circle_friend_head,
						viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView
						.getTag(R.layout.item_circle_friend_head);
			}

			// A count left at -1 while the other is set is printed as -1.
			viewHolder.head.setText("我的朋友圈：直接" + directCount + "人，间接"
					+  indirectCount + "人");
			break;
		case TYPE_LOWER_USER:
			if (convertView == null
					|| convertView.getTag(R.layout.item_circle_friend) == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_circle_friend, null);
				viewHolder = new ViewHolder();
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tvLevle = (TextView) convertView
						.findViewById(R.id.tv_level);
				viewHolder.ivLogo = (ImageView) convertView
						.findViewById(R.id.iv_logo);

				convertView.setTag(R.layout.item_circle_friend, viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView
						.getTag(R.layout.item_circle_friend);
			}

			FriendData item = (FriendData) getItem(position);

			viewHolder.tvName.setText(TextUtils.isEmpty(item.telephone) ? ""
					: item.telephone);
			viewHolder.tvLevle
					.setText(TextUtils.isEmpty(item.levelTitle) ? ""
							: item.levelTitle);

			// Subordinate mode uses the default text colour and hides the logo; friend mode uses
			// the orange theme colour and shows it. INVISIBLE keeps the logo's space in the
			// layout.
			if (mType == TYPE_LOWER_USER) {
				// 显示下属用户
				viewHolder.tvName.setTextColor(mContext.getResources().getColor(
						R.color.defalut_text_color));
				viewHolder.tvLevle.setTextColor(mContext.getResources()
						.getColor(R.color.defalut_text_color));
				viewHolder.ivLogo.setVisibility(View.INVISIBLE);
			} else if (mType == TYPE_FRIEND) {
				// 显示好友列表
				viewHolder.tvName.setTextColor(mContext.getResources().getColor(
						R.color.defalut_theme_orange));
				viewHolder.tvLevle.setTextColor(mContext.getResources()
						.getColor(R.color.defalut_theme_orange));
				viewHolder.ivLogo.setVisibility(View.VISIBLE);
			}

			break;
		}



		return convertView;
	}

	/**
	 * 刷新数据
	 */
	public void setDatas(List<FriendData> data) {
		mData = data;
		this.notifyDataSetChanged();
	}
	/**
	 * 添加数据
	 */
	public void addDatas(List<FriendData> data) {
		if (mData==null) {
			mData=new ArrayList<FriendData>();
		}
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	public class ViewHolder {
		private TextView head;

		private TextView tvName;
		private TextView tvLevle;
		private ImageView ivLogo;
	}
}
