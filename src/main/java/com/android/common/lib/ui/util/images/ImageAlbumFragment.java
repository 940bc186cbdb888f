/*
 * Shows the album list and reports a tapped album through the callback. Albums are fetched on a
 * background thread from the provider, then the fragment posts itself on EventBus so
 * onEventMainThread builds the adapter on the UI thread. When albums are already cached, onResume
 * just reposts the same event to rebuild the list from them. The provider and callback must be set
 * before the view appears, and the fragment is registered on EventBus between createView and
 * onDestroyView.
 */
package com.android.common.lib.ui.util.images;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.common.lib.R;
import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.ui.util.images.adapter.ImagePickerAlbumAdapter;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.collection.ListUtil;
import com.android.common.lib.util.system.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImageAlbumFragment extends BaseFragment {
	
	/*** 顶部 Guide ***/
	protected GuideBar guide ;
	/*** ListView ***/
	protected ListView list  ;
	
	/*** 相册提供者 ***/
	private IImageAlbumProvider provider ;
	/*** 相册列表 ***/
	private List<ImageAlbum> albums ;
	/*** 选择图片相册回调 ***/
	private ISelectImageAlbumCallback cb ;
	
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = View.inflate(getActivity(), R.layout.page_image_albums, null) ;
		guide = (GuideBar) contentView.findViewById(R.id.guide_bar) ;
		list  = (ListView) contentView.findViewById(R.id.list) ;
		
		// Registered here so that a post from onResume or from the loader thread reaches
		// onEventMainThread.
		EventBus.getDefault().register(this) ;
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps do nothing when no callback is set.
				if (cb != null) {
					ImageAlbum item = (ImageAlbum) parent.getItemAtPosition(position) ;
					cb.onSelectImageAlbum(item) ;
				}
			}
		}) ;
		
		// The left view is hidden, and the right view acts as the back key.
		guide.setLeftViewVisible(false) ;
		guide.setOnRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.pressKey(KeyEvent.KEYCODE_BACK);
			}
		});
		
		return contentView ;
	}
	
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this) ;
		guide = null ;
		list = null  ;
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		// With albums cached, only the adapter is rebuilt; otherwise a load starts, so an empty
		// provider result triggers a new load on every resume.
		if (ListUtil.getSize(albums) > 0) {
			EventBus.getDefault().post(this) ;
		} else {
			getAlbums() ;
		}
		super.onResume();
	}
	
	/**
	 * EventBus delivers this on the main thread for any posted ImageAlbumFragment, because it
	 * matches subscribers on the event's class.
	 */
	public void onEventMainThread(ImageAlbumFragment obj) {
		ImagePickerAlbumAdapter adapter = new ImagePickerAlbumAdapter(getActivity(), albums) ;
		list.setAdapter(adapter) ;
	}
	
	/**
	 * 设置 相册提供者 对象
	 * @param provider
	 */
	public void  setImageAlbumProvider(IImageAlbumProvider provider) {
		this.provider = provider ;
	}
	
	/**
	 * 设置 选择图片相册的回调方法
	 * @param cb
	 */
	public void setSelectImageAlbumCallback(ISelectImageAlbumCallback cb) {
		this.cb = cb ;
	}
	
	// ---------------------------------------------------------------------------------------- //
	
	// 在后台线程加载相册，完成后通过 EventBus 回到主线程刷新列表
	private void getAlbums(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (provider != null) {
					// albums is written on this worker thread and read on the main thread after
					// the post.
					albums = provider.getImageAlbums() ;
					EventBus.getDefault().post(ImageAlbumFragment.this) ;
				}
			}
		}).start() ;
	}
	

}
