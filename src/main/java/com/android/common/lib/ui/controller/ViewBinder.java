/*
 * Holds one view and one data value and redraws through the subclass's updateView(view, data) when
 * either changes, but only while a view is bound. bindView, bindData, unBindData and clearView
 * redraw; setView, setData and unBindView only store, so callers redraw through updateView()
 * themselves.
 */
package com.android.common.lib.ui.controller;

import android.view.View;

public abstract class ViewBinder<T1 extends View, T2> implements IViewBinder<T1, T2> {
    private T2 data;
    private T1 v;

    public void setView(T1 v) {
        this.v = v;
    }

    public void setData(T2 data) {
        this.data = data;
    }

    @Override
    public void bindView(T1 v) {
        this.v = v;
        updateView();
    }

    @Override
    public void bindData(T2 data) {
        this.data = data;
        updateView();
    }

    @Override
    public void unBindView() {
        this.v = null;
    }

    @Override
    public void unBindData() {
        this.data = null;
        updateView();
    }

    public T1 getBindingView() {
        return v;
    }

    public T2 getBindingData() {
        return data;
    }

    /**
     * These helpers dereference the bound view and throw NullPointerException when none is bound.
     */
    public View findViewById(int id) {
        return v.findViewById(id);
    }

    public void post(Runnable run) {
        v.post(run);
    }

    public void postDelayed(Runnable run, int delayed) {
        v.postDelayed(run, delayed);
    }

    /**
     * After unBindData or clearView, the two-argument updateView receives null data, so
     * implementations must handle it.
     */
    public void updateView() {
        if (v != null) {
            updateView(v, data);
        }
    }

    public void clearView() {
        this.data = null;
        updateView();
    }

}
