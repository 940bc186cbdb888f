/*
 * Shows a dialog docked at the bottom of the screen, listing choices from a DistcountListAdapter
 * under a title, with a back row that closes it. showView stores the title, adapter and listener
 * and then calls show(). onCreate runs on the first show and reads those fields, so they must be
 * set first. Because onCreate runs once per dialog, a second showView on the same instance updates
 * the fields but not the views already built.
 */
package com.android.shctp.jifenmao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.DistcountListAdapter;

public class DiscontSelectDialog extends AlertDialog {
	/*
	 * 列表的适配器
	 */
	private DistcountListAdapter mAdapter;

	/*
	 * 响应点击的Listener
	 */
	private AdapterView.OnItemClickListener mListener;
	
	private ListView listview;
	private String titleString;
	
	public DiscontSelectDialog(Context context, int theme) {
		super(context, theme);
	}
	public DiscontSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_discount_select);
		TextView title = (TextView)findViewById( R.id.title );
		title.setText(this.titleString);
		this.listview = (ListView)findViewById( R.id.listview );
		RelativeLayout back = (RelativeLayout)findViewById(R.id.back);
		back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		this.listview.setAdapter(this.mAdapter);
		this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Closes before forwarding. The position is passed unchanged, so it indexes
				// mAdapter directly.
				dismiss();
				if ( mListener!=null )
					mListener.onItemClick(arg0, arg1, arg2, arg3);
			}
		});
		
		
		// Scrolls so that the adapter's selected row is visible when the dialog opens. mAdapter
		// must be non-null here, so the dialog has to be shown through showView.
		int i = this.mAdapter.getselectPosition();
		this.listview.setSelection( i );
		
	}


	public void showView( String title, DistcountListAdapter adapter, AdapterView.OnItemClickListener listener ){
		this.titleString = title;
		this.mAdapter = adapter;
		this.mListener = listener;
		
		Window win = this.getWindow();
        // A fresh LayoutParams replaces the window's attributes, with gravity set so the dialog
        // sits at the bottom. Tapping outside the dialog cancels it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        win.setWindowAnimations(R.style.dialog_anim);
        this.setCanceledOnTouchOutside(true);
        this.show();
	}

}
