/*
 * Lists nearby shops with an avatar, name, discount and distance, optionally headed by a row
 * showing the total shop count. An allCount of -1 means no header; any other value adds a type 0
 * row at position 0 whose getItem is null, shifting every shop down one position. getView chooses
 * the total or shop layout from the view type and reuses views through holders kept under tags
 * keyed by layout id. Avatars load through the shared Universal Image Loader with options built
 * once in the constructor. refresh and addNextPage edit the caller's list in place without
 * sorting, then notify the view.
 */
package com.android.shctp.jifenmao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopLBSData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class NearSellerListAdapter extends BaseAdapter {
    private double longitude = 0;
    private double latitude = 0;
    private List<ShopLBSData> mData;
    private Context context;
    /**
     * Built once and reused for every row, so each image request shares the same placeholder and
     * cache settings.
     */
    private DisplayImageOptions options;
    /**
     * -1 means no total row; any other value is shown in the header and adds one to the count.
     */
    private int allCount = -1;

    public NearSellerListAdapter(Context context, List<ShopLBSData> mData, double longitude, double latitude, int allCount) {
        this.context = context;
        this.allCount = allCount;
        this.mData = mData;
        this.longitude = longitude;
        this.latitude = latitude;
        // The default avatar covers loading, failure and empty URIs; RGB_565 uses two bytes per
        // pixel instead of four, and memory plus disk caching avoid fetching the same image again
        // while scrolling.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .showImageOnLoading(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public NearSellerListAdapter(Context context, List<ShopLBSData> mData, double longitude, double latitude) {
        // Without a total count the list is a plain shop list.
        this(context, mData, longitude, latitude, -1);
    }

    @Override
    public int getCount() {
        if (-1 == allCount) {
            // Example: allCount 12 with 10 loaded shops gives 11 rows, the first being the total.
            return mData == null ? 0 : mData.size();
        } else {
            if (mData == null) {
                return 1;
            } else
                return mData.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (-1 != allCount) {
            // Position 0 is the total row and has no shop; position 3 maps to list index 2.
            if (0 == position)
                return null;
            else return mData.get(position - 1);
        } else return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // The null item at position 0 marks the header; without a header every row is a shop row.
        if (-1 != allCount && null == getItem(position)) {
            return 0;
        } else return 1;

    }

    @Override
    public int getViewTypeCount() {
        // Two types keep total rows and shop rows in separate reuse pools.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewholder = null;
        View view;
        switch (type) {
            case 0:
                // Only the count view is looked up for the total layout; the holder's other fields
                // stay null.
                if (convertView != null && convertView.getTag(R.layout.item_list_total) != null) {
                    viewholder = (ViewHolder) convertView.getTag(R.layout.item_list_total);
                    view = convertView;
                } else {
                    view = View.inflate(context, R.layout.item_list_total, null);
                    viewholder = new ViewHolder();
                    viewholder.tv_all_count = (TextView)view.findViewById(R.id.tv_all_count);
                    view.setTag(R.layout.item_list_total, viewholder);

                }
                // The count is shown after a fixed label.
                viewholder.tv_all_count.setText("商家总数："+allCount);
                break;
            default:
                // Each layout's holder lives under its own tag key, so a view is reused here only
                // if it already carries a shop holder.
                if (convertView != null && convertView.getTag(R.layout.item_nearseller) != null) {
                    viewholder = (ViewHolder) convertView.getTag(R.layout.item_nearseller);
                    view = convertView;
                } else {
                    view = View.inflate(context, R.layout.item_nearseller, null);
                    viewholder = new ViewHolder();
                    viewholder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    viewholder.tvTitle = (TextView) view.findViewById(R.id.tv_name);
                    viewholder.tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
                    viewholder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
                    view.setTag(R.layout.item_nearseller, viewholder);

                }
                // With a header only position 0 returns null, and that position is type 0, so this
                // branch receives shops.
                ShopLBSData item = (ShopLBSData) getItem(position);
                if (item != null) {

                    // The big image URL is preferred, then the mid one; with no picture object, a
                    // null URI makes the loader show the empty-URI default avatar.
                    if (item.small_pic != null) {
                        if (!TextUtils.isEmpty(item.small_pic.big)) {
                            ImageLoader.getInstance().displayImage(item.small_pic.big, viewholder.ivAvatar, options);
                        } else if (!TextUtils.isEmpty(item.small_pic.mid))
                            ImageLoader.getInstance().displayImage(item.small_pic.mid, viewholder.ivAvatar, options);
                        else
                            ImageLoader.getInstance().displayImage(item.small_pic.mid, viewholder.ivAvatar, options);
                    } else {
                        ImageLoader.getInstance().displayImage(null, viewholder.ivAvatar, options);
                    }

                    // The title is overwritten only when non-empty.
                    if (!TextUtils.isEmpty(item.title)) {
                        viewholder.tvTitle.setText(item.title);
                    }

                    if (!TextUtils.isEmpty(String.valueOf(item.discount))) {
                        // discount is scaled by 100 and formatted with one decimal. For
                        // example, 0.05 becomes "5.0", shown as "5.0%".
                        String discount = new DecimalFormat("0.0").format(item.discount * 100.0);
                        viewholder.tvDiscount.setText(discount + "%");
                    }

                    // Under 1000 the distance is shown as given with a metre suffix; from 1000 up
                    // it is divided by 1000 with one decimal, so 1500 becomes "1.5 km" and 12340
                    // becomes "12.3 km".
                    if (item.distance < 1000) {
                        viewholder.tvDistance.setText(item.distance + " m");
                    } else {
                        double temp = item.distance / 1000d;
                        DecimalFormat df2 = new DecimalFormat("###.0");
                        String ss = df2.format(temp);
                        viewholder.tvDistance.setText(ss + " km");
                    }
                }
        }


        return view;
    }

    public void refresh(List<ShopLBSData> newsDatas) {
        // Replaces the contents while keeping the list object; rows stay in the order received,
        // since nothing sorts here.
        mData.clear();
        mData.addAll(newsDatas);
        notifyDataSetChanged();
    }

    public void addNextPage(List<ShopLBSData> newsDatas) {
        // Appends the next page at the end.
        mData.addAll(newsDatas);
        notifyDataSetChanged();
    }

    public List<ShopLBSData> getData() {
        return mData;
    }

    /**
     * Fields are filled per layout: the total row sets only tv_all_count, and the shop row sets
     * the other four.
     */
    public class ViewHolder {
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvDiscount;
        TextView tvDistance;

        TextView tv_all_count;
    }
}
