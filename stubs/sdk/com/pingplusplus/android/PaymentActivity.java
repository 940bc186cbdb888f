// Stand-in for the Ping++ payment SDK (outside code that can't be had here); no WeChat client here, so it answers
// at once, unpaid: RESULT_OK with "pay_result" = "fail" and "error_msg" = "wx_app_not_installed", unless a test has
// called PaymentActivity.answerPaid(true), which makes it answer "success". Shows nothing. The manifest's
// .wxapi.WXPayEntryActivity (started by PingxxUtil.pay) is an activity-alias of this class.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    private static volatile boolean paid;

    /** Test hook: true makes every later payment answer "success", false (the default) "fail". */
    public static void answerPaid(boolean b) {
        paid = b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (paid) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "fail").putExtra("error_msg", "wx_app_not_installed");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
