/*
 * Shows device images in a grid and hands the one the user picks to a callback. createView
 * inflates the views and registers the fragment with EventBus. onResume loads the image list on a
 * background thread when none is loaded yet, then posts the fragment itself as the event.
 * onEventMainThread then builds the adapter on the main thread and attaches it to the grid.
 * Selection changes feed updateText, and commit passes the first selected image to the
 * ISelectImageCallback. showBackButton, setImageProvider and setSelectImageCallback take effect
 * only if called before createView, onResume and commit respectively.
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
import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.ui.util.images.adapter.SingleImagePickerAdapter;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.ui.widget.adapter.SelectableAdapter;
import com.android.common.lib.util.collection.ListUtil;
import com.android.common.lib.util.system.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SingleImagePickerFragment extends BaseFragment {
	
	/**
	 * View references live only between createView and onDestroyView, which sets them back to
	 * null.
	 */
	protected GuideBar guide;
	protected GridView list;
	protected TextView tvCommit;
	protected TextView tvPreview;
	protected TextView tvCount;
	
	private SingleImagePickerAdapter adapter;
	/**
	 * Read only inside createView, so changing it afterwards has no effect on the current view.
	 */
	private boolean showBackButton = true;
	
	/**
	 * Written by the loader thread in onResume and read on the main thread in onEventMainThread;
	 * an empty list means loading is still needed.
	 */
	private List<Image> data;
	
	private ISelectImageCallback cb;
	private IImageProvider provider;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = View.inflate(getActivity(), R.layout.page_images_selector, null);
		
		this.guide = (GuideBar) contentView.findViewById(R.id.guide_bar);
		this.list = (GridView) contentView.findViewById(R.id.list);
		this.tvCommit = (TextView) contentView.findViewById(R.id.tv_commit);
		this.tvPreview = (TextView) contentView.findViewById(R.id.tv_preview);
		this.tvCount = (TextView) contentView.findViewById(R.id.tv_count);
		
		// Pairs with the unregister in onDestroyView; onEventMainThread can only run while the
		// view exists.
		EventBus.getDefault().register(this);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
		guide.setLeftViewVisible(showBackButton);
		
		// The left view simulates a hardware back key press rather than finishing the activity
		// directly.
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
				// The right view closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		tvCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commit();
			}
		});
		
		return contentView;
	}
	
	@Override
	public void onDestroyView() {
		// Unregistering before the views are cleared stops a late event from reaching
		// onEventMainThread, which uses list.
		EventBus.getDefault().unregister(this);
		
		this.guide = null;
		this.list = null;
		this.tvCommit = null;
		this.tvPreview = null;
		this.tvCount = null;
		
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Loads only when there is a provider and no images yet, so resuming after a successful
		// load does not query again.
		if (provider != null && ListUtil.getSize(data) == 0) {
			// Load images off the main thread, then deliver this fragment as the event
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Checked again because the provider could be replaced between scheduling and
					// running the thread.
					if (provider != null) {
						data = provider.getImages();
						// Posted from the worker thread; EventBus runs the onEventMainThread
						// subscriber on the main thread, where views may be touched.
						EventBus.getDefault().post(SingleImagePickerFragment.this);
					}
				}
			}).start();
		}
	}
	
	public void commit() {
		// Needs the adapter built by onEventMainThread and at least one selection; updateText
		// enables the commit button only when the count is above zero.
		ArrayList<Integer> selection = this.adapter.getSelections();
		Image item = (Image) adapter.getItem(selection.get(0));
		
		ArrayList<Image> items = new ArrayList<Image>(1);
		items.add(item);
		
		cb.onSelectImage(items);
	}
	
	/**
	 * The event argument is not read; the handler uses the data field filled by the loader thread.
	 */
	public void onEventMainThread(SingleImagePickerFragment event) {
		this.adapter = new SingleImagePickerAdapter(getActivity(), data);
		this.adapter.setOnSelectionChangedListener(new SelectableAdapter.OnSelectionChangedListener() {
			
			@Override
			public void onSelectionChanged(ArrayList<Integer> selections) {
				updateText(selections);
			}
		});
		
		this.list.setAdapter(this.adapter);
	}
	
	public void showBackButton(boolean showBackButton) {
		this.showBackButton = showBackButton;
	}

	public void setImageProvider(IImageProvider provider) {
		this.provider = provider;
	}
	
	public void setSelectImageCallback(ISelectImageCallback cb) {
		this.cb = cb;
	}
	
	private void updateText(ArrayList<Integer> selections) {
		int count = ListUtil.getSize(selections);
		
		if (count > 0) {
			this.tvCommit.setEnabled(true);
		}else {
			this.tvCommit.setEnabled(false);
		}
		
		// Shows the count against a limit of one, e.g. one selection gives "1/1" and an enabled
		// commit button, none gives "0/1" and a disabled one.
		this.tvCount.setText(String.valueOf(count) + "/1");
	}
}
