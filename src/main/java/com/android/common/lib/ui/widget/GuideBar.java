/*
 * Builds a three-slot title bar by inflating a layout into this RelativeLayout and looking up a
 * left, a right and a center child by id. The layout and the ids come from XML attributes or from
 * a GuideBarLayoutCreator passed in code. Every constructor calls init once. init inflates the
 * layout, records each slot's current text size and color, overlays any GuideBar attributes given
 * in XML, then writes the merged values back. The public setters then act on the same three views
 * and on the AQuery helper that init stores, so they rely on init having run.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.lib.R;
import com.android.common.lib.util.ui.SdkCompatUtils;
import com.androidquery.AQuery;

/**
 * 头部导航条组件，横向分左中右。
 * 布局和左中右视图的id可以通过xml属性或GuideBarLayoutCreator指定。
 */
public class GuideBar extends RelativeLayout {
	/**
	 * Holds the creator that supplied the layout and view ids; each constructor assigns it before
	 * calling init.
	 */
	private GuideBarLayoutCreator mLayoutCreator = null;

	/**
	 * Supplies the layout resource to inflate and the ids of the three children inside it; init
	 * reads all four once, right after the layout is inflated.
	 */
	public interface GuideBarLayoutCreator {
		/**
		 * 引用的XML布局id
		 */
		int getLayout();

		/**
		 * 左侧视图的id
		 */
		int getLeftView();

		/**
		 * 右侧视图的id
		 */
		int getRightView();

		/**
		 * 中间视图的id
		 */
		int getCenterView();
	}

	/**
	 * XML constructor: the layout and view ids are read from the same attribute set that later
	 * supplies the styling overrides.
	 */
	public GuideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutCreator = getLayoutCreator(context, attrs);
		init(context, attrs, mLayoutCreator);
	}

	/**
	 * Same path as the two-argument constructor; defStyle goes only to the superclass and is not
	 * passed when reading the GuideBar attributes.
	 */
	public GuideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mLayoutCreator = getLayoutCreator(context, attrs);
		init(context, attrs, mLayoutCreator);
	}

	/**
	 * Code constructor: the caller's creator decides the layout and ids, and with a null
	 * AttributeSet init skips the step that reads GuideBar attributes.
	 */
	public GuideBar(Context context, GuideBarLayoutCreator layoutCreator) {
		super(context);
		mLayoutCreator = layoutCreator;
		init(context, null, mLayoutCreator);
	}

	/**
	 * Reads the four ids, copies them into final locals and recycles the TypedArray, so the
	 * anonymous creator captures plain ints rather than the array; any attribute left out resolves
	 * to 0.
	 */
	private GuideBarLayoutCreator getLayoutCreator(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GuideBar);
		final int layout = ta.getResourceId(R.styleable.GuideBar_guide_bar_layout, 0);
		final int leftView = ta.getResourceId(R.styleable.GuideBar_guide_bar_leftView, 0);
		final int rightView = ta.getResourceId(R.styleable.GuideBar_guide_bar_rightView, 0);
		final int centerView = ta.getResourceId(R.styleable.GuideBar_guide_bar_centerView, 0);
		ta.recycle();
		GuideBarLayoutCreator layoutCreator = new GuideBarLayoutCreator() {
			@Override
			public int getRightView() {
				return rightView;
			}

			@Override
			public int getLeftView() {
				return leftView;
			}

			@Override
			public int getLayout() {
				return layout;
			}

			@Override
			public int getCenterView() {
				return centerView;
			}
		};
		return layoutCreator;
	}

	/**
	 * 初始化顺序
	 * 1. 读取布局中视图原有的属性值。
	 * 2. 如果xml里有覆盖，则使用xml里的属性值
	 */
	private void init(Context context, AttributeSet attrs, GuideBarLayoutCreator layoutCreator) {
		String leftText = null;
		String rightText = null;
		String centerText = null;
		Drawable leftBg = null;
		Drawable rightBg = null;
		Drawable centerBg = null;
		int leftDrawablePadding = 0;
		Drawable leftDrawableStart = null;
		Drawable leftDrawableTop = null;
		Drawable leftDrawableEnd = null;
		Drawable leftDrawableBottom = null;
		int rightDrawablePadding = 0;
		Drawable rightDrawableStart = null;
		Drawable rightDrawableTop = null;
		Drawable rightDrawableEnd = null;
		Drawable rightDrawableBottom = null;
		int centerDrawablePadding = 0;
		Drawable centerDrawableStart = null;
		Drawable centerDrawableTop = null;
		Drawable centerDrawableEnd = null;
		Drawable centerDrawableBottom = null;
		// 装载自定义的布局
		inflate(context, layoutCreator.getLayout(), this);
		// Ids are looked up among this bar's children; an id not found gives null, and that slot
		// is skipped by the null checks below.
		leftView = findViewById(layoutCreator.getLeftView());
		rightView = findViewById(layoutCreator.getRightView());
		centerView = findViewById(layoutCreator.getCenterView());

		// 保存原始的值
		float leftTextSize = 0f;
		ColorStateList leftTextColor = null;
		// getTextSize reports pixels, matching the COMPLEX_UNIT_PX used when writing back, so an
		// untouched size round-trips: a 16sp label at density 2 reads as 32 and is set back as
		// 32px.
		if (leftView != null && leftView instanceof TextView) {
			leftTextSize = ((TextView) leftView).getTextSize();
			leftTextColor = ((TextView) leftView).getTextColors();
		}
		float rightTextSize = 0f;
		ColorStateList rightTextColor = null;
		if (rightView != null && rightView instanceof TextView) {
			rightTextSize = ((TextView) rightView).getTextSize();
			rightTextColor = ((TextView) rightView).getTextColors();
		}
		float centerTextSize = 0f;
		ColorStateList centerTextColor = null;
		if (centerView != null && centerView instanceof TextView) {
			centerTextSize = ((TextView) centerView).getTextSize();
			centerTextColor = ((TextView) centerView).getTextColors();
		}

		// 要放在装载布局之后调用
		if (attrs != null) {
			// A second read of the same styleable, this time for the styling attributes rather
			// than the layout ids.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GuideBar);
			// getString gives null when the attribute is absent, and null text is not applied
			// later, so the layout's own text stays.
			leftText = ta.getString(R.styleable.GuideBar_guide_bar_leftView_text);
			// The saved pixel size is the default, so the size changes only when XML sets one; a
			// textSize of 20dp at density 1.5 becomes 30 pixels.
			leftTextSize = ta.getDimension(R.styleable.GuideBar_guide_bar_leftView_textSize, leftTextSize);
			// The color is replaced only when the attribute yields a ColorStateList; otherwise the
			// view keeps the colors saved above.
			ColorStateList color = ta.getColorStateList(R.styleable.GuideBar_guide_bar_leftView_textColor);
			if (color != null) {
				leftTextColor = color;
			}

			rightText = ta.getString(R.styleable.GuideBar_guide_bar_rightView_text);
			rightTextSize = ta.getDimension(R.styleable.GuideBar_guide_bar_rightView_textSize, rightTextSize);
			color = ta.getColorStateList(R.styleable.GuideBar_guide_bar_rightView_textColor);
			if (color != null) {
				rightTextColor = color;
			}

			centerText = ta.getString(R.styleable.GuideBar_guide_bar_centerView_text);
			centerTextSize = ta.getDimension(R.styleable.GuideBar_guide_bar_centerView_textSize, centerTextSize);
			color = ta.getColorStateList(R.styleable.GuideBar_guide_bar_centerView_textColor);
			if (color != null) {
				centerTextColor = color;
			}

			leftBg = ta.getDrawable(R.styleable.GuideBar_guide_bar_leftView_bg);
			rightBg = ta.getDrawable(R.styleable.GuideBar_guide_bar_rightView_bg);
			centerBg = ta.getDrawable(R.styleable.GuideBar_guide_bar_centerView_bg);

			// Defaulting to -1 marks "no padding in XML", which later makes the code keep the
			// view's existing compound padding.
			leftDrawablePadding = ta.getDimensionPixelOffset(R.styleable.GuideBar_guide_bar_leftView_drawablePadding, -1);
			leftDrawableStart = ta.getDrawable(R.styleable.GuideBar_guide_bar_leftView_drawableStart);
			leftDrawableTop = ta.getDrawable(R.styleable.GuideBar_guide_bar_leftView_drawableTop);
			leftDrawableEnd = ta.getDrawable(R.styleable.GuideBar_guide_bar_leftView_drawableEnd);
			leftDrawableBottom = ta.getDrawable(R.styleable.GuideBar_guide_bar_leftView_drawableBottom);

			rightDrawablePadding = ta.getDimensionPixelOffset(R.styleable.GuideBar_guide_bar_rightView_drawablePadding, -1);
			rightDrawableStart = ta.getDrawable(R.styleable.GuideBar_guide_bar_rightView_drawableStart);
			rightDrawableTop = ta.getDrawable(R.styleable.GuideBar_guide_bar_rightView_drawableTop);
			rightDrawableEnd = ta.getDrawable(R.styleable.GuideBar_guide_bar_rightView_drawableEnd);
			rightDrawableBottom = ta.getDrawable(R.styleable.GuideBar_guide_bar_rightView_drawableBottom);

			centerDrawablePadding = ta.getDimensionPixelOffset(R.styleable.GuideBar_guide_bar_centerView_drawablePadding, -1);
			centerDrawableStart = ta.getDrawable(R.styleable.GuideBar_guide_bar_centerView_drawableStart);
			centerDrawableTop = ta.getDrawable(R.styleable.GuideBar_guide_bar_centerView_drawableTop);
			centerDrawableEnd = ta.getDrawable(R.styleable.GuideBar_guide_bar_centerView_drawableEnd);
			centerDrawableBottom = ta.getDrawable(R.styleable.GuideBar_guide_bar_centerView_drawableBottom);

			// Recycled after the last read; the array must not be touched after this.
			ta.recycle();
		}
		
		// Created after inflation so it wraps this bar with its children present; every
		// AQuery-based setter below reuses this instance.
		aq = new AQuery(this);

		// 应用属性值
		if (leftView != null) {
			if (leftText != null) {
				aq.id(leftView).text(leftText);
			}
			if (leftBg != null) {
				SdkCompatUtils.setBackground(leftView, leftBg);
			}
			if (leftView instanceof TextView) {
				// Sides not set in XML are filled from the view's current compound drawables, read
				// as slots 0 to 3 = start, top, end, bottom, so setting only drawableStart keeps
				// the layout's top, end and bottom icons.
				Drawable[] drawables = getDrawables(leftView);
				if (leftDrawableStart == null) {
					leftDrawableStart = drawables[0];
				}
				if (leftDrawableTop == null) {
					leftDrawableTop = drawables[1];
				}
				if (leftDrawableEnd == null) {
					leftDrawableEnd = drawables[2];
				}
				if (leftDrawableBottom == null) {
					leftDrawableBottom = drawables[3];
				}
				// -1 came from the attribute default, meaning XML gave no padding, so the view's
				// own padding is kept.
				if (-1 == leftDrawablePadding) {
					leftDrawablePadding = ((TextView) leftView).getCompoundDrawablePadding();
				}
				setDrawables(leftView, leftDrawableStart, leftDrawableTop, leftDrawableEnd, leftDrawableBottom);
				setDrawablePadding(leftView, leftDrawablePadding);
				((TextView) leftView).setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
				((TextView) leftView).setTextColor(leftTextColor);
			}
		}

		// Same merge as the left slot, using the right-side attributes.
		if (rightView != null) {
			if (rightText != null) {
				aq.id(rightView).text(rightText);
			}
			if (rightBg != null) {
				SdkCompatUtils.setBackground(rightView, rightBg);
			}
			if (rightView instanceof TextView) {
				Drawable[] drawables = getDrawables(rightView);
				if (rightDrawableStart == null) {
					rightDrawableStart = drawables[0];
				}
				if (rightDrawableTop == null) {
					rightDrawableTop = drawables[1];
				}
				if (rightDrawableEnd == null) {
					rightDrawableEnd = drawables[2];
				}
				if (rightDrawableBottom == null) {
					rightDrawableBottom = drawables[3];
				}
				if (-1 == rightDrawablePadding) {
					rightDrawablePadding = ((TextView) rightView).getCompoundDrawablePadding();
				}
				setDrawables(rightView, rightDrawableStart, rightDrawableTop, rightDrawableEnd, rightDrawableBottom);
				setDrawablePadding(rightView, rightDrawablePadding);
				((TextView) rightView).setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
				((TextView) rightView).setTextColor(rightTextColor);
			}
		}

		// Same merge as the left slot, using the center-side attributes.
		if (centerView != null) {
			if (centerText != null) {
				aq.id(centerView).text(centerText);
			}
			if (centerBg != null) {
				SdkCompatUtils.setBackground(centerView, centerBg);
			}
			if (centerView instanceof TextView) {
				Drawable[] drawables = getDrawables(centerView);
				if (centerDrawableStart == null) {
					centerDrawableStart = drawables[0];
				}
				if (centerDrawableTop == null) {
					centerDrawableTop = drawables[1];
				}
				if (centerDrawableEnd == null) {
					centerDrawableEnd = drawables[2];
				}
				if (centerDrawableBottom == null) {
					centerDrawableBottom = drawables[3];
				}
				if (-1 == centerDrawablePadding) {
					centerDrawablePadding = ((TextView) centerView).getCompoundDrawablePadding();
				}
				setDrawables(centerView, centerDrawableStart, centerDrawableTop, centerDrawableEnd, centerDrawableBottom);
				setDrawablePadding(centerView, centerDrawablePadding);
				((TextView) centerView).setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
				((TextView) centerView).setTextColor(centerTextColor);
			}
		}
	}

	/**
	 * Created in init; every AQuery-based setter depends on it being non-null.
	 */
	private AQuery aq = null;

	/**
	 * Slot views found in init; null when the id is not present in the inflated layout.
	 */
	private View leftView = null;
	private View rightView = null;
	private View centerView = null;

	/**
	 * Text is set through AQuery on the slot view; the int overloads below pass a string resource
	 * id instead of a literal.
	 */
	public void setLeftText(final String text) {
		aq.id(leftView).text(text);
	}

	public void setRightText(final String text) {
		aq.id(rightView).text(text);
	}

	public void setCenterText(final String text) {
		aq.id(centerView).text(text);
	}

	public void setLeftText(final int text) {
		aq.id(leftView).text(text);
	}

	public void setRightText(final int text) {
		aq.id(rightView).text(text);
	}

	public void setCenterText(final int text) {
		aq.id(centerView).text(text);
	}

	/**
	 * Takes a packed ARGB int through AQuery; the ColorStateList overload below writes to the
	 * TextView directly and does nothing for a null or non-TextView slot.
	 */
	public void setLeftTextColor(final int color) {
		aq.id(leftView).textColor(color);
	}

	public void setLeftTextColor(final ColorStateList color) {
		if (leftView != null && leftView instanceof TextView) {
			((TextView) leftView).setTextColor(color);
		}
	}

	/**
	 * size is in pixels, not sp: passing 14 gives 14px text.
	 */
	public void setLeftTextSize(final float size) {
		if (leftView != null && leftView instanceof TextView) {
			((TextView) leftView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setRightTextColor(final int color) {
		aq.id(rightView).textColor(color);
	}

	public void setRightTextColor(final ColorStateList color) {
		if (rightView != null && rightView instanceof TextView) {
			((TextView) rightView).setTextColor(color);
		}
	}

	/**
	 * Size in pixels, as in setLeftTextSize.
	 */
	public void setRigntTextSize(final float size) {
		if (rightView != null && rightView instanceof TextView) {
			((TextView) rightView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setCenterTextColor(final int color) {
		aq.id(centerView).textColor(color);
	}

	public void setCenterTextColor(final ColorStateList color) {
		if (centerView != null && centerView instanceof TextView) {
			((TextView) centerView).setTextColor(color);
		}
	}

	/**
	 * Size in pixels, as in setLeftTextSize.
	 */
	public void setCenterTextSize(final float size) {
		if (centerView != null && centerView instanceof TextView) {
			((TextView) centerView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	/**
	 * res is a resource id handed to AQuery's background call for the slot view.
	 */
	public void setLeftBackground(final int res) {
		aq.id(leftView).background(res);
	}

	public void setRightBackground(final int res) {
		aq.id(rightView).background(res);
	}

	public void setCenterBackground(final int res) {
		aq.id(centerView).background(res);
	}

	/**
	 * The listener is attached through AQuery's clicked call on the slot view.
	 */
	public void setOnLeftViewClickListener(final OnClickListener l) {
		aq.id(leftView).clicked(l);
	}

	public void setOnRightViewClickListener(final OnClickListener l) {
		aq.id(rightView).clicked(l);
	}

	public void setOnCenterViewClickListener(final OnClickListener l) {
		aq.id(centerView).clicked(l);
	}

	/**
	 * false uses INVISIBLE, not GONE, so the slot keeps its space and the other slots do not
	 * shift.
	 */
	public void setLeftViewVisible(final boolean visible) {
		aq.id(leftView).visibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightViewVisible(final boolean visible) {
		aq.id(rightView).visibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setCenterViewVisible(final boolean visible) {
		aq.id(centerView).visibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Padding in pixels between text and compound drawables; ignored unless the slot is a
	 * TextView.
	 */
	public void setLeftViewDrawablePadding(final int padding) {
		setDrawablePadding(leftView, padding);
	}

	/**
	 * Unlike init, which merges with the drawables already present, the four arguments are passed
	 * on exactly as given.
	 */
	public void setLeftViewDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
		setDrawables(leftView, start, top, end, bottom);
	}

	public void setRightViewDrawablePadding(final int padding) {
		setDrawablePadding(rightView, padding);
	}

	public void setRightViewDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
		setDrawables(rightView, start, top, end, bottom);
	}

	public void setCenterViewDrawablePadding(final int padding) {
		setDrawablePadding(centerView, padding);
	}

	public void setCenterViewDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
		setDrawables(centerView, start, top, end, bottom);
	}

	/**
	 * Shared by init and the public padding setters; a null or non-TextView view is left
	 * untouched.
	 */
	private void setDrawablePadding(final View v, final int padding) {
		if (v != null && v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setCompoundDrawablePadding(padding);
		}
	}

	/**
	 * Arguments are in start, top, end, bottom order and go to SdkCompatUtils, which applies them
	 * with intrinsic bounds.
	 */
	private void setDrawables(final View v, Drawable start, Drawable top, Drawable end, Drawable bottom) {
		if (v != null && v instanceof TextView) {
			TextView tv = (TextView) v;
			SdkCompatUtils.setCompoundDrawablesWithIntrinsicBounds(tv, start, top, end, bottom);
		}
	}

	/**
	 * Returns null for a non-TextView; init calls it only inside an instanceof TextView branch, so
	 * its indexing there never meets null.
	 */
	private Drawable[] getDrawables(final View v) {
		Drawable[] drawables;
		if (v != null && v instanceof TextView) {
			TextView tv = (TextView) v;
			drawables = SdkCompatUtils.getDrawables(tv);
		} else {
			drawables = null;
		}
		return drawables;
	}
}
