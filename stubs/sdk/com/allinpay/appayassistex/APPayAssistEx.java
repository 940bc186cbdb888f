// Stand-in for the AllInPay payment SDK (outside code that can't be had here); startPay opens APPayActivity, which
// answers requestCode 1356 at once: unpaid unless a test has called APPayAssistEx.answerPaid(true).
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
    public static final int REQUEST_CODE = 1356;
    static volatile boolean paid;

    /** Test hook: true makes every later payment answer "allinpay_pay_success", false (the default) "..._fail". */
    public static void answerPaid(boolean b) {
        paid = b;
    }

    /** payData: the order JSON (orderNo, orderAmount in cents, orderDatetime, ...); mode: "00". */
    public static void startPay(Activity activity, String payData, String mode) {
        Intent it = new Intent(activity, APPayActivity.class);
        it.putExtra("payData", payData);
        it.putExtra("mode", mode);
        activity.startActivityForResult(it, REQUEST_CODE);
    }
}
