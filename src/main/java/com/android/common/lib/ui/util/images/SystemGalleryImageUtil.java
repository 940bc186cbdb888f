/*
 * Reads image records from the MediaStore external images table through a ContentResolver and maps
 * each cursor row to a model object. getImageAlbums returns one ImageAlbum per bucket, represented
 * by the bucket's lowest image id, together with that bucket's image count. Each getImages
 * overload returns Image objects for every image or for a single bucket. Every query is sorted by
 * _ID, and a null or empty cursor yields an empty list.
 */
package com.android.common.lib.ui.util.images;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;

public class SystemGalleryImageUtil {
	
	/**
	 * Column order is fixed: both getImages overloads read the values by index 0 to 6 in this
	 * order.
	 */
	private static final String[] ALBUM_COLUMN = new String[] {
		Media._ID,
		Media.BUCKET_ID,
		Media.BUCKET_DISPLAY_NAME,
		Media.TITLE,
		Media.DISPLAY_NAME,
		Media.DATA,
		Media.PICASA_ID
	};

	public static ArrayList<ImageAlbum> getImageAlbums(Context context) {
		ContentResolver cr = context.getContentResolver();
		
		// First image id of each bucket, restricted to jpg/jpeg/png
		final String albumCondition = "(select min(" + Media._ID + ") as " + Media._ID + " from images as image_album where " 
				+ Media.MIME_TYPE + "='image/jpg' or " + Media.MIME_TYPE + "='image/jpeg' or " + Media.MIME_TYPE + "='image/png' group by " + Media.BUCKET_ID + ")";
		// Number of images in the bucket the current row belongs to
		final String albumSub = "(select image_count from (select min(" + Media._ID + ") as " + Media._ID + ",count(" + Media._ID + ") as image_count from images" 
				+ " where " + Media.MIME_TYPE + "='image/jpg' or " + Media.MIME_TYPE + "='image/jpeg' or " + Media.MIME_TYPE + "='image/png' group by " + Media.BUCKET_ID + ") as image_album where "
				+ "images." + Media._ID + "=" + "image_album." + Media._ID + ")";
		
		// The computed image_count column sits at index 5, which pushes DATA to index 6 here,
		// unlike in ALBUM_COLUMN.
		String[] albumColumn = new String[] {
				Media._ID,
				Media.BUCKET_ID,
				Media.BUCKET_DISPLAY_NAME,
				Media.TITLE,
				Media.DISPLAY_NAME,
				albumSub + " as " + "image_count",
				Media.DATA,
				Media.PICASA_ID
		};
		
		// The in-condition keeps only the lowest-id image of each bucket. For example, a bucket
		// holding ids 3, 7 and 9 gives one row, id 3, with an image_count of 3.
		Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, albumColumn, Media._ID + " in " + albumCondition, null, Media._ID);
		ArrayList<ImageAlbum> data = new ArrayList<ImageAlbum>();
		
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				ImageAlbum item = new ImageAlbum();
				// id holds the bucket id, while imageId is the id of the bucket's representative
				// image.
				item.id = c.getLong(1);
				item.imageId = c.getLong(0);
				item.displayName = c.getString(2);
				item.count = c.getInt(5);
				// The file path of the representative image.
				item.image = c.getString(6);
				
				data.add(item);
			}
			
			c.close();
		}
		
		return data;
	}
	
	public static ArrayList<Image> getImages(Context context) {
		ContentResolver cr = context.getContentResolver();
		
		// No selection here, so every row in the external images table is returned regardless of
		// MIME type.
		Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, ALBUM_COLUMN, null, null, Media._ID);
		ArrayList<Image> data = new ArrayList<Image>();
		
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Image item = new Image();
				item.id = c.getLong(0);
				item.albumId = c.getLong(1);
				item.albumDisplayName = c.getString(2);
				item.title = c.getString(3);
				item.displayName = c.getString(4);
				item.image = c.getString(5);
				item.picasaId = c.getLong(6);
				
				data.add(item);
			}
			
			c.close();
		}
		
		return data;
	}
	
	public static ArrayList<Image> getImages(Context context, long albumId) {
		ContentResolver cr = context.getContentResolver();
		
		// albumId is a long, so the concatenated selection contains only a number compared against
		// BUCKET_ID.
		Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, ALBUM_COLUMN, Media.BUCKET_ID + "=" + albumId, null, Media._ID);
		ArrayList<Image> data = new ArrayList<Image>();
		
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Image item = new Image();
				item.id = c.getLong(0);
				item.albumId = c.getLong(1);
				item.albumDisplayName = c.getString(2);
				item.title = c.getString(3);
				item.displayName = c.getString(4);
				item.image = c.getString(5);
				item.picasaId = c.getLong(6);
				
				data.add(item);
			}
			
			c.close();
		}
		
		return data;
	}
}
