/*
 * Runs ImagePickerActivity over a small gallery and checks album listing, selection limits and
 * what the screen hands back. MediaStoreDb plays the media store with an in-memory SQLite table;
 * gallery() fills it before every test; picker() opens the screen with its mode extras; loaded()
 * waits for the list to fill and lays it out so its rows can be clicked; result() reads the
 * returned paths.
 */
package com.android.common.lib.ui.util.images;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.common.lib.R;
import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagePickerActivityTest extends AppTestBase {

	/** The device's media store as SystemGalleryImageUtil queries it: MediaProvider's "images" table in SQLite. */
	public static class MediaStoreDb extends ContentProvider {
		SQLiteDatabase db;

		public boolean onCreate() {
			// A null path makes an in-memory database, so each provider instance starts empty.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, bucket_id integer, bucket_display_name text,"
					+ " title text, _display_name text, _data text, picasa_id integer, mime_type text)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			SQLiteQueryBuilder q = new SQLiteQueryBuilder();
			q.setTables("images");
			// The URI is ignored and every query reads the one table; grouping and having are not
			// supported.
			return q.query(db, columns, where, args, null, null, order);
		}

		public Uri insert(Uri uri, ContentValues v) {
			// Answers with the new row id appended to the given URI, as a content provider insert
			// is expected to.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, v)));
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String where, String[] args) {
			return 0;
		}
	}

	@Before
	public void gallery() {
		// Registered under the media authority, so MediaStore URIs passed to the app's content
		// resolver reach this provider.
		Robolectric.setupContentProvider(MediaStoreDb.class, "media");
		// Insert order sets the row ids: a, s, b, c, d. Bucket 1 holds three jpgs and a gif,
		// bucket 2 one png.
		photo(1, "Camera", "/sdcard/DCIM/a.jpg", "image/jpeg");
		photo(2, "Screenshots", "/sdcard/Pictures/s.png", "image/png");
		photo(1, "Camera", "/sdcard/DCIM/b.jpg", "image/jpeg");
		photo(1, "Camera", "/sdcard/DCIM/c.jpg", "image/jpeg");
		photo(1, "Camera", "/sdcard/DCIM/d.gif", "image/gif");
	}

	private static void photo(long bucket, String album, String path, String mime) {
		ContentValues v = new ContentValues();
		v.put(Media.BUCKET_ID, bucket);
		v.put(Media.BUCKET_DISPLAY_NAME, album);
		v.put(Media.DATA, path);
		v.put(Media.MIME_TYPE, mime);
		MyApplication.getInstance().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
	}

	private static Activity picker(int showMode, int selectMode, int max) {
		Intent it = new Intent(MyApplication.getInstance(), ImagePickerActivity.class);
		it.putExtra(ImagePickerActivity.KEY_SHOW_MODE, showMode);
		it.putExtra(ImagePickerActivity.KEY_SELECT_MODE, selectMode);
		it.putExtra(ImagePickerActivity.KEY_MAX_SELECT_COUNT, max);
		return open(it);
	}

	/** Waits for the list's adapter to hold count rows, lays it out and returns it. */
	private static AbsListView loaded(final Activity a, final int count) {
		waitUntil("list of " + count, () -> {
			AbsListView l = (AbsListView) a.findViewById(R.id.list);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
		});
		AbsListView l = (AbsListView) a.findViewById(R.id.list);
		// A layout pass is what creates the row children that the tests click.
		l.measure(1080, 1920);
		l.layout(0, 0, 1080, 1920);
		return l;
	}

	private static ArrayList<String> result(Activity a) {
		// The paths are read only after checking that the screen finished with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getStringArrayListExtra(ImagePickerActivity.KEY_RESULT);
	}

	@Test
	public void albumsListedThenSeveralPicked() {
		Activity a = picker(ImagePickerActivity.SHOW_MODE_ALBUM, ImagePickerActivity.SELECT_MODE_MULTIPLE, 2);
		AbsListView albums = loaded(a, 2);
		// One row per bucket with its jpg/png count and first picture; the gif is not counted.
		TextView count = (TextView) albums.getChildAt(0).findViewById(R.id.tv_count);
		assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals(a.getString(R.string.lable_template_image_count, 3), count.getText().toString());
		assertEquals("Screenshots", ((TextView) albums.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

		// Opening the first album shows all four of its files, the gif included.
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		AbsListView grid = loaded(a, 4);
		// Picks c, then a; the result below expects a first, so it follows list order, not click
		// order.
		grid.getChildAt(2).performClick();
		grid.getChildAt(0).performClick();
		assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
		// A third pick over the limit of 2 raises a dialog, and the result still holds only two
		// paths.
		grid.getChildAt(1).performClick();
		assertNotNull("too many pictures", ShadowDialog.getLatestDialog());
		a.findViewById(R.id.tv_commit).performClick();
		assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), result(a));
	}

	@Test
	public void onePicked() {
		Activity a = picker(ImagePickerActivity.SHOW_MODE_LIST, ImagePickerActivity.SELECT_MODE_SINGLE, 1);
		// List mode shows all five images in insert order, across both albums.
		AbsListView grid = loaded(a, 5);
		// Commit stays disabled until something is selected.
		assertFalse(a.findViewById(R.id.tv_commit).isEnabled());
		grid.getChildAt(1).findViewById(R.id.cb_select).performClick();
		// In single mode the second pick, c.jpg, replaces the first, s.png, so the count stays at
		// 1/1.
		grid.getChildAt(3).findViewById(R.id.cb_select).performClick();
		assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
		a.findViewById(R.id.tv_commit).performClick();
		assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"), result(a));
	}

	@Test
	public void cancelHandsBackNothing() {
		Activity a = picker(ImagePickerActivity.SHOW_MODE_LIST, ImagePickerActivity.SELECT_MODE_MULTIPLE, 3);
		// A selection is made first, to show that cancelling discards it.
		loaded(a, 5).getChildAt(0).performClick();
		a.findViewById(R.id.tv_right).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}
}
