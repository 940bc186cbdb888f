/*
 * Draws the view's current drawable clipped to a circle that fills the shorter side of the padded
 * area, scaled to cover it as center crop does, with an optional stroked ring on the rim. Border
 * width and colour are read from XML attributes once, in the constructor. The bitmap, shader and
 * matrix are rebuilt on every onDraw, and onDraw never calls super, so ImageView's own scaleType
 * drawing is never used.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.common.lib.R;

/**
 * 圆形图片：图片按 center crop 裁成圆形，可带边框（border_width / border_color）。
 * Drawn from the current drawable on every onDraw, so any setImage* call shows in the circle.
 */
public class CircleImageView extends ImageView {
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	/**
	 * Border thickness in pixels. The picture circle shrinks by this amount so the ring sits
	 * outside it.
	 */
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed as the default style attribute, so a theme can also supply the border
		// values.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		// With no border_color set, the ring is black.
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawing area excludes padding. For example, a 100x80 view with 10 px padding on
		// every side gives w=80 and h=60, a centre at (50,40) and radius 30.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f, radius = Math.min(w, h) / 2f;
		Bitmap bitmap = getBitmap(w, h);
		if (bitmap != null) {
			float inner = radius - mBorderWidth;
			// Taking the larger scale makes the bitmap cover the whole inner circle. For example,
			// inner 30 and a 200x100 bitmap give max(0.3, 0.6)=0.6, so the bitmap becomes 120x60
			// and the overflow is cropped.
			float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
			mMatrix.setScale(scale, scale);
			// Centres the scaled bitmap on (cx, cy), so the crop is taken from its middle.
			mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(mMatrix);
			mBitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, inner, mBitmapPaint);
		}
		// A stroke is centred on its path, so drawing at radius minus half the width keeps the
		// whole ring inside the circle.
		if (mBorderWidth > 0)
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
	}

	private Bitmap getBitmap(int w, int h) {
		Drawable d = getDrawable();
		// Nothing is drawn before layout gives a positive size.
		if (d == null || w <= 0 || h <= 0)
			return null;
		if (d instanceof BitmapDrawable)
			return ((BitmapDrawable) d).getBitmap();
		// Other drawables (colours, transitions) are painted into a bitmap of their own size, or
		// of the view's size when they have none.
		int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : w;
		int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : h;
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw, otherwise the drawable paints into whatever bounds it
		// had before.
		d.setBounds(0, 0, bw, bh);
		d.draw(canvas);
		return bitmap;
	}
}
