// Stand-in for the AllInPay payment SDK (outside code that can't be had here); answers at once, showing nothing:
// extra "result" = JSON {"allinpay_pay_res": "allinpay_pay_fail" (or "allinpay_pay_success" after
// APPayAssistEx.answerPaid(true)), "payAmount", "payTime", "payOrderId" taken from the order}.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class APPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject res = new JSONObject();
        try {
            res.put("allinpay_pay_res", APPayAssistEx.paid ? "allinpay_pay_success" : "allinpay_pay_fail");
            String data = getIntent().getStringExtra("payData");
            JSONObject order = data != null ? new JSONObject(data) : new JSONObject();
            res.put("payAmount", order.optString("orderAmount"));
            res.put("payTime", order.optString("orderDatetime"));
            res.put("payOrderId", order.optString("orderNo"));
        } catch (JSONException e) {
            // a payData that is no JSON leaves only the answer
        }
        setResult(RESULT_OK, new Intent().putExtra("result", res.toString()));
        finish();
    }
}
