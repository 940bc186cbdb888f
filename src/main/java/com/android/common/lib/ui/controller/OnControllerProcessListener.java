/*
 * Callbacks that report when a controller starts a load, refreshes, or finishes.
 */
package com.android.common.lib.ui.controller;

public interface OnControllerProcessListener {

    public void onStart();

    public void onRefresh();

    public void onFinish();
}
