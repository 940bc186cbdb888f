/*
 * Feeds a list view of picture albums. Each row shows a thumbnail loaded through ImageLoaderUtil
 * from a local file path, the album's display name and a formatted picture count. The list is held
 * by reference and not copied, so a caller that changes it must call notifyDataSetChanged itself.
 * getCount treats a null list as empty.
 */
package com.android.common.lib.ui.util.images.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.lib.R;
import com.android.common.lib.ui.util.images.ImageAlbum;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.util.collection.ListUtil;

import java.util.List;

/**
 * One row per album: a thumbnail of one of its pictures, its name and its picture count.
 */
public class ImagePickerAlbumAdapter extends BaseAdapter {

	private Context context;
	private List<ImageAlbum> data;

	public ImagePickerAlbumAdapter(Context context, List<ImageAlbum> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// ListUtil.getSize gives 0 for a null list, so a null album list shows no rows and getItem
		// is never reached.
		return ListUtil.getSize(data);
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_album, null);
			// The holder is stored under a resource-id tag, which leaves the plain tag free. Rows
			// are recycled, so every field is bound again below.
			convertView.setTag(R.id.tag_id_holder, new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);

		ImageAlbum item = (ImageAlbum) getItem(position);
		ImageLoaderUtil.loadImage("file://" + item.image, holder.ivImage);
		holder.tvTitle.setText(item.displayName);
		// The count is formatted into the lable_template_image_count string resource, so the
		// wording comes from resources and not from code.
		holder.tvCount.setText(context.getString(R.string.lable_template_image_count, item.count));

		return convertView;
	}

	protected static class ViewHolder {
		public ImageView ivImage;
		public TextView tvTitle;
		public TextView tvCount;

		public ViewHolder(View v) {
			ivImage = (ImageView) v.findViewById(R.id.iv_image);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvCount = (TextView) v.findViewById(R.id.tv_count);
		}
	}
}
