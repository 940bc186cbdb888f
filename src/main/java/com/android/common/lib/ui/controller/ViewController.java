/*
 * Controller for a single data object, built like PageViewController but without paging. A
 * ViewBinder stores the view and the data, and toLoadData fetches a value tagged with an id from
 * HttpSequenceIdFactory. Only a reply whose id matches the latest load is stored, and the redraw
 * is posted to the view's thread. loadView fetches only when no data is bound, while refreshView
 * always fetches; both report start or refresh, then finish, to an optional listener.
 */
package com.android.common.lib.ui.controller;

import android.content.Context;
import android.view.View;

public abstract class ViewController<T1 extends View, T2, T3 extends ViewBinder<T1, T2>> implements IViewBinder<T1, T2>, OnControllerProcessListener {
    /**
     * Id of the latest load; replies with any other id are ignored.
     */
    private int mSequenceId = 0;
    private Context mCotnext;
    private OnControllerProcessListener lProcess = null;
    /**
     * Guards the id check and data store in callbacks, and the redraw in loadView.
     */
    private Object signal = new Object();

    public ViewController(Context context) {
        this.mCotnext = context;
        // Called from the constructor, before subclass field initializers run, so getViewBinder
        // must not rely on subclass fields.
        binder = getViewBinder();
    }

    public abstract T3 getViewBinder();

    public abstract void onBindView(T1 v);

    /**
     * Implementations pass the given sequenceId back in onSuccess and call onFinish.
     */
    public abstract void toLoadData(int sequenceId, OnCallback<T2> l);

    public interface OnCallback<T> {

        public void onSuccess(int sequenceId, T object);

        public void onFinish();
    }

    private T3 binder;

    public Context getContext() {
        return mCotnext;
    }

    @Override
    public void bindView(T1 v) {
        onBindView(v);
        binder.bindView(v);
    }

    @Override
    public void bindData(T2 data) {
        binder.bindData(data);
    }

    @Override
    public void unBindView() {
        binder.unBindView();
    }

    @Override
    public void unBindData() {
        binder.unBindData();
    }

    @Override
    public void updateView(T1 v, T2 data) {
        binder.updateView(v, data);
    }

    public T1 getBindingView() {
        return binder.getBindingView();
    }

    public T2 getBindingData() {
        return binder.getBindingData();
    }

    /**
     * Same effect as unBindData: the data becomes null and a bound view is redrawn.
     */
    public void clearView() {
        binder.unBindData();
    }

    public void loadView() {
        // The view is captured now, not when the reply arrives; with no view bound, the reply's
        // data is still stored but no redraw is posted.
        final T1 v = getBindingView();
        T2 data = getBindingData();
        if (data != null) {
            synchronized (signal) {
                binder.updateView();
            }
        } else {
            onStart();
            mSequenceId = HttpSequenceIdFactory.getInstance().next();
            toLoadData(mSequenceId, new OnCallback<T2>() {

                @Override
                public void onSuccess(int sequenceId, final T2 object) {
                    synchronized (signal) {
                        // ignore results of superseded requests
                        if (mSequenceId == sequenceId) {
                            // The data is stored on the callback's thread; only the redraw goes
                            // through View.post.
                            binder.setData(object);
                            if (v != null) {
                                v.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        binder.updateView();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Forwarded whatever the id, so superseded loads still report finish.
                    ViewController.this.onFinish();
                }
            });
        }
    }

    /**
     * Unlike loadView, this fetches even when data is bound and works without a bound view,
     * reading the view only when the reply arrives.
     */
    public void refreshView() {
        onRefresh();
        mSequenceId = HttpSequenceIdFactory.getInstance().next();
        toLoadData(mSequenceId, new OnCallback<T2>() {

            @Override
            public void onSuccess(int sequenceId, final T2 object) {
                synchronized (signal) {
                    if (mSequenceId == sequenceId) {
                        final T1 v = getBindingView();
                        binder.setData(object);
                        if (v != null) {
                            v.post(new Runnable() {

                                @Override
                                public void run() {
                                    binder.updateView();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                ViewController.this.onFinish();
            }
        });
    }

    public void setOnControllerProcessListener(OnControllerProcessListener l) {
        lProcess = l;
    }

    @Override
    public void onStart() {
        if (lProcess != null) {
            lProcess.onStart();
        }
    }

    @Override
    public void onRefresh() {
        if (lProcess != null) {
            lProcess.onRefresh();
        }
    }

    @Override
    public void onFinish() {
        if (lProcess != null) {
            lProcess.onFinish();
        }
    }
}
