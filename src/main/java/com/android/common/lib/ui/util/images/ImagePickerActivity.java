/*
 * Entry activity that picks gallery images and returns their paths. Intent extras choose between a
 * flat image list and an album list shown first, single or multiple selection, and a maximum
 * count; each screen is a fragment placed in one container. Picking an album pushes the matching
 * picker fragment onto the back stack. The picker's callback funnels into commit, which stores the
 * path list under KEY_RESULT with RESULT_OK and finishes. Leaving any other way keeps the
 * RESULT_CANCELED set in onCreate.
 */
package com.android.common.lib.ui.util.images;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.android.common.lib.R;
import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.util.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：选择图片的入口Activity
 * 结果回调保存地址：ArrayList<String> arrayList = extras.getStringArrayList(ImagePickerActivity.KEY_RESULT) ;
 */
public class ImagePickerActivity extends BaseFragmentActivity {
	
	/*** 显示图片列表 ***/
	public static final int SHOW_MODE_LIST  = 1 ;
	/*** 显示相册列表 ***/
	public static final int SHOW_MODE_ALBUM = 2 ; 
	/*** 参数(intent) 显示模式  的参数名 ***/
	public static final String KEY_SHOW_MODE = "show_mode" ;
	
	/*** 单张选择 ***/
	public static final int SELECT_MODE_SINGLE   = 1 ;
	/*** 多张选择 ***/
	public static final int SELECT_MODE_MULTIPLE = 2 ;
	/*** 参数(intent) 选择模式的参数名 ***/
	public static final String KEY_SELECT_MODE = "select_mode" ;
	
	/*** 参数(intent) 最多选择的张数的参数名 ***/
	public static final String KEY_MAX_SELECT_COUNT = "max_select" ;
	
	/*** 结果值 Key ***/
	public static final String KEY_RESULT = "result" ;
	
	/*** ImageAlbumFragment ***/
	private static final String TAG_ALBUM = "album" ;
	/*** SingleImagePickerFragment ***/
	private static final String TAG_SINGLE = "single" ;
	/*** MultipleImagePickerFragment ***/
	private static final String TAG_MULTIPLE = "multiple" ;
	
	/*** 当前默认显示的效果 ***/
	private int showMode = SHOW_MODE_LIST ;
	/*** 当前选择的模式 ***/
	private int selectMode = SELECT_MODE_SINGLE ;
	/*** 最多选择的数量 ***/
	private int maxSelectCount = 1 ;
	
	/*** 图片相册片段 ***/
	private ImageAlbumFragment fAlbum = null ;
	/*** 单张图片选择片段 ***/
	private SingleImagePickerFragment fSingle = null ;
	/*** 多张图片选择片段 ***/
	private MultipleImagePickerFragment  fMultiple = null ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoaderUtil.init(this);
		// Defaults are max 1, list mode and single selection; mode values other than the constants
		// show no fragment at all.
		maxSelectCount = getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, 1) ;
		showMode       = getIntent().getIntExtra(KEY_SHOW_MODE, SHOW_MODE_LIST);
		selectMode     = getIntent().getIntExtra(KEY_SELECT_MODE, SELECT_MODE_SINGLE) ;
		
		// Set before any screen is shown, so back or close without commit reports a cancel.
		setResult(RESULT_CANCELED);
		
		setContentView(R.layout.page_fragment_container);
		if (SHOW_MODE_LIST == showMode) {
			IImageProvider provider = new IImageProvider() {
				@Override
				public List<Image> getImages() {
					// Unlike the album path, no album id is passed here.
					return SystemGalleryImageUtil.getImages(ImagePickerActivity.this) ;
				}
			};
			if (SELECT_MODE_SINGLE == selectMode) {
				showSingleImagePicker(provider) ;
			} else if (SELECT_MODE_MULTIPLE == selectMode) {
				showMutipleImagePicker(provider , maxSelectCount);
			}
		} else if (SHOW_MODE_ALBUM == showMode) {
			showAlbum() ;
		}
	}
	
	protected void showAlbum() {
		fAlbum = new ImageAlbumFragment() ;
		fAlbum.setImageAlbumProvider(new IImageAlbumProvider() {
			@Override
			public List<ImageAlbum> getImageAlbums() {
				return SystemGalleryImageUtil.getImageAlbums(ImagePickerActivity.this) ;
			}
		});
		fAlbum.setSelectImageAlbumCallback(new ISelectImageAlbumCallback() {
			@Override
			public void onSelectImageAlbum(final ImageAlbum data) {
				IImageProvider provider = new IImageProvider() {
					@Override
					public List<Image> getImages() {
						return SystemGalleryImageUtil.getImages(ImagePickerActivity.this, data.id) ;
					}
				};
				// Picks the single or multiple picker by selectMode, limited to this album's
				// images.
				showImagePicker(provider);
			}
		});
		// The album screen is the root, so it is not added to the back stack.
		getSupportFragmentManager().beginTransaction().replace(R.id.rl_fragment_container, fAlbum, TAG_ALBUM).commit() ;
	}
	
	protected void showImagePicker(IImageProvider provider) {
		if (SELECT_MODE_SINGLE == selectMode) {
			showSingleImagePicker(provider) ;
		} else if (SELECT_MODE_MULTIPLE == selectMode) {
			showMutipleImagePicker(provider , maxSelectCount);
		}
	}
	
	protected void showSingleImagePicker(IImageProvider provider) {
		fSingle = new SingleImagePickerFragment() ;
		// The back button is shown only when an album screen lies underneath.
		fSingle.showBackButton(SHOW_MODE_ALBUM == showMode) ;
		fSingle.setSelectImageCallback(new ISelectImageCallback() {
			@Override
			public void onSelectImage(ArrayList<Image> data) {
				commit(data);
			}
		});
		fSingle.setImageProvider(provider) ;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction() ;
		ft.replace(R.id.rl_fragment_container, fSingle, TAG_SINGLE) ;
		// Back-stacked only in album mode, so back returns to the album list; in list mode the
		// picker is the root.
		if (SHOW_MODE_ALBUM == showMode) {
			ft.addToBackStack(null) ;
		}
		ft.commit();
	}
	
	protected void showMutipleImagePicker(IImageProvider provider , int max) {
		fMultiple = new MultipleImagePickerFragment() ;
		// For example, a KEY_MAX_SELECT_COUNT of 9 makes the picker's counter start at "0/9".
		fMultiple.setMaxSelectCount(max);
		fMultiple.showBackButton(SHOW_MODE_ALBUM == showMode) ;
		fMultiple.setSelectImageCallback(new ISelectImageCallback() {
			@Override
			public void onSelectImage(ArrayList<Image> data) {
				commit(data) ;
			}
		});
		fMultiple.setImageProvider(provider);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction() ;
		ft.replace(R.id.rl_fragment_container, fMultiple, TAG_MULTIPLE) ;
		if (SHOW_MODE_ALBUM == showMode) {
			ft.addToBackStack(null) ;
		}
		ft.commit();
	}
	
	protected void commit(ArrayList<Image> data) {
		Intent it = new Intent() ;
		// getImagePaths returns null for an empty selection, so the extra is then a null list.
		it.putExtra(KEY_RESULT, getImagePaths(data) );
		setResult(RESULT_OK, it);
		finish() ;
	}
	
	/**
	 * Maps each Image to its image path, keeping order; two images yield a two-element list, and
	 * an empty or null input yields null.
	 */
	private ArrayList<String> getImagePaths(List<Image> images) {
		int count = ListUtil.getSize(images) ;
		ArrayList<String> ret = null;
		if (count > 0) {
			ret = new ArrayList<String>(count) ;
			for (Image item : images) {
				ret.add(item.image) ;
			}
		}
		return ret ;
	}
	
	
}
