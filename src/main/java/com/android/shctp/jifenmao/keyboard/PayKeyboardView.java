/*
 * Extends the platform KeyboardView so that, after the normal key drawing, one key whose first
 * code is -4 gets an extra drawable painted over it, with that drawable's pressed state following
 * the key's. The overlay is drawn only after setFunctionKeyBackground has supplied a drawable.
 * showKeyboard and hideKeyboard change visibility only when it differs from the target.
 */
package com.android.shctp.jifenmao.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PayKeyboardView extends KeyboardView{

	/**
	 * Stays null until setFunctionKeyBackground runs, and onDraw skips the overlay while it is
	 * null.
	 */
	private Drawable functionBk;
	//有按键按下的状态
    private int[] pressed = {android.R.attr.state_pressed};
    //未选中
    private int[] unpressed = {};
	
	@SuppressLint("NewApi")
	public PayKeyboardView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public PayKeyboardView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PayKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setFunctionKeyBackground(int resBK){
		functionBk = ContextCompat.getDrawable(getContext(), resBK);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<Keyboard.Key> keys = getKeyboard().getKeys();
		
		if(functionBk != null){
			for(Keyboard.Key key : keys){
				// Only the first code of each key is compared, and the loop breaks at the first
				// match, so at most one key is overlaid.
				if(key.codes[0] == -4){
					if(key.pressed){
						// The state is set before drawing so that a state-list drawable shows its
						// pressed or normal variant for this frame.
						functionBk.setState(pressed);
					}else{
						functionBk.setState(unpressed);
					}
					// 设置bound,此处为关键
	    	        functionBk.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
	    	        functionBk.draw(canvas);
	    	        
	    	        break;
				}
			}
		}
	}
	
	public void showKeyboard(){
		int visibility = this.getVisibility();
		// Both GONE and INVISIBLE become VISIBLE.
		if(visibility == View.GONE || visibility == View.INVISIBLE){
			this.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideKeyboard(){
		int visibility = this.getVisibility();
		// Only a VISIBLE view is changed, and it becomes GONE, so it gives up its layout space; an
		// INVISIBLE view stays INVISIBLE.
		if(visibility == View.VISIBLE){
			this.setVisibility(View.GONE);
		}
	}
}
