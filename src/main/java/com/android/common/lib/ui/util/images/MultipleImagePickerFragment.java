/*
 * Grid screen for choosing up to max images. On resume with no data, a worker thread fetches
 * images from the provider and posts this fragment on EventBus. onEventMainThread then builds a
 * MultipleImagePickerAdapter with the limit, wiring its selection listener to the counter and
 * commit button and its over-limit listener to an alert. Commit maps the adapter's selected
 * positions back to Image objects and hands them to the callback. Max, the back-button flag, the
 * provider and the callback are read when the view or data is built, so they should be set before
 * the fragment is shown.
 */
package com.android.common.lib.ui.util.images;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.common.lib.R;
import com.android.common.lib.ui.dialog.ConfirmDialogHelper;
import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.ui.util.images.adapter.MultipleImagePickerAdapter;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.ui.widget.adapter.SelectableAdapter;
import com.android.common.lib.util.collection.ListUtil;
import com.android.common.lib.util.system.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张选取的Card
 *
 */
public class MultipleImagePickerFragment extends BaseFragment {

	/*** 顶部 Guide ***/
	protected GuideBar guide ;
	/*** GridView ***/
	protected GridView list ;
	
	/*** 提交按钮 ***/
	protected TextView tvCommit;
	/*** 预览按钮 ***/
	protected TextView tvPreview ;
	/*** 已选择/总量 按钮 ***/
	protected TextView tvCount ;
	
	/*** 图片提供者 ***/
	private IImageProvider provider ;
	/*** 最多可以选择的图片数量 ***/
	private int max = 1 ;
	/*** 图片相关适配器 ***/
	private MultipleImagePickerAdapter adapter ;
	/*** 图片数据 ***/
	private List<Image> data ;
	/*** 是否显示返回按钮 ***/
	private boolean showBackButton = true ;
	/*** 选择图片回调接口 ***/
	private ISelectImageCallback cb ;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = View.inflate(getActivity(), R.layout.page_images_selector, null) ;
		guide = (GuideBar) contentView.findViewById(R.id.guide_bar) ;
		list  = (GridView) contentView.findViewById(R.id.list) ;
		tvCommit  = (TextView) contentView.findViewById(R.id.tv_commit) ;
		tvPreview = (TextView) contentView.findViewById(R.id.tv_preview) ;
		tvCount   = (TextView) contentView.findViewById(R.id.tv_count) ;
		
		// Registered before onResume starts the loader, so that thread's post reaches
		// onEventMainThread.
		EventBus.getDefault().register(this) ;

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		}) ;
		
		// When hidden, the left view gets no listener at all.
		guide.setLeftViewVisible(showBackButton);
		if (showBackButton) {
			guide.setOnLeftViewClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AndroidUtil.pressKey(KeyEvent.KEYCODE_BACK);
				}
			});
		}
		guide.setOnRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity without calling the callback, so the activity's canceled
				// result stands.
				getActivity().finish() ;
			}
		});
		
		tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit() ;
			}
		});
		
		return contentView ;

	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this) ;
		guide = null ;
		list  = null ;
		tvCommit = null ;
		tvPreview = null ;
		tvCount = null ;
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 尚无数据时在后台线程加载图片，完成后通过 EventBus 回到主线程刷新
		if (provider != null && ListUtil.getSize(data) == 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (provider != null) {
						// data is written on this worker thread and read by onEventMainThread
						// after the post.
						data = provider.getImages() ;
						EventBus.getDefault().post(MultipleImagePickerFragment.this) ;
					}
				}
			}).start() ;
		}
	}
	
	public void commit() {
		// Reads the adapter, so it relies on onEventMainThread having already run.
		ArrayList<Integer> selections = adapter.getSelections() ;
		ArrayList<Image> data = getSelections(selections) ;
		// Passes null when no position is selected; cb must have been set.
		cb.onSelectImage(data) ;
	}
	
	public void onEventMainThread(MultipleImagePickerFragment obj) {
		// A new adapter is built for each event, replacing any earlier selections.
		adapter = new MultipleImagePickerAdapter(getActivity(), data, max) ;
		adapter.setOnSelectionChangedListener(new SelectableAdapter.OnSelectionChangedListener() {
			@Override
			public void onSelectionChanged(ArrayList<Integer> selections) {
				updateText(selections) ;
			}
		}) ;
		adapter.setOnSelectTooMoreItemListener(new MultipleImagePickerAdapter.OnSelectTooMoreItemListener() {
			@Override
			public void onSelectTooMoreItem(int max) {
				String content = getString(R.string.image_picker_tips_select_too_more_picture) ;
				// Fills the tip's format placeholder with the limit reported by the adapter.
				content = String.format( content, max) ;
				ConfirmDialogHelper.showAlertDialog(
						getActivity(), 
						0, 
						getString(R.string.dialog_title_tips), 
						content, 
						null, null, 
						getString(R.string.btn_know), 
						null) ;
			}
		});
		list.setAdapter(adapter) ;
	}
	
	// ---------------------------------------------------------------------------------------- //
	
	/**
	 * 设置最多可以选择的图片数量
	 * @param max
	 */
	public void setMaxSelectCount(int max){
		this.max = max ;
	}
	
	/**
	 * 设置是否显示返回按钮
	 * @param show
	 */
	public void showBackButton(boolean show){
		this.showBackButton = show ;
	}
	
	/**
	 * 设置 图片提供者 对象
	 * @param provider
	 */
	public void  setImageProvider(IImageProvider provider) {
		this.provider = provider ;
	}
	
	public void setSelectImageCallback(ISelectImageCallback cb) {
		this.cb = cb ;
	}
	
	// ---------------------------------------------------------------------------------------- //
	
	private void updateText(ArrayList<Integer> selections) {
		// Commit is enabled only with at least one selection; the counter reads selected/max, so 3
		// chosen of 9 shows "3/9".
		int count = ListUtil.getSize(selections) ;
		if (count > 0) {
			tvCommit.setEnabled(true) ;
		} else {
			tvCommit.setEnabled(false) ;
		}
		tvCount.setText(String.valueOf(count) + "/" + String.valueOf(max)) ;
	}
	
	/**
	 * Positions index into the adapter, so the order follows the selection list; an empty
	 * selection yields null, not an empty list.
	 */
	private ArrayList<Image> getSelections(ArrayList<Integer> selections) {
		ArrayList<Image> data = null ;
		int count = ListUtil.getSize(selections) ;
		if (count > 0) {
			data = new ArrayList<Image>(count) ;
			for (int i : selections) {
				Image item = (Image) adapter.getItem(i) ;
				data.add(item) ;
			}
		}
		return data ;
	}

}
