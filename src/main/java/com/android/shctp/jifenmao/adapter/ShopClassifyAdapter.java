/*
 * Shows category names and colors the one whose id equals chooseId in the theme orange; all others
 * use the list font color. setChooseId moves the highlight and redraws. addData appends
 * categories. Row holders are cached on their views under the layout id key.
 */
package com.android.shctp.jifenmao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.Category;

import java.util.ArrayList;
import java.util.List;

public class ShopClassifyAdapter extends BaseAdapter {
	private Context mContext;
	private List<Category> datas;
	private LayoutInflater inflater;
	/**
	 * Compared with each Category.id; a value matching no category leaves every row in the normal
	 * color.
	 */
	private long chooseId;

	public ShopClassifyAdapter(Context mContext, long chooseId, List<Category> datas) {
		this.datas = datas;
		this.mContext = mContext;
		this.chooseId = chooseId;
		inflater = LayoutInflater.from(mContext);
	}

	public void setChooseId(long id) {
		this.chooseId = id;
		// Redrawing makes getView repaint the visible rows with the new highlight.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Category getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null
				|| convertView.getTag(R.layout.item_shop_classify) == null) {
			convertView = inflater.inflate(R.layout.item_shop_classify,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(R.layout.item_shop_classify, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.layout.item_shop_classify);
		}

		Category gb = getItem(position);
		viewHolder.tv_shop_classify.setText(gb.name);
		// The color is set on both branches because a recycled row still carries the color of its
		// previous category.
		if ( gb.id == chooseId) {
			viewHolder.tv_shop_classify.setTextColor(mContext.getResources().getColor(R.color.defalut_theme_orange));
		} else {
			viewHolder.tv_shop_classify.setTextColor(mContext.getResources().getColor(R.color.list_font));
		}
		return convertView;
	}

	public void addData(List<Category> data) {
		// A null or empty list is ignored and nothing is redrawn.
		if (data != null && data.size() != 0) {

			if (datas == null)
				datas = new ArrayList<Category>();
			datas.addAll(data);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		@InjectView(R.id.tv_shop_classify) TextView tv_shop_classify;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
