package com.google.zxing.client.android.camera;

/**
 * 闪光灯模式：ON 常亮，AUTO 按环境光自动开关，OFF 关闭。
 */
public enum FrontLightMode {

    ON,

    AUTO,

    OFF
}
