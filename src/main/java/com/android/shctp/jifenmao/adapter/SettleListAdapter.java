/*
 * Shows settlement records in a single row layout with status text, time and amount. Each row's
 * holder is filled by ButterKnife and cached on the row view under the layout id. addData appends
 * pages, creating the list if it was null.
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
import com.android.shctp.jifenmao.model.data.Settlement;

import java.util.ArrayList;
import java.util.List;

public class SettleListAdapter extends BaseAdapter {
	private List<Settlement> datas;
	private LayoutInflater inflater;

	public SettleListAdapter(Context mContext, List<Settlement> datas) {
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Settlement getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The holder is keyed by the layout id, so a recycled view without a holder under that key
		// is inflated anew.
		if (convertView == null || convertView.getTag(R.layout.item_settle) == null) {
			// Passing the parent with attach false lets the parent's layout params apply without
			// adding the view to it.
			convertView = inflater.inflate(R.layout.item_settle, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(R.layout.item_settle, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.layout.item_settle);
		}
		Settlement settle = getItem(position);
		// Status 1 shows settled and 0 shows unsettled; any other value clears the text, so a
		// recycled row keeps no old status.
		if (1 == settle.status) {
			viewHolder.tv_settle_result.setText("已结算");
		} else if ( settle.status == 0 ) {
			viewHolder.tv_settle_result.setText("未结算");
		} else {
			viewHolder.tv_settle_result.setText("");
		}
		viewHolder.tv_settle_time.setText(settle.settleDateTime);
		// Building a string passes a CharSequence, so a numeric amount shows as digits rather than
		// being read as a resource id by setText(int).
		viewHolder.tv_settle_count.setText(new StringBuilder().append(settle.settleAmount).toString()) ;
		return convertView;
	}

	public void addData(List<Settlement> data) {
		// A null or empty page is ignored and does not trigger a redraw.
		if (data != null && data.size() != 0) {

			if (datas == null) {
				datas = new ArrayList<Settlement>();
			}
			datas.addAll(data);
			notifyDataSetChanged();
		}
	}


	/**
	 * The fields are package-private so the generated injector in this package can assign them.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_settle_result) TextView tv_settle_result;
		@InjectView(R.id.tv_settle_count) TextView tv_settle_count;
		@InjectView(R.id.tv_settle_time) TextView tv_settle_time;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

}
