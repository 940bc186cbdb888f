/*
 * Backs the cashier list. The cashiers given at construction are copied. Later changes come
 * through addData, addItem and delItem, and each of these refreshes the list. Removal matches on
 * id and nickname together.
 */
package com.android.shctp.jifenmao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银员列表：昵称和登录号。
 * Keeps its own copy of the cashiers: the list handed in is the shared ShopDataUtils cache, which
 * ActivityHomeShop updates on the same add/delete events.
 */
public class CashierListAdapter extends BaseAdapter {
	/**
	 * The adapter's own list is never null, so getCount works even when the constructor got null.
	 */
	private List<UserSimpleInfo> datas = new ArrayList<UserSimpleInfo>();
	private LayoutInflater inflater;

	public CashierListAdapter(Context context, List<UserSimpleInfo> data) {
		inflater = LayoutInflater.from(context);
		if (data != null) {
			// Because of the copy, later changes to the caller's list do not show until they are
			// passed to addData, addItem or delItem.
			datas.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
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
			// Inflating with parent and false applies the row's layout params without attaching
			// the row. The holder goes into the plain tag.
			convertView = inflater.inflate(R.layout.item_select_cashier, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.num = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserSimpleInfo item = getItem(position);
		holder.name.setText(item.nick);
		// name holds the login number (telephone)
		holder.num.setText(item.name);
		return convertView;
	}

	/**
	 * 添加一组收银员（复制进自己的列表）
	 */
	public void addData(List<UserSimpleInfo> data) {
		// Null or empty input returns early, so no redraw happens.
		if (data == null || data.size() == 0)
			return;
		datas.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 添加一个收银员
	 */
	public void addItem(UserSimpleInfo item) {
		if (item == null)
			return;
		datas.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 删除一个收银员，按 id 和昵称匹配（同 ShopDataUtils.delCashier）
	 */
	public void delItem(UserSimpleInfo item) {
		if (item == null)
			return;
		for (UserSimpleInfo c : datas) {
			// Both id and nick must match; equal ids with a different nickname remove nothing.
			// TextUtils.equals treats two nulls as equal.
			if (c.id == item.id && TextUtils.equals(c.nick, item.nick)) {
				datas.remove(c);
				notifyDataSetChanged();
				// break leaves the loop right after the removal, so the changed list is not
				// iterated further and only the first match goes.
				break;
			}
		}
	}

	static class ViewHolder {
		TextView name;
		TextView num;
	}
}
