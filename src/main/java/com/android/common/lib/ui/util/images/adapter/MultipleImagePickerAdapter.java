/*
 * Grid adapter for choosing several images, with an upper limit. It inflates an image cell per
 * position and keeps the cell's views in a ViewHolder stored as a tag. It fills the selection
 * hooks of SelectableAdapter: check ticks the cell's checkbox, and getSelector returns the whole
 * cell. onSelect refuses a new selection once max is reached and reports the limit to an optional
 * listener.
 */
package com.android.common.lib.ui.util.images.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.common.lib.R;
import com.android.common.lib.ui.util.images.Image;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.ui.widget.adapter.SelectableAdapter;
import com.android.common.lib.util.collection.ListUtil;

import java.util.List;

public class MultipleImagePickerAdapter extends SelectableAdapter {
	
	private Context context;
	private List<Image> data;
	/**
	 * The default of 1 is always replaced by the constructor argument.
	 */
	private int max = 1;
	private OnSelectTooMoreItemListener listener;
	
	public MultipleImagePickerAdapter(Context context, List<Image> data, int max) {
		this.context = context;
		this.data = data;
		this.max = max;
	}
	
	@Override
	public int getCount() {
		return ListUtil.getSize(data);
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the images'
		// MediaStore ids.
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getSelectableView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_picker, null);
			ViewHolder holder = new ViewHolder(convertView);
			// The holder is stored under a resource-id key, so a reused convertView already
			// carries it and skips findViewById.
			convertView.setTag(R.id.tag_id_holder, holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		
		Image item = (Image) getItem(position);
		// item.image is a filesystem path, turned into a file URI for the image loader.
		ImageLoaderUtil.loadImage("file://" + item.image, holder.ivImage);
		
		return convertView;
	}

	@Override
	protected void check(View convertView, boolean checked) {
		// Requires a view produced by getSelectableView, since only those carry the holder tag.
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		holder.cbSelect.setChecked(checked);
	}

	@Override
	protected View getSelector(int position, View convertView) {
		// The whole cell acts as the selector here, unlike the single picker, which returns only
		// the checkbox.
		return convertView;
	}
	
	@Override
	protected boolean onSelect(int position) {
		// Compares the current count to the limit before adding. With max 3 and 2 selected, 2 < 3
		// allows the selection. With 3 selected it is refused and the listener receives 3.
		boolean result = getSelectCount() < max;
		
		if (!result && listener != null) {
			listener.onSelectTooMoreItem(max);
		}
		
		return result;
	}
	
	public void setOnSelectTooMoreItemListener(OnSelectTooMoreItemListener listener) {
		this.listener = listener;
	}

	public interface OnSelectTooMoreItemListener {
		void onSelectTooMoreItem(int max);
	}
	
	protected static class ViewHolder {
		public ImageView ivImage;
		public CheckBox cbSelect;
		
		public ViewHolder(View v) {
			ivImage = (ImageView) v.findViewById(R.id.iv_image);
			cbSelect = (CheckBox) v.findViewById(R.id.cb_select);
		}
	}
}
