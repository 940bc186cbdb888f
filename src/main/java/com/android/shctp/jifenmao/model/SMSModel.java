/*
 * Asks the server to text a verification code to a phone number, via a Retrofit call on the shared
 * default adapter.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.SimpleResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class SMSModel {
    private SendMessageService service = Protocol.getDefaultRestAdapter().create(SendMessageService.class); ;

    /**
     * 发送验证码
     * @param telephone
     * @param callback
     */
    public void sendAuthCode(String telephone, BaseProtocolCallback<SimpleResult> callback) {
        // The caller's callback goes to Retrofit directly and receives the SimpleResult response;
        // the number is posted as the telephone form field.
        service.sendAuthCode(telephone, callback);
    }

    public static interface SendMessageService {
        @FormUrlEncoded
        @POST("/api/user/send_sms_message")
        void sendAuthCode(@Field("telephone") String telephone, Callback<BaseData<SimpleResult>> cb);

    }
}
