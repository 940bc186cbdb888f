/*
 * Shows payment orders as list rows with a time, a plus-signed amount and a name. The type passed
 * to the constructor picks whose name is shown: 3 shows the customer with a payment label, and any
 * other value shows the cashier with a receipt label. Rows reuse views through a holder bound by
 * ButterKnife, and setDatas or addDatas change the data, then notify the list.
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
import com.android.shctp.jifenmao.model.data.Order;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordsAdapter extends BaseAdapter {

    private List<Order> datas;
    private LayoutInflater inflater;

    /**
     * 3 selects the customer-name display; every other value selects the cashier name.
     */
    private int type = 0;

    public PaymentRecordsAdapter(Context mContext, int type, List<Order> datas) {
        super();
        this.datas = datas;
        this.type = type;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Order getItem(int position) {
        // Returns null when no list is set; getCount is then 0, so the list asks for no rows.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag(R.layout.item_pay_record) != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.item_pay_record);
        } else {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; the list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_pay_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.layout.item_pay_record, viewHolder);
        }
        Order data = getItem(position);
        if (type == 3) {
            viewHolder.tv_pay_name.setText("(" + data.customerName + ")　支付");
        } else {
            viewHolder.tv_pay_name.setText("(" + data.cashername + ")　收款");
        }

        viewHolder.tv_pay_time.setText(data.payTime);
        // The amount is shown with a leading plus, so 25.5 appears as "+25.5".
        viewHolder.tv_pay_count.setText("+" + data.amount);
        return convertView;
    }

    public void addDatas(List<Order> data) {
        // Null or empty pages are ignored, so no needless redraw happens.
        if (data == null || data.size() == 0)
            return;
        // Creates a list on the first append when none is set, so appending still works after
        // setDatas(null).
        if (datas == null) {
            datas = new ArrayList<Order>();
        }

        datas.addAll(data);
        notifyDataSetChanged();

    }

    public void setDatas(List<Order> data) {
        // Replaces the reference, not the contents; a null list shows no rows.
        this.datas = data;
        notifyDataSetChanged();

    }

    static class ViewHolder {

        @InjectView(R.id.tv_pay_time)
        TextView tv_pay_time;

        @InjectView(R.id.tv_pay_count)
        TextView tv_pay_count;

        @InjectView(R.id.tv_pay_name)
        TextView tv_pay_name;

        public ViewHolder(View view) {
            // Fills the three annotated fields from the row view through the injector for this
            // holder.
            ButterKnife.inject(this, view);
        }
    }
}
