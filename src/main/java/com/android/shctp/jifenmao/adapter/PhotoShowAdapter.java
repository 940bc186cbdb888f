/*
 * Pages through shop pictures, one image view per page, each loaded from its picture's path with
 * AQuery. getView builds a page once and keeps its holder under a tag id. notifyDataSetChanged
 * records the current count so that getItemPosition can tell the pager to rebuild every page after
 * a refresh.
 */
package com.android.shctp.jifenmao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.common.lib.ui.widget.adapter.CachedPagerAdapter;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.androidquery.AQuery;

import java.util.List;

public class PhotoShowAdapter extends CachedPagerAdapter {
    private Context mContext = null;
 
    private List<ShopPicture> mData = null;
 
    private int mChildCount = 0;
 
    public PhotoShowAdapter(Context context, List<ShopPicture> data) {
        mContext = context;
        mData = data;
    }
 
    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
 
    @Override
    protected boolean onDestroyItem(View convertView, int position) {
        return false;
    }
 
    @Override
    protected View getView(View convertView, int position) {
		if (convertView == null) {
		    convertView = View.inflate(mContext, R.layout.photo_view_viewpager, null);
		    // The page id is set to its position when the page is first built.
		    convertView.setId(position);
		    ViewHolder holder = new ViewHolder();
		    holder.givPage = (ImageView) convertView.findViewById(R.id.giv_photo);
		    convertView.setTag(R.id.tag_id_holder, holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		AQuery aq = new AQuery(mContext);
		String path = mData.get(position).pictrue;
		// AQuery loads the path without its memory cache but with its file cache.
		aq.id(holder.givPage).image(path, false, true);
      
        return convertView;
    }
 
    @Override
    public void notifyDataSetChanged() {
        // The count must be stored before super runs, because the pager calls getItemPosition
        // during that update.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
 
    public void refresh(List<ShopPicture> data) {
        mData = data;
        this.notifyDataSetChanged();
    }
 
    @Override
    public int getItemPosition(Object object) {
        // force pages to be recreated after a data change
        if (mChildCount > 0) {
            // POSITION_NONE makes the pager remove and rebuild this page; with no pictures, the
            // base class decides.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
 
 
    private static class ViewHolder {
        public ImageView givPage = null;
       
    }
}
