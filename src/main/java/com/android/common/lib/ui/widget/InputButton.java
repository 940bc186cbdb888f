/*
 * Composite widget that inflates a layout holding a text input and a button, then forwards the
 * input's text changes and the button's clicks to listeners set by the caller. The view ids come
 * from an InputButtonLayoutCreator, which is either passed in or built from the src_layout, input
 * and button XML attributes. Listeners are kept in fields and read when each event fires, so they
 * can be set before or after inflation. When there is no creator, nothing is inflated and the text
 * accessors return null or do nothing.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.common.lib.R;
import com.androidquery.AQuery;

/**
 * 带Input和校验按钮的控件
 */
public class InputButton extends RelativeLayout {
	/**
	 * Supplies the layout resource to inflate and the ids of the input and button views inside it;
	 * an id of 0 makes the text accessors skip that view.
	 */
	public interface InputButtonLayoutCreator{
		public int getLayout();
		public int getInput();
		public int getButton();
	}
	public interface OnTextChangedListener{
		public void onTextChanged(CharSequence s, int start, int before, int count);
	}
	
	private InputButtonLayoutCreator lCreator = null;
	private OnClickListener lClick = null;
	private OnTextChangedListener lTextChanged = null;
	
	private AQuery aq = null;
	
	public InputButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The field is assigned before init because init reads lCreator as well as its argument.
		lCreator = getLayoutCreator(context, attrs);
	
		init(context, lCreator);
	}

	public InputButton(Context context, InputButtonLayoutCreator layoutCreator){
		super(context);
		lCreator = layoutCreator;
		
		init(context, lCreator);
	}
	
	/**
	 * Returns null when src_layout is missing or 0; input and button default to 0 when absent. The
	 * TypedArray is recycled on both paths.
	 */
	private InputButtonLayoutCreator getLayoutCreator(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputButton);
		final int idLayout = ta.getResourceId(R.styleable.InputButton_src_layout, 0);
		if(idLayout != 0){
			final int idInput = ta.getResourceId(R.styleable.InputButton_input, 0); 
			final int idButton = ta.getResourceId(R.styleable.InputButton_button, 0); 
		
			lCreator = new InputButtonLayoutCreator() {
				@Override
				public int getLayout() {
					return idLayout;
				}
				
				@Override
				public int getInput() {
					return idInput;
				}
				
				@Override
				public int getButton() {
					return idButton;
				}
			};
		}
		ta.recycle();
		
		return lCreator;
	}
	
	/**
	 * Registered by name with AQuery in init as the input's text-change callback; it passes the
	 * values on only when lTextChanged is set.
	 */
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		if(lTextChanged != null){
			lTextChanged.onTextChanged(text, start, lengthBefore, lengthAfter);
		}
	}
	
	private void init(Context context, InputButtonLayoutCreator creator){
		aq = new AQuery(this);
		
		// Inflates the layout as children of this view, then wires up the input and button found
		// by id.
		if(creator != null){
			inflate(context, creator.getLayout(), this);
			
			aq.id(lCreator.getInput()).textChanged(this, "onTextChanged");
			// The wrapper reads lClick on every click, so setOnButtonClickListener takes effect
			// even after inflation.
			aq.id(lCreator.getButton()).clicked(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(lClick != null){
						lClick.onClick(v);
					}
				}
			});
		}
	}
	
	public String getInputText(){
		String text = null;
		// Returns null when there is no creator or the input id is 0.
		if(lCreator != null && lCreator.getInput() != 0){
			text = aq.id(lCreator.getInput()).getText().toString();
		}
		return text;
	}
	
	public void setInputText(String  text){
		if(lCreator != null && lCreator.getInput() != 0){
			aq.id(lCreator.getInput()).text(text);
		}
	}
	
	public void setButtonText(String text){
		if(lCreator != null && lCreator.getButton() != 0){
			aq.id(lCreator.getButton()).text(text);
		}
	}
	
	public String getButtonText(){
		String text = null;
		if(lCreator != null && lCreator.getButton() != 0){
			text = aq.id(lCreator.getButton()).getText().toString();
		}
		return text;
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void showButton(int visibility){
		aq.id(lCreator.getButton()).visibility(visibility);
	}
	
	public void setOnButtonClickListener(OnClickListener l){
		lClick = l;
	}
}
