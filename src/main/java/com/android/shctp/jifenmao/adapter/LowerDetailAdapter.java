/*
 * Feeds a list of recharge detail records to an Android list view, optionally preceded by one
 * summary header row at position 0. The header exists whenever allCount or allMoney is not -1, the
 * value both constructors use to mean "absent". While the header exists every data row sits one
 * position later, so getCount adds one and getItem subtracts one. getView picks the header or
 * record layout from getItemViewType and reuses views through a holder stored under a tag keyed by
 * layout id. refresh and addNextPage change the list the caller passed in, re-sort it with
 * LowerDeitalComparator and notify the view.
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
import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;
import com.android.shctp.jifenmao.utils.LowerDeitalComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LowerDetailAdapter extends BaseAdapter {
    /**
     * List shared with the caller: the constructor keeps the reference, getData returns it, and
     * refresh and addNextPage modify it in place.
     */
    private List<LowerRechargeDetailPoints> mData;
    private Context context;
    /**
     * -1 hides the recharge count in the header; any other value shows it and, together with
     * allMoney, decides whether the header row exists.
     */
    private int allCount = -1;
    /**
     * -1 hides the money total; it is compared as a double, so only exactly -1 counts as absent.
     */
    private double allMoney = -1;

    public LowerDetailAdapter(Context context, List<LowerRechargeDetailPoints> mData, int allCount, double allMoney) {
        this.context = context;
        this.mData = mData;
        this.allCount = allCount;
        this.allMoney = allMoney;
    }

    /**
     * Passing -1 for both totals gives a plain list with no header row.
     */
    public LowerDetailAdapter(Context context, List<LowerRechargeDetailPoints> mData) {
        this(context, mData, -1, -1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is type 0 at position 0; every other position, and every position when both
        // totals are absent, is a type 1 record row.
        if (-1 != allCount || (-1 != allMoney)) {
            if (0 == position) {
                return 0;
            } else return 1;
        } else return 1;

    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list reuse header and record rows separately, so neither getView
        // branch is handed the other's layout.
        return 2;
    }

    @Override
    public int getCount() {
        // Example: allCount 5 and three records give 4 rows; with a null list the header alone
        // still gives 1.
        if (-1 != allCount) {
            if (mData == null) {
                return 1;
            } else
                return mData.size() + 1;
        } else if (-1 != allMoney) {
            if (mData == null) {
                return 1;
            } else
                return mData.size() + 1;
        } else {


            return mData == null ? 0 : mData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (-1 != allCount || (-1 != allMoney)) {
            // the header row at position 0 has no data item
            if (0 == position) {
                return null;
            } else
                return mData.get(position - 1);
        } else {

            // Without a header, positions map directly onto list indexes.
            return mData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewTag")
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewholder = null;
        View view;

        switch (type) {
            case 0:
                // The holder is looked up under the layout id, so a reused view that lacks a
                // header holder is inflated anew rather than cast wrongly.
                if (convertView != null && convertView.getTag(R.layout.item_recommend_head) != null) {
                    viewholder = (ViewHolder) convertView.getTag(R.layout.item_recommend_head);
                    view = convertView;
                } else {
                    view = View.inflate(context, R.layout.item_recommend_head, null);
                    viewholder = new ViewHolder(view);
                    view.setTag(R.layout.item_recommend_head, viewholder);
                }
                // The divider line is shown and hidden together with the count, so it appears only
                // when the count line does.
                if(-1 != allCount){
                    viewholder.tv_all_count.setVisibility(View.VISIBLE);
                    viewholder.line.setVisibility(View.VISIBLE);
                    viewholder.tv_all_count.setText("充值次数：" + allCount);
                }else{
                    viewholder.tv_all_count.setVisibility(View.GONE);
                    viewholder.line.setVisibility(View.GONE);
                }

                if(-1 != allMoney){
                    viewholder.tv_all_point.setVisibility(View.VISIBLE);
                    // The double is appended as Java prints it, so a total of 100 shows as
                    // "100.0".
                    viewholder.tv_all_point.setText("充值金额：" + allMoney);
                }else {
                    viewholder.tv_all_point.setVisibility(View.GONE);
                }
                break;

            default:
                if (convertView != null && convertView.getTag(R.layout.item_integral_rebate) != null) {
                    viewholder = (ViewHolder) convertView.getTag(R.layout.item_integral_rebate);
                    view = convertView;
                } else {
                    view = View.inflate(context, R.layout.item_integral_rebate, null);
                    viewholder = new ViewHolder(view);
                    view.setTag(R.layout.item_integral_rebate, viewholder);
                }
                // Type 1 is returned only for positions the header doesn't occupy, so getItem
                // yields a record here; with a header, position 2 maps to list index 1.
                LowerRechargeDetailPoints item = (LowerRechargeDetailPoints) getItem(position);
                if (!TextUtils.isEmpty(item.telephone)) {
                    String phone = item.telephone;
                    // The title joins the phone number and the charged amount with fixed label
                    // text.
                    viewholder.tvShopTitle.setText(phone + "，充值" + item.charge_amount + "元");
                }
                if (!TextUtils.isEmpty(item.order_time)) {
                    viewholder.tvOrderTime.setText(item.order_time);
                }
                break;
        }

        return view;
    }

    public void refresh(List<LowerRechargeDetailPoints> newsDatas) {
        // Clearing before adding replaces the contents while keeping the same list object that the
        // caller and getData see.
        mData.clear();
        mData.addAll(newsDatas);

        Comparator<LowerRechargeDetailPoints> comp = new LowerDeitalComparator();
        // Sorting the whole list after each change keeps old and new records in one comparator
        // order rather than in page order.
        Collections.sort(mData, comp);
        notifyDataSetChanged();
    }

    public void addNextPage(List<LowerRechargeDetailPoints> newsDatas) {
        // Appends a page and re-sorts the merged list, so new records can land anywhere, not only
        // at the end.
        mData.addAll(newsDatas);

        Comparator<LowerRechargeDetailPoints> comp = new LowerDeitalComparator();
        Collections.sort(mData, comp);
        notifyDataSetChanged();
    }

    public List<LowerRechargeDetailPoints> getData() {
        return mData;
    }

    /**
     * One holder type serves both layouts; a field whose id is absent from the inflated layout
     * stays null, because findViewById returns null for a missing id.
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
