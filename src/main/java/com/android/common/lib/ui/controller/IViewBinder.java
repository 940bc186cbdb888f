/*
 * Contract for attaching a view and data, detaching either, and drawing data into a view.
 */
package com.android.common.lib.ui.controller;

import android.view.View;

public interface IViewBinder<T1 extends View, T2> {

    public void bindView(T1 v);

    public void bindData(T2 data);

    public void unBindView();

    public void unBindData();

    public void updateView(T1 v, T2 data);

}
