/*
 * Fetches a prize's details and redeems prizes for points through Retrofit calls on the shared
 * default adapter. Each public method forwards its arguments and the caller's callback directly to
 * PrizeService, which places them either in a GET path segment or in the form fields of a POST.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public class PrizeModel {

    /**
     * One service proxy per PrizeModel, so requests go to BASE_URL.
     */
    private PrizeService service = Protocol.getDefaultRestAdapter().create(PrizeService.class); ;

    /**
     * The id is placed in the URL path; for example, prizeId 42 requests /api/prize/info/id/42.
     */
    public void getPrizeInfo(long prizeId, BaseProtocolCallback<Prize> cb) {
        service.getPrizeInfo(prizeId, cb);
    }

    /**
     * 使用积分兑换商品
     *
     * @param accessToken
     * @param prizeId
     * @param quantity
     * @param realName
     * @param nickname
     * @param telephone
     * @param idCard
     * @param bank
     * @param bankCard
     * @param address
     * @param zicode
     * @param scoreTypeId
     * @param cb
     */
    public void exchangePrizeByScore(String accessToken, int prizeId, int quantity,
                                     String realName, String nickname, String telephone, String idCard, String bank,
                                     String bankCard, String address, String zicode, Integer scoreTypeId, BaseProtocolCallback<Points> cb) {
        // Arguments are passed by position and must stay in the interface's order: many
        // neighbouring parameters are Strings, so a swap would still compile. scoreTypeId is a
        // nullable Integer, and Retrofit 1 leaves a null @Field out of the form.
        service.exchangePrizeByScore(accessToken, prizeId, quantity, realName, nickname, telephone, idCard,
                bank, bankCard, address, zicode, scoreTypeId, cb);
    }

    public static interface PrizeService {


        @GET("/api/prize/list/page/{page}")
        void getPrizeList(@Path("page") int page, Callback<BaseData<Prize>> cb);

        @GET("/api/prize/info/id/{id}")
        void getPrizeInfo(@Path("id") long prizeId, Callback<BaseData<Prize>> cb);

        /**
         * 使用积分兑换商品
         */
        @FormUrlEncoded
        @POST("/api/prize/score_exchange")
        void exchangePrizeByScore(@Field("access_token") String token, @Field("prize_id") int prizeId,
                                  @Field("quantity") int quantity,
                                  @Field("real_name") String realName,
                                  @Field("nick_name") String nickname,
                                  @Field("telephone") String telephone,
                                  @Field("id_card") String idcard,
                                  @Field("bank") String bank,
                                  @Field("bank_card") String bankCard,
                                  @Field("address") String address,
                                  @Field("zip_code") String zicode,
                                  @Field("score_type_id") Integer scoreTypeId,
                                  Callback<BaseData<Points>> cb);

    }
}
