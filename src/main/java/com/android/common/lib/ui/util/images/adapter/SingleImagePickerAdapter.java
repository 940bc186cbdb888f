/*
 * Grid adapter for choosing exactly one image, built on SingleSelectAdapter. It uses the same cell
 * layout and ViewHolder tagging as the multiple picker, loading each image from its file path.
 * check reflects the selection state in the cell's checkbox. getSelector returns that checkbox, so
 * it is the view tied to selection rather than the whole cell.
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
import com.android.common.lib.ui.widget.adapter.SingleSelectAdapter;
import com.android.common.lib.util.collection.ListUtil;

import java.util.List;

public class SingleImagePickerAdapter extends SingleSelectAdapter {
	
	private Context context;
	private List<Image> data;
	
	public SingleImagePickerAdapter(Context context, List<Image> data) {
		this.context = context;
		this.data = data;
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
		// The position doubles as the id, so ids follow list order.
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getSelectableView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_picker, null);
			ViewHolder holder = new ViewHolder(convertView);
			// The holder is kept on the view under a resource-id key, so recycled views reuse it
			// without another lookup.
			convertView.setTag(R.id.tag_id_holder, holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		
		Image item = (Image) getItem(position);
		// The stored path becomes a file URI for ImageLoaderUtil.
		ImageLoaderUtil.loadImage("file://" + item.image, holder.ivImage);
		
		return convertView;
	}

	@Override
	protected void check(View convertView, boolean checked) {
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		holder.cbSelect.setChecked(checked);
	}

	@Override
	protected View getSelector(int position, View convertView) {
		// Returns the checkbox instead of the cell, so the selection is bound to the checkbox.
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
		return holder.cbSelect;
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
