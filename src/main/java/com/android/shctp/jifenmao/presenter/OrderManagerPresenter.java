/*
 * Presenter that fetches order, rebate, referral-point, settlement, recharge-detail and
 * money-detail data through OrderModel and passes each outcome to the view interface given to its
 * constructor. Every request method first reads the stored access token and login time, then calls
 * the model with an anonymous callback. On success the callback passes the result to the matching
 * view field. errCode 200 posts an account-conflict event; errCode 201 runs LoginPresenter
 * auto-login and, if that succeeds, calls the same method again with the same arguments. A network
 * error reaches the view as code -99 with the error cause as text.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IGetFanli;
import com.android.shctp.jifenmao.iview.IGetInviteRegister;
import com.android.shctp.jifenmao.iview.IGetInviteShopPoint;
import com.android.shctp.jifenmao.iview.IGetInviteUserPoint;
import com.android.shctp.jifenmao.iview.IGetLowerDetail;
import com.android.shctp.jifenmao.iview.IGetMoneyDetail;
import com.android.shctp.jifenmao.iview.IShopOrderView;
import com.android.shctp.jifenmao.iview.IShopSettleListView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.BaseProtocolPageCallback;
import com.android.shctp.jifenmao.model.BaseProtocolPageWithoutListCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;
import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendRegisterPoints;
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.Settlement;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public class OrderManagerPresenter {

    /**
     * View targets; a constructor sets at most one of them and the no-argument constructor sets
     * none, so each callback null-checks its own field and drops the result when this instance was
     * built for a different view.
     */
    private IShopOrderView iShopOrderView;
    private IGetFanli iFanli;
    private IGetInviteUserPoint iUserPoint;
    private IGetInviteRegister iRegisterPoint;
    private IGetInviteShopPoint iShopPoint;
    /**
     * Performs every network request of this class; created in the no-argument constructor, which
     * every other constructor chains to.
     */
    private OrderModel orderModel;
    private IShopSettleListView iShopSettleView;
    private IGetLowerDetail iLowerDetail;
    /**
     * Singleton captured at construction; the request methods call LoginPresenter.getInstance()
     * directly when they need auto-login.
     */
    private LoginPresenter loginPresenter;
    private IGetMoneyDetail iMoneyDetail;

    /**
     * Each overload delegates to this() first so orderModel exists before any request method runs;
     * the overloads differ only in parameter type, so an object implementing several of these view
     * interfaces must be cast to choose which field is set.
     */
    public OrderManagerPresenter(IShopSettleListView iShopSettleView) {
        this();
        this.iShopSettleView = iShopSettleView;
    }

    /**
     * Base constructor shared by all overloads; used alone, it yields a presenter whose callbacks
     * reach no view.
     */
    public OrderManagerPresenter() {
        loginPresenter = LoginPresenter.getInstance();
        orderModel = new OrderModel();
    }

    public OrderManagerPresenter(IShopOrderView iShopOrderView) {
        this();
        this.iShopOrderView = iShopOrderView;
    }

    public OrderManagerPresenter(IGetFanli iFanli) {
        this();
        this.iFanli = iFanli;
    }

    public OrderManagerPresenter(IGetInviteUserPoint iUserPoint) {
        this();
        this.iUserPoint = iUserPoint;
    }

    public OrderManagerPresenter(IGetInviteShopPoint iShopPoint) {
        this();
        this.iShopPoint = iShopPoint;
    }

    public OrderManagerPresenter(IGetInviteRegister iRegisterPoint) {
        this();
        this.iRegisterPoint = iRegisterPoint;
    }

    public OrderManagerPresenter(IGetLowerDetail iLowerDetail) {
        this();
        this.iLowerDetail = iLowerDetail;
    }

    public OrderManagerPresenter(IGetMoneyDetail iMoneyDetail) {
        this();
        this.iMoneyDetail = iMoneyDetail;
    }

    /**
     * 讲人民币换为积分
     *
     * @param amount
     */
    public void creatOrder(final Context mContext, final double amount) {
        // Token and login time are read once into final locals so the anonymous callbacks can use
        // them; the login time goes to OnLoginListener together with the token that the server
        // rejected.
        final String access_token = SharePreferenceUtils.getInstance()
                .getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // The request time is sent in whole seconds by integer division, for example 5999 ms
        // becomes 5.
        orderModel.createOrder(access_token,
                amount, System.currentTimeMillis() / 1000, new BaseProtocolCallback<Order>() {
                    @Override
                    public void onSuccess(Result result, Order data) {
                        // Forwards errCode and errMessage with the created Order; callers
                        // distinguish success from failure by the code, not by a null order.
                        if (iShopOrderView != null) {
                            iShopOrderView.createOrder(result.errCode, result.errMessage, data);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        // Code 200 is handled only through the event bus: the view gets no
                        // createOrder call in this case.
                        if (200 == result.errCode){
                            AccountConlict(mContext);
                        }else if (201 == result.errCode){
                            // Code 201 triggers auto-login; if it succeeds the whole method runs
                            // again and reads the token from SharePreferenceUtils afresh, so the
                            // retry uses whatever token is stored at that moment.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                                @Override
                                public void onSuccess(Result result, UserFullInfo data) {
                                    creatOrder(mContext,amount);
                                }

                                @Override
                                public void onProtocolError(Result result) {
                                    // A rejected auto-login, and the network failure below, both
                                    // post the token-timeout event instead of notifying the view.
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        }else {
                            // Any other protocol code reaches the view with its server message and
                            // a null order.
                            if (iShopOrderView != null) {
                                iShopOrderView.createOrder(result.errCode, result.errMessage, null);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (iShopOrderView != null) {
                            // -99 marks a transport failure; the message is the cause concatenated
                            // with an empty string, so a null cause arrives as the text "null".
                            iShopOrderView.createOrder(-99, error.getCause() + "", null);
                        }
                    }
                });
    }

    /**
     * 清分记录
     *
     * @param collectionId
     * @param page
     */
    public void getOrders(final Context mContext, final long collectionId, final int page) {
        // Same token, retry and error scheme as creatOrder, with paged results keyed by
        // collectionId.
        final String access_token = SharePreferenceUtils.getInstance()
                .getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        orderModel.getCollections(access_token,collectionId, page, new BaseProtocolPageCallback<Order>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<Order> data) {
                if (iShopOrderView != null) {
                    // The requested page number is passed back with the data so the view can tell
                    // which page arrived; the failure paths below pass -1 instead.
                    iShopOrderView.getOrderList(result.errCode, result.errMessage, pageInfo, data, page);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            getOrders(mContext,collectionId,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }else {
                    if (iShopOrderView != null) {
                        // Protocol errors other than 200 and 201 give null pageInfo and list and
                        // page -1, the same shape as the network error path.
                        iShopOrderView.getOrderList(result.errCode, result.errMessage, null, null, -1);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iShopOrderView != null) {
                    iShopOrderView.getOrderList(-99, error.getCause() + "", null, null, -1);
                }
            }
        });
    }


    /**
     * 获取返利列表
     *
     * @param page
     */
    public void getFanli(final Context mContext, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // Paged rebate list; unlike getOrders, the view receives only the list, not the PageInfo.
        orderModel.getRebates(access_token,page, new BaseProtocolPageCallback<RebatePoints>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<RebatePoints> data) {
                if (iFanli != null) {
                    iFanli.fanli(result.errCode, result.errMessage, data);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Only codes 200 and 201 are handled here; any other protocol error code produces
                // no call to iFanli.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Retry after auto-login repeats the same page request with the same
                            // context.
                            getFanli(mContext,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            // A network error is passed to iFanli with -99 and null data.
            @Override
            public void onError(RetrofitError error) {
                if (iFanli != null) {
                    iFanli.fanli(-99, error.getCause() + "", null);
                }
            }
        });
    }

    /**
     * 获取推广人拿的返利
     *
     * @param page
     */
    public void getRecommendUserPoints(final Context mContext, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // This callback type delivers one RecommeData wrapper instead of a list, and both the
        // wrapper and PageInfo are passed to the view.
        orderModel.getRecommendUserPoints(access_token,page, new BaseProtocolPageWithoutListCallback<RecommeData<RecommendUserPoints>>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, RecommeData<RecommendUserPoints> data) {
                if (iUserPoint != null) {
                    iUserPoint.getPoint(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // As in getFanli, codes other than 200 and 201 are not reported to iUserPoint.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Re-runs this request after a successful auto-login; the new call
                            // reads the stored token again.
                            getRecommendUserPoints(mContext,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iUserPoint != null) {
                    // Network failure gives -99, the cause text, and null for both data and
                    // pageInfo.
                    iUserPoint.getPoint(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * 获取推广注册是得到返利
     *
     * @param page
     */
    public void getRecommendRegisterPoints(final Context mContext, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // Same flow as getRecommendUserPoints, but the data is RecommendRegisterPoints and the
        // result goes to iRegisterPoint.
        orderModel.getRecommendRegisterPoints(access_token,page, new BaseProtocolPageWithoutListCallback<RecommeData<RecommendRegisterPoints>>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, RecommeData<RecommendRegisterPoints> data) {
                if (iRegisterPoint != null) {
                    iRegisterPoint.getPoint(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Protocol codes other than 200 and 201 end here without a call to the view.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Repeats the request for the same page once auto-login succeeds.
                            getRecommendRegisterPoints(mContext,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iRegisterPoint != null) {
                    // -99 with both data and pageInfo null marks a transport failure.
                    iRegisterPoint.getPoint(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * 获取推广的店家得到的返利
     *
     * @param page
     */
    public void getRecommendShopPoints(final Context mContext, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // Same flow again for RecommendShopPoints, reported through iShopPoint.
        orderModel.getRecommendShopPoints(access_token,page, new BaseProtocolPageWithoutListCallback<RecommeData<RecommendShopPoints>>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, RecommeData<RecommendShopPoints> data) {
                if (iShopPoint != null) {
                    iShopPoint.getPoint(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Only the conflict and expired-token codes are handled; other codes are not
                // passed on.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Retries the same page after a successful auto-login.
                            getRecommendShopPoints(mContext,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iShopPoint != null) {
                    // Network failure gives -99, the cause text, and null data and pageInfo.
                    iShopPoint.getPoint(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * 清算明细列表
     *
     * @param page
     */
    public void getSettleList(final Context mContext, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // Paged settlement list; PageInfo and list are passed to iShopSettleView in that order,
        // the reverse of the point views.
        orderModel.getSettlements(access_token,page, new BaseProtocolPageCallback<Settlement>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<Settlement> data) {
                if (iShopSettleView != null) {
                    iShopSettleView.getSettleList(result.errCode, result.errMessage, pageInfo, data);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Conflict code 200 goes to the event bus only.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Repeats the settlement request for the same page after auto-login
                            // succeeds.
                            getSettleList(mContext,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }else {
                    if (iShopSettleView != null) {
                        // Unlike the rebate and referral methods, other protocol codes are
                        // reported here with null pageInfo and list.
                        iShopSettleView.getSettleList(result.errCode, result.errMessage, null, null);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iShopSettleView != null) {
                    // Network failure gives -99 with the cause text and null pageInfo and list.
                    iShopSettleView.getSettleList(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * 用户下级充值明细
     *
     * @param level_type
     * @param page
     */
    public void getLowerRechargeDetail(final Context mContext, final int level_type, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // level_type is passed to the model unchanged and is kept for the retry below together
        // with the page.
        orderModel.getLowerRechargeDetail(access_token,level_type, page, new BaseProtocolPageCallback<LowerRechargeDetailPoints>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<LowerRechargeDetailPoints> data) {
                if (iLowerDetail != null) {
                    iLowerDetail.getLowerDetail(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // Codes other than 200 and 201 produce no call to iLowerDetail.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Retry after auto-login reuses both level_type and page.
                            getLowerRechargeDetail(mContext,level_type,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iLowerDetail != null) {
                    // Network failure gives -99 with the cause text and null data and pageInfo.
                    iLowerDetail.getLowerDetail(-99, error.getCause() + "", null, null);
                }
            }
        });
    }

    /**
     * 货币详情
     *
     * @param prizeId
     * @param page
     */
    public void getMoneyDetailList(final Context mContext, final String prizeId, final int page) {
        final String access_token = SharePreferenceUtils
                .getInstance().getAccess_Token();
        final long loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        // prizeId is a string key passed unchanged to the model and reused for the retry.
        orderModel.getMoneyDetailList(access_token,prizeId, page, new BaseProtocolPageCallback<MoneyDetailPoints>() {
            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<MoneyDetailPoints> data) {
                if (iMoneyDetail != null) {
                    iMoneyDetail.getMoneyDetail(result.errCode, result.errMessage, data, pageInfo);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                // As with the other detail lists, only codes 200 and 201 are acted on.
                if (200 == result.errCode){
                    AccountConlict(mContext);
                }else if (201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(access_token,loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // Re-issues the request with the same prizeId and page after a
                            // successful auto-login.
                            getMoneyDetailList(mContext, prizeId,page);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            AccountOutTime(mContext);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            AccountOutTime(mContext);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(RetrofitError error) {
                if (iMoneyDetail != null) {
                    // Network failure gives -99, the cause text, and null data and pageInfo.
                    iMoneyDetail.getMoneyDetail(-99, error.getCause() + "", null, null);
                }
            }
        });
    }


    /**
     * Posts a ConflictEvent carrying accountConflictEId and the caller's context on the default
     * EventBus; any subscriber registered for ConflictEvent decides what happens next, and this
     * presenter does nothing further.
     */
    public void AccountConlict(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(
                EventUtils.accountConflictEId, mContext));
    }

    /**
     * Posts a ConflictEvent with tokenOutTimeEId on the default EventBus; called when auto-login
     * after code 201 fails by protocol or network error.
     */
    public void AccountOutTime(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(
                EventUtils.tokenOutTimeEId, mContext));
    }
}
