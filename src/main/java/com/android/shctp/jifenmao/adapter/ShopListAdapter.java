/*
 * Lists shops for selection, with an optional extra item always placed after them. A row whose
 * name equals the customer_select string gets its own layout. Other rows show the shop name and a
 * divider, plus a check mark and orange text for the shop whose id equals selectId. The
 * constructor copies the given shops into its own list, so later changes to the caller's list are
 * not seen.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	private Context mContext;
	private ShopFullInfo customItem;
	/**
	 * The adapter's own list, so later changes to the list passed in do not reach the adapter.
	 */
	private List<ShopFullInfo> datas = new ArrayList<ShopFullInfo>();
	private LayoutInflater inflater;

	/**
	 * -1 means no shop is selected: every row is unmarked and in the default text color.
	 */
	private long selectId = -1;

	public ShopListAdapter(Context mContext, List<ShopFullInfo> __datas,
			ShopFullInfo customItem, long selectShopId) {
		if (__datas != null && __datas.size() > 0) {
			datas.addAll(__datas);
		}
		this.customItem = customItem;
		this.selectId = selectShopId;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// E.g. 3 shops plus a custom item give 4 rows, and position 3 maps to the custom item.
		return ( datas == null ? 0 : datas.size() ) + ( customItem == null ? 0 : 1 );
	}

	@Override
	public ShopFullInfo getItem(int position) {
		// When customItem is set, the last position maps to it. Every other position indexes datas directly.
		return customItem != null && getCount() == position + 1 ? customItem : ( datas == null ? null : datas.get(position) );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The type is chosen by name, not by position, so any item whose name equals the
		// customer_select string gets type 1.
		ShopFullInfo ssi = getItem(position);
		if ( !TextUtils.isEmpty(ssi.name) && mContext.getString(R.string.customer_select).equals(ssi.name) ) {
			return 1;
		} else {
			return 0;
		}
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if ( getItemViewType(position) == 1 ) {
			// The customer row is inflated fresh each time and keeps no holder; viewHolder stays
			// null, and the binding below runs only for type 0.
			convertView = inflater.inflate(R.layout.item_select_customer_login, parent, false);
		} else {
			if ( convertView == null || convertView.getTag(R.layout.item_select_shoper_login) == null ) {
				convertView = inflater.inflate(R.layout.item_select_shoper_login, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(R.layout.item_select_shoper_login, viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag(R.layout.item_select_shoper_login);
			}

		}

		ShopFullInfo info = getItem(position);
		if ( getItemViewType(position) == 0 ) {
			viewHolder.name.setText(info.name);
		
			// Reset to visible first, because a recycled row may have had its divider hidden.
			viewHolder.line.setVisibility(View.VISIBLE);
			// Hides the divider under the last shop, e.g. position 2 when there are 3 shops.
			if ( position == datas.size() - 1 ) {
				viewHolder.line.setVisibility(View.INVISIBLE);
			}
	
			if ( selectId == -1 ) {
				viewHolder.ivselect.setVisibility(View.INVISIBLE);
				viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.defalut_text_color));
			} else {
				// Only the shop whose id matches selectId gets the check mark and orange text.
				if ( info.id == selectId ) {
					viewHolder.ivselect.setVisibility(View.VISIBLE);
					viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.defalut_theme_orange));
				} else {
					viewHolder.ivselect.setVisibility(View.INVISIBLE);
					viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.defalut_text_color));
				}
			}
		}

		return convertView;
	}

	/**
	 * Appends after the existing shops; the custom item stays last because getItem maps the final
	 * position to it.
	 */
	public void addData(ShopFullInfo item) {
		if (datas == null)
			datas = new ArrayList<ShopFullInfo>();
		datas.add(item);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		@InjectView(R.id.shoper) TextView name;
		@InjectView(R.id.iv_select) ImageView ivselect;
		@InjectView(R.id.line) TextView line;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
