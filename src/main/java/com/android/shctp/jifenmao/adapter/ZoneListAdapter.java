/*
 * Shows the names of one level of a region hierarchy: provinces, a province's cities, or a city's
 * districts. The constructor picks the level once from the first source that is non-null and has a
 * non-null list, checked in that order. getCount and getItem then read only that source. getView
 * reuses rows through a holder stored under the row layout's id.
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
import com.android.shctp.jifenmao.model.data.City;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.Zone;
import com.android.shctp.jifenmao.model.data.ZoneList;

public class ZoneListAdapter extends BaseAdapter {

    private ZoneList provinces;
    private Province citys;
    private City district;

    /**
     * 0 means no usable source, 1 provinces, 2 cities, 3 districts; it is fixed after
     * construction.
     */
    private int type = 0;

    private LayoutInflater inflater;

    public ZoneListAdapter(Context mContext, ZoneList province, Province city, City district) {
        this.provinces = province;
        this.citys = city;
        this.district = district;
        // Priority order: if both a province list and a city list are given, only the provinces
        // are shown.
        if (province != null && province.getData() != null) {
            type = 1;
        } else if (city != null && city.cities != null) {
            type = 2;
        } else if (district != null && district.disctricts != null) {
            type = 3;
        } else {
            type = 0;
        }
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int count = 0;
        switch (type) {
            case 1:
                count = provinces.getData().size();
                break;
            case 2:
                count = citys.cities.size();
                break;
            case 3:
                count = district.disctricts.size();
                break;
            // With type 0 the list is empty, so getView is not reached for any position.
            default:
                break;

        }
        return count;
    }

    @Override
    public Zone getItem(int pos) {
        Zone data = null;
        switch (type) {
            case 1:
                data = provinces.getData().get(pos);
                break;
            case 2:
                data = citys.cities.get(pos);
                break;
            case 3:
                data = district.disctricts.get(pos);
                break;
            default:
                break;

        }
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view without a holder under this key is replaced rather than cast.
        if (convertView == null || convertView.getTag(R.layout.item_select_zone) == null) {
            convertView = inflater.inflate(R.layout.item_select_zone, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.layout.item_select_zone, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.item_select_zone);
        }
        Zone item = getItem(position);

        holder.name.setText(item.name);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.title)
        TextView name;

        public ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

}
