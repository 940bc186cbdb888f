/*
 * Backs a list of shops, optionally followed by one extra "personal account" row. When the
 * personal row is on, getCount adds one slot and getItem returns null for the last index.
 * getItemViewType turns that null into view type 0, and getView uses the type to pick which layout
 * to build. The shop list is the adapter's own copy: the constructor copies the caller's list, and
 * addDatas/addData append to it and trigger a redraw.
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
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import java.util.ArrayList;
import java.util.List;

public class UserToShopListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned copy of the shops; the constructor always creates it, so callers' later changes to
     * their list do not show here.
     */
    private List<ShopFullInfo> mData;
    /**
     * When true, one extra row after the last shop represents the personal account.
     */
    private boolean isShowPersonal = false;

    public UserToShopListAdapter(Context context, List<ShopFullInfo> data) {
        this(context, data, false);
    }

    public UserToShopListAdapter(Context context, List<ShopFullInfo> data,
            boolean showPersonal) {
        this.context = context;
        this.isShowPersonal = showPersonal;
        // Copying rather than keeping the caller's list means a null or empty argument simply
        // yields an empty adapter.
        this.mData = new ArrayList<ShopFullInfo>();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        if (isShowPersonal) {
            // Example: 3 shops gives 4 rows, with index 3 as the personal row.
            return mData == null ? 1 : mData.size() + 1;
        }
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        if (isShowPersonal) {
            if (mData != null && mData.size() >= 0) {
                // Index size() is the personal row, so it gets null instead of an out-of-range
                // get.
                if (position != mData.size()) {
                    return mData.get(position);
                }
            }
        } else {
            if (mData != null) {
                return mData.get(position);
            }
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return isShowPersonal ? 2 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        if (isShowPersonal) {
            // The personal row is the slot whose getItem is null, so it maps to type 0; shop rows
            // map to type 1.
            if (getItem(position) == null) {
                return 0;
            }
        }
        return 1;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The personal row is inflated fresh on every call and never tagged, so it is never reused
        // by the shop branch below.
        if (getItemViewType(position) == 0) {// 显示个人账户
            convertView = View.inflate(context,
                    R.layout.item_customer_customer_switch, null);
            ViewHolder holder = new ViewHolder();
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvName.setText("个人账户");
            // With no shops above it, the divider on the personal row is hidden.
            if (mData == null || mData.size() == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            ViewHolder holder = null;
            // The holder is stored under the layout id as the tag key, so only views built by this
            // branch are reused as shop rows.
            if (convertView != null
                    && convertView.getTag(R.layout.item_user_to_shop) != null) {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.item_user_to_shop);
            } else {
                convertView = View.inflate(context, R.layout.item_user_to_shop,
                        null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.name);
                holder.line = (TextView) convertView.findViewById(R.id.line);
                convertView.setTag(R.layout.item_user_to_shop, holder);
            }

            // The divider is hidden under the last shop, for example position 2 of 3 shops.
            if (position == mData.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            ShopFullInfo item = (ShopFullInfo) getItem(position);
            // An empty name leaves the TextView's current text as it is.
            if (!TextUtils.isEmpty(item.name)) {
                holder.tvName.setText(item.name);
            }
        }

        return convertView;
    }

    public void addDatas(List<ShopFullInfo> shops) {
        // A null or empty batch is ignored, and no redraw is triggered.
        if (shops != null && shops.size() != 0) {
            if (mData == null) {
                mData = new ArrayList<ShopFullInfo>();
            }
            mData.addAll(shops);
            notifyDataSetChanged();
        }
    }

    public void addData(ShopFullInfo temp) {
        if (mData == null) {
            mData = new ArrayList<ShopFullInfo>();
        }
        // Unlike addDatas, this appends unconditionally, including a null entry.
        mData.add(temp);
        notifyDataSetChanged();
    }

    /**
     * Caches the two TextViews of a row so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        TextView tvName;
        TextView line;
    }
}
