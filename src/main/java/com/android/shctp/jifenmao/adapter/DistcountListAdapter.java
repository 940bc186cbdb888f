/*
 * Lists distance options as plain strings and shows the one equal to the current choice in the
 * orange theme colour. The divider is hidden on the last row so no line trails the list. Items can
 * be appended singly or in groups, and getselectPosition finds where the current choice sits.
 */
package com.android.shctp.jifenmao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：选择距离的ListView的适配器
 */
public class DistcountListAdapter extends BaseAdapter {

	private List<String> datas;
	/**
	 * getView compares this with equals against each row, so it must not be null once rows are
	 * drawn.
	 */
	private String choose;
	private LayoutInflater inflater;
	private Context mContext;

	public DistcountListAdapter(Context mContext, String choose,
			List<String> datas) {
		super();
		this.datas = datas;
		this.choose = choose;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null
				|| convertView.getTag(R.layout.item_select_distcount) == null) {
			convertView = inflater.inflate(R.layout.item_select_distcount,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(R.layout.item_select_distcount, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.layout.item_select_distcount);
		}
		String item = getItem(position);
		viewHolder.name.setText(item);
		if (choose.equals(item)) {
			viewHolder.name.setTextColor(mContext.getResources().getColor(
					R.color.defalut_theme_orange));
		} else {
			viewHolder.name.setTextColor(mContext.getResources().getColor(
					R.color.defalut_text_color));
		}
		// 根据不同情况去处理line
		if (datas.size() == 1) {// 只有一条数据时
			viewHolder.line.setVisibility(View.INVISIBLE);
		} else if (datas.size() == position + 1) {// 列表时的最后一条数据时
			viewHolder.line.setVisibility(View.INVISIBLE);
		} else {// 正常显示
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.tv_distcount)
		TextView name;
		@InjectView(R.id.line)
		TextView line;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 设置选择项目
	 */
	public void setChoose(String value) {
		// Only stores the value; rows already on screen keep their old colours until the list
		// redraws.
		this.choose = value;
	}

	/**
	 * 添加一组数据
	 */
	public void addData(List<String> data) {
		// Null or empty input returns early without a redraw.
		if (data == null || data.size() == 0)
			return;
		if (datas == null) {
			datas = new ArrayList<String>();
		}
		datas.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 添加一个数据
	 */
	public void addItem(String item) {
		if (item == null)
			return;
		if (datas == null) {
			datas = new ArrayList<String>();
		}
		datas.add(item);
		notifyDataSetChanged();
	}
	
	public int getselectPosition() {
		// A choice missing from the list gives 0 rather than -1, pointing at the first row.
		int index = datas.indexOf(choose);
		if (index == -1) {
			return 0;
		}
		return index;
	}
}
