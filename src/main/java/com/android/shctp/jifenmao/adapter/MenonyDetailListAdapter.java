/*
 * Shows money detail records in a single-layout list, one row per record with its message and
 * time. The list passed to the constructor is kept and later changed in place: refresh replaces
 * its contents and addNextPage appends to it. Both re-sort with DateMenoyComparator before
 * notifying the view, and getData hands back the same list.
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
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.utils.DateMenoyComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MenonyDetailListAdapter extends BaseAdapter {
    /**
     * Caller-owned list; a null list reports zero rows, but refresh and addNextPage need it
     * non-null.
     */
    private List<MoneyDetailPoints> mData;
    private Context context;
    private String type;

    public MenonyDetailListAdapter(Context context, String type, List<MoneyDetailPoints> mData) {
        this.context = context;
        this.mData = mData;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Null counts as empty, so the list view shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MoneyDetailPoints getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewTag")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;
        View view;
        // The holder is stored under the layout id as tag key, leaving the view's plain tag free;
        // a view without this holder is inflated anew.
        if (convertView != null && convertView.getTag(R.layout.item_integral_rebate) != null) {
            viewholder = (ViewHolder) convertView.getTag(R.layout.item_integral_rebate);
            view = convertView;
        } else {
            view = View.inflate(context, R.layout.item_integral_rebate, null);
            viewholder = new ViewHolder(view);
            view.setTag(R.layout.item_integral_rebate, viewholder);
        }

        MoneyDetailPoints item = getItem(position);
        // Null or empty text is replaced with "", so a reused row never shows the previous
        // record's message or time.
        viewholder.tvShopTitle.setText(TextUtils.isEmpty(item.message) ? "" : item.message);
        viewholder.tvOrderTime.setText(TextUtils.isEmpty(item.add_time) ? "" : item.add_time);


        return view;
    }

    public void refresh(List<MoneyDetailPoints> newsDatas) {
        // Clear then addAll keeps the same list object rather than adopting newsDatas itself.
        mData.clear();
        mData.addAll(newsDatas);

        Comparator<MoneyDetailPoints> comp;
        comp = new DateMenoyComparator();
        // Sorting after the merge orders old and new records together by the comparator.
        Collections.sort(mData, comp);
        notifyDataSetChanged();
    }

    public void addNextPage(List<MoneyDetailPoints> newsDatas) {
        mData.addAll(newsDatas);
        Comparator<MoneyDetailPoints> comp;
        comp = new DateMenoyComparator();
        Collections.sort(mData, comp);
        notifyDataSetChanged();
    }

    public List<MoneyDetailPoints> getData() {
        return mData;
    }

    /**
     * Same field set as the recharge adapter's holder; only the title and time views are written
     * here.
     */
    public class ViewHolder {
        TextView tvShopTitle;
        TextView tvOrderTime;
        TextView tvRebateAmount;

        TextView tv_all_count;
        TextView tv_all_point;
        View line;

        public ViewHolder(View view) {
            tvShopTitle = (TextView) view.findViewById(R.id.tv_shop_title);
            tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
            tvRebateAmount = (TextView) view.findViewById(R.id.tv_rebate_amount);
            tv_all_count = (TextView)view.findViewById(R.id.tv_all_count);
            tv_all_point = (TextView)view.findViewById(R.id.tv_all_point);
            line = view.findViewById(R.id.line);
        }
    }
}
