/*
 * Wraps one Retrofit call that pages through score list entries: the token and page number go into
 * the URL path, prize_type and score_type_id go as query parameters, and the caller's page
 * callback is passed straight through without any rewriting.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BasePageData;
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class TransactionModel {

    private TransService service;

    public TransactionModel() {
        super();
        service = Protocol.getDefaultRestAdapter().create(TransService.class);
    }

    public void getScoreList(String accessToken, String prize_type, String score_type_id, int page, BaseProtocolPageCallback<MoneyDetailPoints> cb) {
        service.getScoreList(accessToken,
                prize_type, score_type_id, page, cb);
    }

    public interface TransService {

        /**
         * e.g. page 3 with prize_type "1" requests .../page/3?prize_type=1&score_type_id=...;
         * Retrofit leaves a null query value out.
         */
        @GET("/api/transaction/score_list/access_token/{access_token}/page/{page}")
        void getScoreList(@Path("access_token") String accessToken,
                          @Query("prize_type") String prize_type_str,
                          @Query("score_type_id") String type_str,
                          @Path("page") int page, Callback<BasePageData<MoneyDetailPoints>> cb);
    }
}
