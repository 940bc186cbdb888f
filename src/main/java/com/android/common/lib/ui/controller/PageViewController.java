/*
 * Controller for paged lists. It keeps the view and the list in a ViewBinder and fetches pages
 * through the subclass's toLoadPage. Each load takes a fresh id from HttpSequenceIdFactory into
 * mSequenceId, and a reply is applied only while its id still matches, so starting a newer load
 * makes older replies ignored. Matching replies are applied on the view's thread via View.post:
 * loadPageView appends a page to the bound list, and refreshDataView replaces the list with the
 * start page. Start, refresh and finish events are forwarded to an optional listener.
 */
package com.android.common.lib.ui.controller;

import android.content.Context;
import android.view.View;

import com.android.common.lib.util.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PageViewController<T1 extends View, T2, T3 extends ViewBinder<T1, List<T2>>> implements IViewBinder<T1, List<T2>>, OnControllerProcessListener {
    /**
     * Id of the most recent load; replies carrying any other id are dropped.
     */
    private int mSequenceId = 0;
    /**
     * Page requested by refreshDataView, and so by loadView when no data is bound; it is set
     * through setPageIndex and defaults to 0.
     */
    private int stratPage = 0;
    private Context mCotnext;
    private OnControllerProcessListener lProcess = null;
    /**
     * Lock shared by the id check in reply callbacks and by the redraw in loadView.
     */
    private Object signal = new Object();

    public PageViewController(Context context) {
        this.mCotnext = context;
        // getViewBinder is called from this constructor, before subclass field initializers have
        // run, so it must not depend on subclass fields.
        binder = getViewBinder();
    }

    public abstract T3 getViewBinder();

    public abstract void onBindView(T1 v);

    /**
     * Implementations report through l: they pass the given sequenceId back in onSuccess so the
     * reply can be matched, and they call onFinish, which is forwarded whatever the id.
     */
    public abstract void toLoadPage(int sequenceId, int page, OnPageCallback<T2> l);

    public interface OnPageCallback<T> {

        public void onSuccess(int sequenceId, int page, List<T> object);

        public void onFinish();
    }

    private T3 binder;

    public Context getContext() {
        return mCotnext;
    }

    @Override
    public void bindView(T1 v) {
        // The subclass hook runs before the binder stores the view and redraws it.
        onBindView(v);
        binder.bindView(v);
    }

    @Override
    public void bindData(List<T2> data) {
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

    public T1 getBindingView() {
        return binder.getBindingView();
    }

    public List<T2> getBindingData() {
        return binder.getBindingData();
    }

    @Override
    public void updateView(T1 v, List<T2> data) {
        binder.updateView(v, data);
    }

    public void clearView() {
        binder.clearView();
    }

    /**
     * Does nothing without a bound view. Bound data is redrawn as it is; with no data, the start
     * page is fetched through refreshDataView.
     */
    public void loadView() {
        T1 v = getBindingView();
        if (v != null) {
            List<T2> data = getBindingData();
            if (data != null) {
                synchronized (signal) {
                    binder.updateView();
                }
            } else {
                refreshDataView();
            }
        }
    }

    public void loadPageView(int page) {
        final T1 v = getBindingView();
        if (v != null) {
            onStart();
            // Taking a new id here makes any load still in flight stale.
            mSequenceId = HttpSequenceIdFactory.getInstance().next();
            toLoadPage(mSequenceId, page, new OnPageCallback<T2>() {

                @Override
                public void onSuccess(final int sequenceId, int page, final List<T2> object) {
                    synchronized (signal) {
                        // only the latest request may append its page
                        if (mSequenceId == sequenceId) {
                            // The view is read again because it may have been unbound while the
                            // request ran; with no view, the page is dropped.
                            final T1 v = getBindingView();
                            if (v != null) {
                                v.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Runs on the view's thread. The bound list is extended in
                                        // place: 20 items plus a page of 10 gives 30. An empty
                                        // page appends nothing but still redraws, and with no
                                        // bound list a new one is started.
                                        List<T2> data = getBindingData();
                                        if (data == null) {
                                            data = new ArrayList<T2>();
                                        }
                                        if (ListUtil.getSize(object) > 0) {
                                            data.addAll(object);
                                        }
                                        binder.setData(data);
                                        binder.updateView();
                                    }
                                });
                            }

                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Forwarded whatever the id, so a superseded request still reports finish.
                    PageViewController.this.onFinish();
                }
            });
        }
    }

    public void refreshDataView() {
        T1 v = getBindingView();
        if (v != null) {
            // Reports onRefresh, where loadPageView reports onStart.
            onRefresh();
            mSequenceId = HttpSequenceIdFactory.getInstance().next();
            toLoadPage(mSequenceId, stratPage, new OnPageCallback<T2>() {

                @Override
                public void onSuccess(final int sequenceId, int page, final List<T2> object) {
                    synchronized (signal) {
                        final T1 v = getBindingView();
                        // Unlike in loadPageView, the view is read before the id check here; the
                        // reply is applied only if both hold.
                        if (mSequenceId == sequenceId && v != null) {
                            v.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Existing items are cleared before the new page is added, so
                                    // a refresh replaces the content: 30 bound items and a reply
                                    // of 10 leave 10.
                                    List<T2> data = getBindingData();
                                    if (data == null) {
                                        data = new ArrayList<T2>();
                                    } else {
                                        data.clear();
                                    }

                                    if (ListUtil.getSize(object) > 0) {
                                        data.addAll(object);
                                    }
                                    binder.setData(data);
                                    binder.updateView();
                                }
                            });

                        }
                    }
                }

                @Override
                public void onFinish() {
                    PageViewController.this.onFinish();
                }
            });
        }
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

    /**
     * Only affects later refreshDataView calls; loadPageView takes its page as an argument.
     */
    public void setPageIndex(int startPage) {
        stratPage = startPage;
    }

}
