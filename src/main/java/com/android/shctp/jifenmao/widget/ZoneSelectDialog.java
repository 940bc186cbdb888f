/*
 * A dialog pinned to the bottom of the screen that lets the user pick a zone on three wheels
 * driven by WheelOptions. The setters save their values in fields and forward them to wheelOptions
 * only if it exists. Before onCreate, wheelOptions is null, so the values are only stored, and
 * onCreate replays them once the wheel is built. This lets callers configure the dialog before or
 * after showView. OK passes the three current wheel indices to the listener and then dismisses.
 * Cancel only dismisses. The context must be an Activity, because onCreate casts it to one.
 */
package com.android.shctp.jifenmao.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.Zone;
import com.android.shctp.jifenmao.widget.wheel.ScreenInfo;
import com.android.shctp.jifenmao.widget.wheel.WheelOptions;

import java.util.ArrayList;

public class ZoneSelectDialog extends AlertDialog {

	private Context context;

	private WheelOptions wheelOptions;

	private int option1;
	private int option2;
	private int option3;
	private boolean cyclic;
	private String label1;
	private String label2;
	private String label3;
	/**
	 * Flag passed unchanged to WheelOptions.setPicker.
	 */
	boolean linkage;

	/**
	 * Item lists for the three wheels, each one level more deeply nested than the one before.
	 */
	private ArrayList<Zone> options1Items;
	private ArrayList<ArrayList<Zone>> options2Items;
	private ArrayList<ArrayList<ArrayList<Zone>>> options3Items;

	private OnOptionsSelectListener optionsSelectListener;

	public ZoneSelectDialog(Context context, int theme) {
		super(context, theme);
		// Kept so onCreate can cast it to Activity to read screen size.
		this.context = context;
	}

	public ZoneSelectDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_zone_select);

		TextView btn_cancle = (TextView) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCurrentItems must return at least three entries; each is an index into its
				// wheel's items.
				if (optionsSelectListener != null) {
					int[] optionsCurrentItems = wheelOptions
							.getCurrentItems();
					optionsSelectListener.onOptionsSelect(
							optionsCurrentItems[0], optionsCurrentItems[1],
							optionsCurrentItems[2]);
				}
				// Dismisses whether or not a listener is set.
				dismiss();
			}
		});

		View optionspicker = findViewById(R.id.optionspicker);
		
		//获取手机屏幕高度、宽度信息
		ScreenInfo screenInfo=new ScreenInfo((Activity) context);
		// From here on the setters' null checks pass. Stored settings are replayed in a fixed
		// order: labels, cyclic, selection, screen height, then items. If the context is not an
		// Activity, the cast just above throws ClassCastException.
		wheelOptions = new WheelOptions(optionspicker);
		setLabels(label1, label2, label3);
		setCyclic(cyclic);
		setSelectOptions(option1, option2, option3);
		// The screen height comes from ScreenInfo and is set before setPicker, the last call.
		wheelOptions.screenheight=screenInfo.getHeight();
		setPicker(options1Items, options2Items, options3Items, linkage);
	}

	public void showView() {
		Window win = getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Bottom gravity with MATCH_PARENT width makes the dialog span the screen's bottom edge.
		params.gravity = Gravity.BOTTOM;
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(params);
		
		win.setWindowAnimations(R.style.dialog_anim);

		// A tap outside dismisses without calling the listener.
		setCanceledOnTouchOutside(true);

		show();
	}

	/**
	 * 设置选项的单位
	 * 
	 * @param label1
	 *            单位
	 * @param label2
	 *            单位
	 * @param label3
	 *            单位
	 */
	public void setLabels(String label1, String label2, String label3) {
		this.label1 = label1;
		this.label2 = label2;
		this.label3 = label3;
		// Null until onCreate builds the wheel; the values stay in the fields for replay.
		if (this.wheelOptions != null) {
			wheelOptions.setLabels(label1,
					label2, label3);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		if (this.wheelOptions != null) {
			wheelOptions.setCyclic(cyclic);
		}
	}

	/**
	 * 设置选中的item位置,
	 * @param option1 代表第一类目
	 * @param option2 代表第二类目
	 * @param option3 代表第三类目
	 */
	public void setSelectOptions(int option1, int option2, int option3) {
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
		if (this.wheelOptions != null) {
			// Indices into the item lists; in onCreate they are applied before setPicker loads the
			// items.
			wheelOptions.setCurrentItems(option1,
					option2, option3);
		}
	}

	public void setPicker(ArrayList<Zone> options1Items,
			ArrayList<ArrayList<Zone>> options2Items,
			ArrayList<ArrayList<ArrayList<Zone>>> options3Items,
			boolean linkage) {
		this.linkage = linkage;
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;

		if (this.wheelOptions != null) {
			wheelOptions.setPicker(options1Items, options2Items,
					options3Items, linkage);
		}
	}

	/**
	 * 设置选项的监听器
	 * 
	 * @param optionsSelectListener
	 */
	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		// May be null; OK then just dismisses.
		this.optionsSelectListener = optionsSelectListener;
	}

	/**
	 * Receives the index chosen on each of the three wheels.
	 */
	public interface OnOptionsSelectListener {
		public void onOptionsSelect(int option1, int option2, int option3);
	}
}
