/*
 * Shares decoded drawables by resource id, with a use count for each id. load either returns the
 * cached drawable and bumps its count, or decodes the resource and starts the count at 1. destroy
 * lowers the count and recycles the bitmap when it reaches 0. Both methods lock the instance, so
 * the two arrays stay in step across threads.
 */
package com.android.shctp.jifenmao.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.ref.SoftReference;

public class BitmapResourceCache {

    /**
     * Soft references let the collector drop a drawable under memory pressure. The next load then
     * decodes it again and restarts its count at 1.
     */
    private SparseArray<SoftReference<BitmapDrawable>> mBitmaps = null;
    private SparseIntArray mReferenceTime = null;
    private Resources mRes = null;

    public BitmapResourceCache(Resources res) {
        mBitmaps = new SparseArray<SoftReference<BitmapDrawable>>();
        mReferenceTime = new SparseIntArray();
        mRes = res;
    }

    public BitmapDrawable load(int res) {
        synchronized (this) {
            SoftReference<BitmapDrawable> rBm = mBitmaps.get(res);
            BitmapDrawable bd = null;
            if (rBm != null && rBm.get() != null) {

                int time = mReferenceTime.get(res) + 1;
                mReferenceTime.append(res, time);
                bd = rBm.get();
            } else {
                Bitmap bm = null;
                try {
                    bm = BitmapFactory.decodeResource(mRes, res);
                } catch (Exception e) {
                    return null;
                }
                bd = new BitmapDrawable(mRes, bm);
                if (rBm == null) {
                    rBm = new SoftReference<BitmapDrawable>(bd);
                }
                mBitmaps.append(res, rBm);
                mReferenceTime.append(res, 1);
            }
            return bd;
        }
    }

    /**
     * Each load must be paired with one destroy. After two loads the count is 2: the first destroy
     * leaves 1 and keeps the bitmap, and the second reaches 0 and recycles it. That breaks any
     * drawable still held by a caller.
     */
    public void destroy(int res) {
        synchronized (this) {
            BitmapDrawable bd = null;
            int time = mReferenceTime.get(res) - 1;
            if (time == 0) {
                SoftReference<BitmapDrawable> rBm = mBitmaps.get(res);

                if (rBm != null && rBm.get() != null) {
                    bd = rBm.get();
                    Bitmap bm = bd.getBitmap();
                    if (bm != null) {
                        bm.recycle();
                    }

                    rBm.clear();
                    mBitmaps.put(res, null);
                }
            }
            mReferenceTime.put(res, time);
        }
    }
}
