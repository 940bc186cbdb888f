/*
 * Process-wide scanner defaults held in public static, non-final fields. Any code can change them
 * at run time, and the change is seen everywhere. They cover screen orientation, text charset,
 * scan-area size, torch mode, zoom for recognition, beep and vibration, inverted codes, and which
 * barcode formats to decode.
 */
package com.google.zxing.client.android;

import com.google.zxing.client.android.camera.FrontLightMode;

public class Setting {

    public static boolean PORTRAIT_MODE = true;

    /**
     * default decodeconfig
     */
    public static String CHRACTER_SET = "UTF-8"; // 默认使用的编码

    /**
     * default cameraconfig
     */
    public static int SCAN_WIDTH = 0; // 扫描区域的宽度,默认为0

    public static int SCAN_HEIGHT = 0; // 扫描区域的高度,默认为0

    public static FrontLightMode frontLightMode = FrontLightMode.OFF; // 闪光灯状态，默认关闭

    public static boolean IncreaseRecognition = true; // 是否开启放大识别，默认开启

    /**
     * default sound & vibrate
     */
    public static boolean vibrate = false; // 是否震动，默认不震动

    public static boolean shouldPlayBeep = true; // 是否播放提示音，默认播放

    /**
     * default decodeconfig
     */

    public static boolean invertColor = false; // 是否扫码反色二维码，

    public static boolean DEFAULT_DECODE_1DPRODUCT = false; // 是否解码一维的码

    public static boolean DEFAULT_DECODE_1DINDUSTRIAL = false; // 是否解码一维的码

    /**
     * Among the format flags, QR is the only one enabled by default.
     */
    public static boolean DEFAULT_DECODE_QR = true; // 是否解码QR(二维码)

    public static boolean DEFAULT_DECODE_DATA_MATRIX = false; // 是否解码二维数据矩阵

    public static boolean DEFAULT_DECODE_AZTEC = false; // 是否解码Aztec码

    public static boolean DEFAULT_DECODE_PDF417 = false; // 是否解码pdf417
}
