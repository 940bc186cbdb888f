/*
 * Builds a Dialog whose content view is pinned to the bottom of a full-screen RelativeLayout, with
 * an optional tap area above it that cancels the dialog. The setters only record options and
 * listeners, and each returns the builder so calls can be chained. build() reads all of them at
 * once, so setter calls made after build() do not affect a dialog already built. A content view
 * must be set before build(), because build() reads its id without a null check.
 */
package com.android.common.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.android.common.lib.R;

public class BottomDialogBuilder {
	/**
	 * Used to inflate a layout-resource content view and to create the dialog and the container
	 * views in build().
	 */
	private Context mContext = null;
	
	/**
	 * Chooses between the with-title and no-title dialog styles in build().
	 */
	private boolean showTitle = true;
	private CharSequence title = null;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	private View contentView = null;
	/**
	 * Animation style applied to the dialog's window, unless setWindowAnimations replaces it.
	 */
	private int windowAnimations = R.style.BottomDialogShowAnimation;
	
	/**
	 * These are handed to the dialog unchanged in build(), so any that is left null leaves that
	 * callback unset.
	 */
	private DialogInterface.OnCancelListener lCancel = null;
	private DialogInterface.OnDismissListener lDismiss = null;
	private DialogInterface.OnKeyListener lKey = null;
	private DialogInterface.OnShowListener lShow = null;
	
	public BottomDialogBuilder(Context context) {
		mContext = context;
	}
	
	public BottomDialogBuilder showTitle(boolean show) {
		this.showTitle = show;
		return this;
	}
	
	public BottomDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}
	
	public BottomDialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}
	
	/**
	 * Inflates at once with a null parent, so the view has no layout params until build() adds it
	 * to the container.
	 */
	public BottomDialogBuilder setContentView(int res) {
		this.contentView = View.inflate(mContext, res, null);
		return this;
	}
	
	public BottomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}
	
	public BottomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}
	
	public BottomDialogBuilder setWindowAnimations(int anims) {
		this.windowAnimations = anims;
		return this;
	}
	
	public BottomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener l) {
		this.lCancel = l;
		return this;
	}
	
	public BottomDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener l) {
		this.lDismiss = l;
		return this;
	}
	
	public BottomDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener l) {
		this.lKey = l;
		return this;
	}
	
	public BottomDialogBuilder setOnShowListener(DialogInterface.OnShowListener l) {
		this.lShow = l;
		return this;
	}
	
	public Dialog build() {
        // The theme is fixed when the Dialog is constructed, which is why showTitle only matters
        // before build().
        final Dialog dlg = new Dialog(mContext, showTitle ? R.style.BottomDialogWithTitle : R.style.BottomDialogNoTitle);
        dlg.setTitle(title);
        
        RelativeLayout container = new RelativeLayout(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        
        // The tap area is placed ABOVE the content by id, so the content needs an id. One is
        // assigned only when it has none, so an existing id is kept.
        if (View.NO_ID == contentView.getId()) {
        	contentView.setId(R.id.dialog_content_view);
        }
        container.addView(contentView);
        
        // addView gives the child RelativeLayout params, either default or converted, so this cast
        // holds. The content spans the full width.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Pins the content to the container's bottom edge. Its height is whatever the params
        // already held.
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentParams);
        
        // The tap area exists only when both flags are true. Clicking it calls cancel(), which
        // reaches lCancel and then lDismiss.
        if (cancelable && canceledOnTouchOutside) {
        	RelativeLayout outsideView = new RelativeLayout(mContext);
        	RelativeLayout.LayoutParams outsideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        outsideParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        // With the TOP and ABOVE rules together, the area spans from the container's top down
	        // to the content's top edge, so the two never overlap.
	        outsideParams.addRule(RelativeLayout.ABOVE, contentView.getId());
	        outsideView.setLayoutParams(outsideParams);
	        
	        outsideView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
	        container.addView(outsideView);
        }
        
        dlg.setContentView(container);
        
        dlg.setCancelable(cancelable);
		// Uses the same combined condition as the tap area, so touches outside the window and taps
		// on the area above the content behave alike.
		dlg.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
		
        Window window = dlg.getWindow();
        // Sets this builder's animation on the dialog's window, so showing and hiding use it.
        window.setWindowAnimations(windowAnimations);
        
        dlg.setOnCancelListener(lCancel);
        dlg.setOnDismissListener(lDismiss);
        dlg.setOnKeyListener(lKey);
        dlg.setOnShowListener(lShow);
        return dlg;
	}
}
