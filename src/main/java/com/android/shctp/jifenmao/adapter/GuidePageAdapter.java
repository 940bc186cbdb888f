/*
 * Supplies five fixed guide images to a ViewPager, one page per drawable. instantiateItem inflates
 * a page, loads its image, records the view by position and adds it to the container. destroyItem
 * looks the view up by position, removes it and clears its image. Only the last page gets the
 * click listener passed to the constructor.
 */
package com.android.shctp.jifenmao.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.utils.BitmapResourceCache;

/**
 * 功能说明：引导页适配器
 */
public class GuidePageAdapter extends PagerAdapter {
	private Activity mContext = null;
	private int[] mPages = null;
	/**
	 * Attached page views keyed by position, so destroyItem can find the view to remove.
	 */
	private SparseArray<View> mViews = null;
	private BitmapResourceCache mBitmapCaches = null;

	public GuidePageAdapter(Activity context,
			View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		mContext = context;

		mPages = new int[] { R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3, R.drawable.guide4, R.drawable.guide5 };

		mViews = new SparseArray<View>(5);

		mBitmapCaches = new BitmapResourceCache(mContext.getResources());
	}

	@Override
	public int getCount() {
		return mPages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = mViews.get(position);
		mViews.remove(position);
		if (v != null) {
			container.removeView(v);
			// 清理图片页面
			ImageView iv = (ImageView) v.findViewById(R.id.iv_image);
			// Setting a null bitmap drops the removed page's reference to its image.
			iv.setImageBitmap(null);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = View.inflate(mContext, R.layout.item_guide_page, null);
		ImageView iv = (ImageView) v.findViewById(R.id.iv_image);

		iv.setImageResource(mPages[position]);
		// 最后一页可以点击
		if (position == getCount() - 1 && clickListener != null) {
			v.setOnClickListener(clickListener);
		}
		mViews.append(position, v);
		container.addView(v);
		return v;
	}

	private long lastClick = 0;
	private View.OnClickListener clickListener;

}
