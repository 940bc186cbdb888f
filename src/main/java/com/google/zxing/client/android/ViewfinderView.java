/*
 * Draws a scanner overlay: a mask around a centred frame, short bars at the frame's corners, and a
 * laser bar that walks down inside the frame and wraps to the top. setFrame stores the size and
 * colours and asks for a redraw; getFramingRect derives the frame from the view's current size;
 * onDraw paints from that rectangle and reschedules itself, carrying only laserOffset from one
 * frame to the next.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.shctp.jifenmao.R;

/**
 * 取景框：居中的扫描框，四角描色，框内上下移动的激光线，框外蒙层。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int LASER_STEP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cornerColor;
    private int laserColor;
    private int maskColor;
    private int frameWidth;
    private int frameHeight;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = ContextCompat.getColor(context, R.color.viewfinder_mask);
        laserColor = ContextCompat.getColor(context, R.color.viewfinder_laser);
        cornerColor = ContextCompat.getColor(context, R.color.result_points);
    }

    /** 扫描框大小（≤0 取较短边的 2/3）与颜色（0 保留默认色）。 */
    void setFrame(int width, int height, int corner, int laser, int mask) {
        frameWidth = width;
        frameHeight = height;
        // Zero means keep the current colour, so a fully transparent colour cannot be set here.
        if (corner != 0) cornerColor = corner;
        if (laser != 0) laserColor = laser;
        if (mask != 0) maskColor = mask;
        invalidate();
    }

    /** 扫描框在本控件中的位置；尚未布局时为 null。 */
    Rect getFramingRect() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return null;
        int side = Math.min(w, h) * 2 / 3;
        // A size of zero or below falls back to side, and every size is clamped to the view so the
        // frame never spills outside it.
        int fw = Math.min(frameWidth > 0 ? frameWidth : side, w);
        int fh = Math.min(frameHeight > 0 ? frameHeight : side, h);
        // Centres the frame: a 1080x1920 view with no size set gives side 720 and Rect(180, 600,
        // 900, 1320).
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) return;
        int w = getWidth();
        int h = getHeight();
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);

        int len = Math.min(frame.width(), frame.height()) / 8;
        // Corner bars are an eighth of the shorter frame side long and a fifth of that thick, but
        // at least 3 px; a 720 frame gives bars of 90 by 18.
        int thick = Math.max(len / 5, 3);
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        // The laser spans the height between the corner bars and wraps to 0; max keeps the modulus
        // at 1 or more. A 720 frame with 18 px bars wraps after 684 px, which is 171 steps.
        laserOffset = (laserOffset + LASER_STEP) % Math.max(frame.height() - 2 * thick, 1);
        int laserY = frame.top + thick + laserOffset;
        paint.setColor(laserColor);
        canvas.drawRect(frame.left + thick, laserY - 1, frame.right - thick, laserY + 2, paint);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
