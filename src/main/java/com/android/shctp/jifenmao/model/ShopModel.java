/*
 * Wraps a Retrofit interface for the shop endpoints so screens can list, read, create and edit
 * shops, manage the bound payout account, cashiers and shop pictures, and read amounts and rebate
 * options. Wrapper methods prepare arguments where needed, turning sentinel numbers and empty
 * strings into nulls and Base64-encoding image files and passwords, then call the matching
 * ShopService method. Where a method wraps the callback, it rewrites the image URL fields of the
 * returned objects in place through ApiUtil.combineImageUrl before forwarding to the caller's
 * callback. The only instance state is the service proxy built in the constructor, and no call
 * order is required between methods.
 */
package com.android.shctp.jifenmao.model;

import android.text.TextUtils;

import com.android.common.lib.util.Base64;
import com.android.common.lib.util.collection.ListUtil;
import com.android.common.lib.util.file.FileUtil;
import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.BasePageData;
import com.android.shctp.jifenmao.model.data.Category;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.model.data.ShopShortInfo;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class ShopModel {
    /**
     * Sentinel that callers pass to updateShopInfo for "no coordinate"; Double.MIN_VALUE is the
     * smallest positive double (about 4.9e-324), not a negative number, so 0.0 differs from it and
     * is still sent.
     */
    public static final double INVALID_LOCATION = Double.MIN_VALUE;

    /**
     * Retrofit-generated implementation of ShopService through which every public method below
     * goes; it is assigned once in the constructor and never reassigned.
     */
    private ShopService service;

    /**
     * Builds the service from the adapter returned by Protocol.getDefaultRestAdapter(), so base
     * URL and conversion settings come from there; no other setup step is needed before calling
     * the methods.
     */
    public ShopModel() {
        super();
        service = Protocol.getDefaultRestAdapter().create(ShopService.class);
    }

    /**
     * Requests one page of shops near the given point: longitude and latitude go as lon and lat
     * query parameters and page fills the path, so page 2 requests
     * /api/shop/list/page/2?lon=...&lat=.... With a null cb the request is still made but its
     * outcome is dropped.
     */
    public void getShops(double longitude, double latitude, int page,
                         final BaseProtocolPageCallback<ShopShortInfo> cb) {
        // The anonymous callback is accepted where ShopService expects a Callback of BasePageData,
        // so BaseProtocolPageCallback is such a Callback; each of its methods forwards to cb only
        // when cb is non-null.
        service.getShops(longitude, latitude, page,
                new BaseProtocolPageCallback<ShopShortInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, PageInfo pageInfo,
                                          List<ShopShortInfo> data) {
                        // Image fields are rewritten only when a caller is listening; with a null
                        // cb the data is left untouched.
                        if (null != cb) {
                            // The loop runs only when ListUtil.getSize reports at least one
                            // element, and null entries are skipped, so for a list like [shop,
                            // null] only shop.smallImage is rewritten and the null stays in place.
                            if (ListUtil.getSize(data) > 0) {
                                for (ShopShortInfo item : data) {
                                    if (null != item) {
                                        // The rewritten value replaces the field on the same
                                        // object, so the list handed to cb.onSuccess carries it
                                        // without copying.
                                        item.smallImage = ApiUtil.combineImageUrl(item.smallImage);
                                    }
                                }
                            }

                            // onSuccess is forwarded even when data is null or empty, so the
                            // caller has to handle an empty page itself.
                            cb.onSuccess(result, pageInfo, data);
                        }
                    }

                    // Protocol failures and transport errors are forwarded exactly as received;
                    // this wrapper adds no retry or mapping.
                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Fetches the full details of one shop by id in the path, e.g. id 15 requests
     * /api/shop/info/id/15; on success the small and large images and each non-null entry of
     * pictrues are rewritten before cb sees them.
     */
    public void getShopInfo(long id, final BaseProtocolCallback<ShopFullInfo> cb) {
        service.getShopInfo(id,
                new BaseProtocolCallback<ShopFullInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        if (null != cb) {
                            // A null data skips all rewriting but is still forwarded, so
                            // cb.onSuccess can receive null.
                            if (null != data) {
                                data.smallImage = ApiUtil.combineImageUrl(data.smallImage);
                                data.largeImage = ApiUtil.combineImageUrl(data.largeImage);
                                // pictrues is walked only when it holds at least one element, and
                                // null picture entries are left as they are.
                                if (ListUtil.getSize(data.pictrues) > 0) {
                                    for (ShopPicture item : data.pictrues) {
                                        if (null != item) {
                                            item.pictrue = ApiUtil.combineImageUrl(item.pictrue);
                                        }
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Creates a shop whose name is sent as the title form field along with the access token; the
     * returned ShopFullInfo goes through the same image rewriting as getShopInfo.
     */
    public void createShop(String accessToken, String name, final BaseProtocolCallback<ShopFullInfo> cb) {
        service.createShop(accessToken, name,
                new BaseProtocolCallback<ShopFullInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.smallImage = ApiUtil.combineImageUrl(data.smallImage);
                                data.largeImage = ApiUtil.combineImageUrl(data.largeImage);
                                if (ListUtil.getSize(data.pictrues) > 0) {
                                    for (ShopPicture item : data.pictrues) {
                                        if (null != item) {
                                            item.pictrue = ApiUtil.combineImageUrl(item.pictrue);
                                        }
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Partially updates the shop with a PATCH: each numeric argument has a "not set" value that is
     * turned into null, and Retrofit leaves null form fields out of the body, so only the set
     * values are sent. address and introduction are passed as given, so a null one is also left
     * out.
     */
    public void updateShopInfo(String accessToken,
                               long categoryId, long provinceId, long cityId, long districtId,
                               String address, double longitude, double latitude,
                               double discount, int transferType, String introduction,
                               final BaseProtocolCallback<ShopFullInfo> cb) {
        // Ids use negatives as "not set": a value of 0 or above is boxed and sent, while -1 stays
        // null; e.g. categoryId 7 sends 7, categoryId -1 sends nothing.
        Long catId = null;
        if (-1 < categoryId) {
            catId = categoryId;
        }

        Long pId = null;
        if (-1 < provinceId) {
            pId = provinceId;
        }

        Long cId = null;
        if (-1 < cityId) {
            cId = cityId;
        }

        Long dId = null;
        if (-1 < districtId) {
            dId = districtId;
        }

        // Coordinates are dropped only when exactly equal to INVALID_LOCATION, so negative values
        // such as -33.8 and 0.0 are sent.
        Double lon = null;
        if (INVALID_LOCATION != longitude) {
            lon = longitude;
        }

        Double lat = null;
        if (INVALID_LOCATION != latitude) {
            lat = latitude;
        }

        // For the double discount the test keeps anything greater than -1, so 0.0 and 0.85 are
        // sent while -1.0 is not.
        Double disc = null;
        if (-1 < discount) {
            disc = discount;
        }

        // transferType follows the id rule: 0 or above is sent, -1 is left out.
        Integer tType = null;
        if (-1 < transferType) {
            tType = transferType;
        }

        // Arguments reach the service by position, so their order here has to match the parameter
        // order of ShopService.updateShopInfo; swapping two of the boxed Longs would still
        // compile.
        service.updateShopInfo(accessToken,
                catId, pId, cId, dId,
                address, lon, lat,
                disc, tType,
                introduction,
                new BaseProtocolCallback<ShopFullInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.smallImage = ApiUtil.combineImageUrl(data.smallImage);
                                data.largeImage = ApiUtil.combineImageUrl(data.largeImage);
                                if (ListUtil.getSize(data.pictrues) > 0) {
                                    for (ShopPicture item : data.pictrues) {
                                        if (null != item) {
                                            item.pictrue = ApiUtil.combineImageUrl(item.pictrue);
                                        }
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Sets the shop's small_pic by sending the file as a Base64 string from
     * FileUtil.imageFileToBase64 with the given fileType; this overload sends only the token and
     * that field, and the reply is rewritten like the other ShopFullInfo calls.
     */
    public void updateShopInfo(String accessToken, File introduction,
                               String fileType, final BaseProtocolCallback<ShopFullInfo> cb) {
        // The file is encoded on the calling thread before the request is queued, so a large image
        // costs that time up front.
        String introductionImage = FileUtil.imageFileToBase64(introduction, fileType);

        service.updateShopInfo(accessToken,
                introductionImage,
                new BaseProtocolCallback<ShopFullInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.smallImage = ApiUtil.combineImageUrl(data.smallImage);
                                data.largeImage = ApiUtil.combineImageUrl(data.largeImage);
                                if (ListUtil.getSize(data.pictrues) > 0) {
                                    for (ShopPicture item : data.pictrues) {
                                        if (null != item) {
                                            item.pictrue = ApiUtil.combineImageUrl(item.pictrue);
                                        }
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * cb goes to the service unwrapped, so categories arrive without any rewriting.
     */
    public void getCategories(BaseProtocolCallback<List<Category>> cb) {
        service.getCategories(cb);
    }

    /**
     * Reads the payout account bound to the shop, with the access token placed in the URL path; on
     * success only businessLicenceImage is rewritten.
     */
    public void getBoundAccount(String accessToken, final BaseProtocolCallback<ShopAccount> cb) {
        service.getBoundAccount(accessToken,
                new BaseProtocolCallback<ShopAccount>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopAccount data) {
                        if (null != cb) {
                            if (null != data) {
                                data.businessLicenceImage = ApiUtil.combineImageUrl(data.businessLicenceImage);
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Binds a bank account to the shop; bank, bankBranch, cardNo and cardUser are sent as bank,
     * branch, card_no and card_name, and the licence image is optional.
     */
    public void bindAccount(String accessToken,
                            String bank, String bankBranch, String cardNo, String cardUser,
                            File fBusinessLicenceImage, String fileType,
                            final BaseProtocolCallback<ShopAccount> cb) {
        String licenceImage = null;

        // With a null file licenceImage stays null and business_licence_pic is left out of the
        // form; otherwise the file is Base64-encoded with fileType first.
        if (null != fBusinessLicenceImage) {
            licenceImage = FileUtil.imageFileToBase64(fBusinessLicenceImage, fileType);
        }

        service.bindAccount(accessToken,
                bank, bankBranch, cardNo, cardUser,
                licenceImage,
                new BaseProtocolCallback<ShopAccount>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopAccount data) {
                        if (null != cb) {
                            if (null != data) {
                                data.businessLicenceImage = ApiUtil.combineImageUrl(data.businessLicenceImage);
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Lists the shop's cashiers, with the token in the path; each non-null entry has its portrait
     * rewritten before the list reaches cb.
     */
    public void getCashiers(String accessToken, final BaseProtocolCallback<List<UserSimpleInfo>> cb) {
        service.getCashiers(accessToken,
                new BaseProtocolCallback<List<UserSimpleInfo>>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, List<UserSimpleInfo> data) {
                        if (null != cb) {
                            if (ListUtil.getSize(data) > 0) {
                                for (UserSimpleInfo item : data) {
                                    if (null != item) {
                                        item.portrait = ApiUtil.combineImageUrl(item.portrait);
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Creates a cashier: name is sent as telephone, nick as user_name, and the password as PWD
     * after Base64.encode4UTF8, so the server receives the encoded text rather than the raw
     * string.
     */
    public void createCashier(String accessToken, String name, String nick, String password,
                              final BaseProtocolCallback<UserSimpleInfo> cb) {
        // The password is encoded on every call here; updateCashier, by contrast, encodes only a
        // non-empty one.
        String encodedPassword = Base64.encode4UTF8(password);

        service.createCashier(accessToken,
                name, nick, encodedPassword,
                new BaseProtocolCallback<UserSimpleInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, UserSimpleInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.portrait = ApiUtil.combineImageUrl(data.portrait);
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Updates a cashier: name is always sent as telephone, while nick and password are optional
     * and left out when empty.
     */
    public void updateCashier(String accessToken, String name, String nick, String password,
                              final BaseProtocolCallback<UserSimpleInfo> cb) {
        String nickName = null;

        // TextUtils.isEmpty treats null and "" alike, so both leave nickName null and user_name
        // out of the form; e.g. nick "" sends no user_name, nick "Desk 2" sends it.
        if (!TextUtils.isEmpty(nick)) {
            nickName = nick;
        }

        String encodedPassword = null;

        // Only a non-empty password is encoded and sent, so passing "" or null leaves PWD out of
        // the request.
        if (!TextUtils.isEmpty(password)) {
            encodedPassword = Base64.encode4UTF8(password);
        }

        service.updateCashier(accessToken,
                name, nickName, encodedPassword,
                new BaseProtocolCallback<UserSimpleInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, UserSimpleInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.portrait = ApiUtil.combineImageUrl(data.portrait);
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Deletes the cashier with this id; token and id are both path segments, e.g. id 9 ends the
     * URL with /id/9, and cb receives the SimpleResult unwrapped.
     */
    public void deleteCashier(String accessToken, long id,
                              BaseProtocolCallback<SimpleResult> cb) {
        service.deleteCashier(accessToken, id, cb);
    }

    /**
     * Posts shop_id to the change_branch endpoint; the returned ShopFullInfo has its images
     * rewritten before cb sees it.
     */
    public void switchShop(String accessToken, long shopId,
                           final BaseProtocolCallback<ShopFullInfo> cb) {
        service.switchShop(accessToken, shopId,
                new BaseProtocolCallback<ShopFullInfo>() {

                    @Override
                    public void onFinish() {
                        if (null != cb) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        if (null != cb) {
                            if (null != data) {
                                data.smallImage = ApiUtil.combineImageUrl(data.smallImage);
                                data.largeImage = ApiUtil.combineImageUrl(data.largeImage);
                                if (ListUtil.getSize(data.pictrues) > 0) {
                                    for (ShopPicture item : data.pictrues) {
                                        item.pictrue = ApiUtil.combineImageUrl(item.pictrue);
                                    }
                                }
                            }

                            cb.onSuccess(result, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (null != cb) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (null != cb) {
                            cb.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Reads the shop's amount with the token in the path; cb is handed over unwrapped, so
     * ShopAmount comes back as converted.
     */
    public void getShopAmount(String accessToken, BaseProtocolCallback<ShopAmount> cb) {
        service.getShopAmount(accessToken, cb);
    }

    /**
     * Uploads a titled shop picture: the file is Base64-encoded with fileType and posted as pic to
     * info_pic, and the returned ShopPicture has its pictrue field rewritten.
     */
    public void updataShopPhoto(String accessToken, String title, File fBusinessLicenceImage, String fileType, final BaseProtocolCallback<ShopPicture> cb) {
        // A file is required here, since the encoding step runs unconditionally, unlike
        // bindAccount where it is optional.
        String businessLicenceImage = FileUtil.imageFileToBase64(fBusinessLicenceImage, fileType);

        service.uploadPicture(accessToken, title, businessLicenceImage, new BaseProtocolCallback<ShopPicture>() {

            @Override
            public void onFinish() {
                if (null != cb) {
                    cb.onFinish();
                }
            }

            @Override
            public void onSuccess(Result result, ShopPicture data) {
                if (null != cb) {
                    if (null != data) {
                        data.pictrue = ApiUtil.combineImageUrl(data.pictrue);
                    }

                    cb.onSuccess(result, data);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                if (null != cb) {
                    cb.onProtocolError(result);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                if (null != cb) {
                    cb.onError(error);
                }
            }
        });
    }

    /**
     * Deletes the shop picture with this id, both token and id in the path; cb is passed through
     * unwrapped.
     */
    public void deletePicture(String accessToken, long id, BaseProtocolCallback<SimpleResult> cb) {
        service.deletePicture(accessToken, id, cb);
    }

    /**
     * Fetches the score rebate values as a list of doubles; no token is sent and no rewriting
     * happens.
     */
    public void getScoreRebateList(BaseProtocolCallback<List<Double>> cb) {
        service.getScoreRebateList(cb);
    }

    public interface ShopService {//商户模块

        /**
         * lon and lat are primitives here, so they are always sent, unlike the boxed coordinates
         * of updateShopInfo.
         */
        @GET("/api/shop/list/page/{page}")
        void getShops(@Query("lon") double longitude, @Query("lat") double latitude, @Path("page") int page, Callback<BasePageData<ShopShortInfo>> cb);

        @GET("/api/shop/info/id/{id}")
        void getShopInfo(@Path("id") long id, Callback<BaseData<ShopFullInfo>> cb);

        @FormUrlEncoded
        @POST("/api/shop/info")
        void createShop(@Field("access_token") String accessToken, @Field("title") String title, Callback<BaseData<ShopFullInfo>> cb);

        /**
         * Boxed parameter types let a field be null and thereby left out, which the wrapper relies
         * on for partial updates.
         */
        @FormUrlEncoded
        @PATCH("/api/shop/info")
        void updateShopInfo(@Field("access_token") String accessToken,
                            @Field("category_id") Long categoryId,
                            @Field("city_id") Long cityId,
                            @Field("district_id") Long districtId,
                            @Field("town_id") Long townId,
                            @Field("address") String address,
                            @Field("lon") Double longitude,
                            @Field("lat") Double latitude,
                            @Field("discount") Double discount,
                            @Field("arrival_type") Integer arrivalType,
                            @Field("contents") String contents,
                            Callback<BaseData<ShopFullInfo>> cb);

        /**
         * A second PATCH on the same path carrying only small_pic; Java overloading selects it by
         * its shorter parameter list.
         */
        @FormUrlEncoded
        @PATCH("/api/shop/info")
        void updateShopInfo(@Field("access_token") String accessToken,
                            @Field("small_pic") String smallPicture,
                            Callback<BaseData<ShopFullInfo>> cb);

        @FormUrlEncoded
        @POST("/api/shop/info_pic")
        void uploadPicture(@Field("access_token") String accessToken,
                           @Field("title") String title,
                           @Field("pic") String picture,
                           Callback<BaseData<ShopPicture>> cb);

        @GET("/api/shop/category")
        void getCategories(Callback<BaseData<List<Category>>> cb);

        /**
         * GET and DELETE calls here carry the token as a path segment, while the form-encoded
         * calls send it as a field.
         */
        @GET("/api/shop/balance_account/access_token/{access_token}")
        void getBoundAccount(@Path("access_token") String accessToken, Callback<BaseData<ShopAccount>> cb);

        @FormUrlEncoded
        @POST("/api/shop/balance_account")
        void bindAccount(@Field("access_token") String accessToken,
                         @Field("bank") String bank,
                         @Field("branch") String bankBranch,
                         @Field("card_no") String cardNo,
                         @Field("card_name") String cardUser,
                         @Field("business_licence_pic") String businessLicenceImage,
                         Callback<BaseData<ShopAccount>> cb);

        @GET("/api/shop/cashier/access_token/{access_token}")
        void getCashiers(@Path("access_token") String accessToken, Callback<BaseData<List<UserSimpleInfo>>> cb);

        /**
         * Field names differ from the Java names: name is sent as telephone and nick as user_name.
         */
        @FormUrlEncoded
        @POST("/api/shop/cashier")
        void createCashier(@Field("access_token") String accessToken,
                           @Field("telephone") String name,
                           @Field("user_name") String nick,
                           @Field("PWD") String password,
                           Callback<BaseData<UserSimpleInfo>> cb);

        @FormUrlEncoded
        @PATCH("/api/shop/cashier")
        void updateCashier(@Field("access_token") String accessToken,
                           @Field("telephone") String name,
                           @Field("user_name") String nick,
                           @Field("PWD") String password,
                           Callback<BaseData<UserSimpleInfo>> cb);

        @DELETE("/api/shop/cashier/access_token/{access_token}/id/{id}")
        void deleteCashier(@Path("access_token") String accessToken,
                           @Path("id") long id,
                           Callback<BaseData<SimpleResult>> cb);

        /**
         * shop_id is a primitive long, so it is always sent.
         */
        @FormUrlEncoded
        @POST("/api/shop/change_branch")
        void switchShop(@Field("access_token") String accessToken,
                        @Field("shop_id") long shopId,
                        Callback<BaseData<ShopFullInfo>> cb);

        @GET("/api/shop/amount/access_token/{access_token}")
        void getShopAmount(@Path("access_token") String accessToken, Callback<BaseData<ShopAmount>> cb);

        @DELETE("/api/shop/info_pic/access_token/{access_token}/id/{id}")
        void deletePicture(@Path("access_token") String accessToken,
                           @Path("id") long id,
                           Callback<BaseData<SimpleResult>> cb);

        @GET("/api/shop/score_rebate_list")
        void getScoreRebateList(Callback<BaseData<List<Double>>> cb);
    }
}
