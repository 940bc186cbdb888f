/*
 * Supplies the rows of the payment-records cashier filter from a list the caller owns; the adapter
 * does not copy it. Selection is by id, not by position: setSelectId stores the id and redraws,
 * and getView compares each row's id with it. The default -1 matches the row the setter's doc
 * reserves for 全部.
 */
package com.android.shctp.jifenmao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.util.List;

/**
 * Rows of the payment-records filter popup ("全部", the owner, the cashiers). The row whose id
 * equals selectId gets the tick and the theme colour.
 */
public class PaymentCashierAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserSimpleInfo> datas;
	private LayoutInflater inflater;
	/**
	 * Starts at -1, the same value setSelectId uses for 全部.
	 */
	private long selectId = -1;

	public PaymentCashierAdapter(Context context, List<UserSimpleInfo> datas) {
		this.mContext = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public UserSimpleInfo getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_record_select_cashier, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_cashier);
			holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserSimpleInfo item = getItem(position);
		holder.name.setText(item.nick);
		// Both branches set visibility and colour because recycled rows would otherwise keep the
		// previous row's tick and colour.
		if (item.id == selectId) {
			holder.select.setVisibility(View.VISIBLE);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.defalut_theme_orange));
		} else {
			// INVISIBLE rather than GONE keeps the tick's space, so the names stay aligned.
			holder.select.setVisibility(View.INVISIBLE);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.defalut_text_color));
		}
		return convertView;
	}

	/**
	 * 设置选中的收银员（-1 为“全部”）
	 */
	public void setSelectId(long id) {
		this.selectId = id;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView name;
		ImageView select;
	}
}
