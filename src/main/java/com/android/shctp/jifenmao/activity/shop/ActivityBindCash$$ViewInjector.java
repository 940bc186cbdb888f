/*
 * Binds the bind-card screen's views and click handlers onto an ActivityBindCash when
 * ButterKnife.inject runs in its onCreate, and clears the field references again in reset. Each
 * view is looked up with findRequiredView, so a missing id makes the injection fail with the
 * quoted description in its message, and castView converts the view to the field's declared type.
 * Four clicks are routed back to the activity: adding and deleting the license photo, the back
 * view and the commit button.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * shop bind view ;<br>
 * 绑定结算账号界面view构造
 * 
 * 
 */
public class ActivityBindCash$$ViewInjector<T extends ActivityBindCash> implements
		ButterKnife.Injector<T> {

	/**
	 * The single local view is reused for every lookup, and each listener is attached right after
	 * its lookup, before view is reassigned, so it lands on the view just found.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.guide_bar,
				"field 'bar'");
		target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
		view = (View) finder.findRequiredView(source, R.id.et_card_name,
				"field 'et_card_name'");
		target.et_card_name = finder.castView(view, R.id.et_card_name,
				"field 'et_card_name'");
		view = (View) finder.findRequiredView(source,
				R.id.btn_add_business_license,
				"field 'btn_addlicense' and method 'addLicense'");
		target.btn_addlicense = finder.castView(view,
				R.id.btn_add_business_license, "field 'btn_addlicense'");
		// ButterKnife's DebouncingOnClickListener drops a click that follows another too closely,
		// so a fast double tap does not start ActivitySetAvatar twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addLicense();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.iv_license,
				"field 'iv_license'");
		target.iv_license = finder.castView(view, R.id.iv_license,
				"field 'iv_license'");
		view = (View) finder.findRequiredView(source,
				R.id.layout_business_license, "field 'layout_business_license'");
		target.layout_business_license = finder.castView(view,
				R.id.layout_business_license, "field 'layout_business_license'");
		view = (View) finder.findRequiredView(source, R.id.et_bank_name,
				"field 'et_bank_name'");
		target.et_bank_name = finder.castView(view, R.id.et_bank_name,
				"field 'et_bank_name'");
		view = (View) finder.findRequiredView(source, R.id.et_card_num,
				"field 'et_card_num'");
		target.et_card_num = finder.castView(view, R.id.et_card_num,
				"field 'et_card_num'");
		view = (View) finder.findRequiredView(source,
				R.id.btn_delete_license,
				"field 'btn_delete_license' and method 'delLicense'");
		target.btn_delete_license = finder.castView(view,
				R.id.btn_delete_license, "field 'btn_delete_license'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.delLicense();
			}
		});
	
		
		// view_left and btn_commit are bound for clicks only and have no target field, which is
		// why reset has nothing to clear for them.
		view = (View) finder.findRequiredView(source, R.id.view_left,
				"method 'onFinish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFinish();
			}
		});
		
		view = (View) finder.findRequiredView(source, R.id.btn_commit,
				"method 'commit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.commit();
			}
		});

	}

	@Override
	public void reset(T target) {
		target.bar = null;
		target.et_card_name = null;
		target.btn_addlicense = null;
		target.iv_license = null;
		target.layout_business_license = null;
		target.et_bank_name = null;
		target.et_card_num = null;
		target.btn_delete_license = null;
	}
	
}
