/*
 * Front-light modes for the camera; OFF is the only one defined.
 */
package com.google.zxing.client.android.camera;

/**
 * 闪光灯模式：OFF 关闭。
 */
public enum FrontLightMode {

    OFF
}
