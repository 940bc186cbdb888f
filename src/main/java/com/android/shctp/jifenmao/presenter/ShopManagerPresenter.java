/*
 * Turns shop screens' requests into ShopModel calls and sends each outcome to whichever view
 * interfaces are attached to this presenter. Views come in through one of the single-view
 * constructors or the add* setters and otherwise stay null, so every delivery is null-checked and
 * one presenter can serve several screens at once. Calls that carry the stored access token answer
 * protocol code 201 by running LoginPresenter's auto-login and then calling themselves again with
 * the same arguments. Calls without a token post the token-timeout event instead, and code 200
 * always posts the account-conflict event through EventBus. Other server codes reach the views
 * with null data, and transport failures reach them with the local code -99.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IScoreRebateList;
import com.android.shctp.jifenmao.iview.IShopAddView;
import com.android.shctp.jifenmao.iview.IShopAmountView;
import com.android.shctp.jifenmao.iview.IShopBindView;
import com.android.shctp.jifenmao.iview.IShopCagegoryView;
import com.android.shctp.jifenmao.iview.IShopInfoView;
import com.android.shctp.jifenmao.iview.IShopList;
import com.android.shctp.jifenmao.iview.IShopManagerView;
import com.android.shctp.jifenmao.iview.IShopMineView;
import com.android.shctp.jifenmao.iview.IShopPhotoView;
import com.android.shctp.jifenmao.iview.IShopSwitchView;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.BaseProtocolPageCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.data.Category;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.model.data.ShopShortInfo;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;

/**
 * One slot per view interface. A slot left unset stays null and receives nothing, because every
 * callback below checks it before calling.
 */
public class ShopManagerPresenter {
    /**
     * Gets results from every operation except photo upload, photo delete and the score rebate
     * list. Only the IShopManagerView constructor sets it, since no add* setter covers this slot.
     */
    private IShopManagerView iManagerView;
    /**
     * Second receiver of addShop results. Like iShopList, iShopMineView and iShopBindView, it can
     * only be set through its constructor.
     */
    private IShopAddView iAddView;
    /**
     * Receives getShopList pages alongside iManagerView, including the failure reports with a null
     * page and a null list.
     */
    private IShopList iShopList;
    private IShopCagegoryView iShopCatagoryView;
    private IShopUpdataView iShopUpdataView;
    private IShopInfoView iShopInfoView;
    /**
     * Hears about two operations: switchShop results and getSettleAccountInfo results.
     */
    private IShopMineView iShopMineView;
    private IShopSwitchView iSwitchView;
    private IShopBindView iShopBindView;
    /**
     * Receives the ShopAmount from getShopAmount, delivered through its getShopAccount method.
     */
    private IShopAmountView iShowAmountView;
    /**
     * The only receiver of photo upload and photo delete outcomes. If it is unset, those
     * operations still run but nobody is told the result.
     */
    private IShopPhotoView iShopPhotoView;
    /**
     * The only receiver of getScoreRebateList results.
     */
    private IScoreRebateList iScoreRebateView;


    /**
     * Every operation below passes this model a fresh anonymous callback. That callback captures
     * the arguments a retry after auto-login would need.
     */
    private ShopModel model = new ShopModel();
    /**
     * Holds the shared LoginPresenter taken at construction. The 201 branches below fetch it again
     * through LoginPresenter.getInstance() rather than reading this field.
     */
    private LoginPresenter loginPresenter = LoginPresenter.getInstance();

    /**
     * Each single-view constructor first delegates through this() to the no-argument constructor,
     * then stores its view. The overloads differ only in interface type, so two kinds of call
     * match several of them and do not compile: passing an untyped null, or passing an object that
     * implements two of these interfaces.
     */
    public
    ShopManagerPresenter(IShopManagerView _iView) {
        this();
        iManagerView = _iView;
    }

    public
    ShopManagerPresenter(IShopAddView _iView) {
        this();
        iAddView = _iView;
    }

    public ShopManagerPresenter(IShopSwitchView _iView) {
        this();
        iSwitchView = _iView;
    }

    public ShopManagerPresenter(IShopMineView _iView) {
        this();
        iShopMineView = _iView;
    }

    public ShopManagerPresenter(IShopBindView _iView) {
        this();
        iShopBindView = _iView;
    }

    public ShopManagerPresenter(IShopUpdataView _iShopUpdata) {
        this();
        iShopUpdataView = _iShopUpdata;
    }

    public ShopManagerPresenter(IShopCagegoryView _iView) {
        this();
        iShopCatagoryView = _iView;
    }

    public ShopManagerPresenter(IShopList _iShopList) {
        this();
        iShopList = _iShopList;
    }

    /**
     * Leaves every view slot null, so a presenter built this way reports only to views attached
     * later through the add* setters. iManagerView, iAddView, iShopList, iShopMineView and
     * iShopBindView have no setter and stay null on this path.
     */
    public
    ShopManagerPresenter() {
    }

    /**
     * Each add* setter replaces the single slot for its interface rather than adding to it.
     * Attaching a second view of the same type drops the first, and passing null detaches it.
     */
    public void addShopUpdataView(IShopUpdataView iShopView) {
        this.iShopUpdataView = iShopView;
    }

    public void addShopCagegoryView(IShopCagegoryView _iView) {
        this.iShopCatagoryView = _iView;
    }

    public void addShopPhotoView(IShopPhotoView _iView) {
        this.iShopPhotoView = _iView;
    }

    public void addSwitchShopView(IShopSwitchView _iView) {
        this.iSwitchView = _iView;
    }

    public void addShopInfoView(IShopInfoView _iView) {
        this.iShopInfoView = _iView;
    }

    public void addShopAmountView(IShopAmountView _iView) {
        this.iShowAmountView = _iView;
    }

    public void addScoreRebateView(IScoreRebateList _iView) {
        this.iScoreRebateView = _iView;
    }

    /**
     * Creates a shop named shopName and reports the outcome to iManagerView and iAddView. The
     * token and login time are read once, before the request. They are captured by the callback so
     * that a 201 reply can hand them to the OnLoginListener constructor.
     */
    public
    void addShop(final Context mContext, final String shopName) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.createShop(accessToken, shopName,
                new BaseProtocolCallback<ShopFullInfo>() {
                    // Completion needs no work here; the views are updated only from the
                    // outcome-specific callbacks below.
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopFullInfo data) {
                        // Both views get the same code, message and ShopFullInfo, each only if
                        // attached. iManagerView is always called first.
                        if (iManagerView != null) {
                            iManagerView.AddShop(result.errCode,
                                    result.errMessage,
                                    data);
                        }
                        if (iAddView != null) {
                            iAddView.AddShop(result.errCode,
                                    result.errMessage,
                                    data);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        // Codes 200 and 201 never reach the views. 200 becomes an account-conflict
                        // event and 201 starts a re-login; every other server code is shown to the
                        // views with null data.
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // The captured token and login time go to the listener. On a
                            // successful auto-login, addShop runs again from the top, so it reads
                            // the token from SharePreferenceUtils afresh rather than reusing the
                            // captured one.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    // The retry goes through this same callback logic. A second
                                    // 201 would start another auto-login, and any other outcome
                                    // reaches the views normally.
                                    addShop(mContext, shopName);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    // If auto-login itself fails, by protocol error here or by
                                    // network error below, the token-timeout event is posted. The
                                    // views receive no AddShop call for this request.
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // For any other server code the views receive that code with null
                            // data. They must therefore check the code before touching the
                            // payload.
                            if (iManagerView != null) {
                                iManagerView.AddShop(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iAddView != null) {
                                iAddView.AddShop(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // Transport failures use the local code -99 with the cause in string form.
                        // String concatenation turns a null cause into the text "null", so the
                        // message passed on is never null.
                        if (iManagerView != null) {
                            iManagerView.AddShop(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iAddView != null) {
                            iAddView.AddShop(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Fetches one page of shops near the given coordinates and sends no access token. A 201 here
     * therefore cannot be answered by re-login and goes straight to AccountOutTime. The page
     * argument goes to the model unchanged.
     */
    public
    void getShopList(final Context mContext, double longitude, double latitude, int page) {
        model.getShops(longitude, latitude, page,
                new BaseProtocolPageCallback<ShopShortInfo>() {
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, PageInfo pageInfo, List<ShopShortInfo> list) {
                        // On success, the PageInfo and the list arrive at both views exactly as
                        // the model delivered them.
                        if (iManagerView != null) {
                            iManagerView.GetShopList(result.errCode,
                                    result.errMessage,
                                    pageInfo,
                                    list);
                        }
                        if (iShopList != null) {
                            iShopList.GetShopList(result.errCode,
                                    result.errMessage,
                                    pageInfo,
                                    list);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        // With no token involved there is nothing to retry, so both special codes
                        // only post events and neither view hears about this request.
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            AccountOutTime(mContext);
                        } else {
                            // Failures reach both iManagerView and iShopList, with a null page
                            // and a null list.
                            if (iManagerView != null) {
                                iManagerView.GetShopList(result.errCode,
                                        result.errMessage,
                                        null,
                                        null);
                            }
                            if (iShopList != null) {
                                iShopList.GetShopList(result.errCode,
                                        result.errMessage,
                                        null,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // As with protocol errors, a network failure reaches both iManagerView
                        // and iShopList.
                        if (iManagerView != null) {
                            iManagerView.GetShopList(-99,
                                    "" + error.getCause(),
                                    null,
                                    null);
                        }
                        if (iShopList != null) {
                            iShopList.GetShopList(-99,
                                    "" + error.getCause(),
                                    null,
                                    null);
                        }
                    }
                });
    }

    /**
     * Loads the full record for shopId without a token. As in getShopList, a 201 posts the timeout
     * event instead of retrying. Results go to iManagerView and iShopInfoView.
     */
    public
    void getShopInfo(final Context mContext, long shopId) {
        model.getShopInfo(shopId,
                new BaseProtocolCallback<ShopFullInfo>() {
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopFullInfo shopFullInfo) {
                        // The ShopFullInfo is forwarded untouched to both views. iManagerView
                        // comes first when both are attached.
                        if (iManagerView != null) {
                            iManagerView.GetShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                        if (iShopInfoView != null) {
                            iShopInfoView.GetShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // Because getShopInfo takes no token, an expired session here ends in
                            // the timeout event rather than a silent re-login.
                            AccountOutTime(mContext);
                        } else {
                            if (iManagerView != null) {
                                iManagerView.GetShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShopInfoView != null) {
                                iShopInfoView.GetShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // Network failure reports -99 and the cause text to both views with a null
                        // ShopFullInfo.
                        if (iManagerView != null) {
                            iManagerView.GetShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShopInfoView != null) {
                            iShopInfoView.GetShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Sends every editable shop field in one call with the stored token. All parameters are final
     * so that the auto-login listener can replay the identical update. Results go through
     * updataShopInfo on iManagerView and iShopUpdataView, the same methods and views the logo
     * overload reports to, so a view cannot tell from the callback which overload produced it.
     */
    public
    void updataShopInfo(final Context mContext,
                        final long categoryId,
                        final long provinceId,
                        final long cityId,
                        final long districtId,
                        final String address,
                        final double longitude,
                        final double latitude,
                        final double discount,
                        final int transferType,
                        final String introduction) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        // The token comes first, followed by the ten field values in the same order as this
        // method's parameters, then the callback.
        model.updateShopInfo(accessToken,
                categoryId,
                provinceId,
                cityId,
                districtId,
                address,
                longitude,
                latitude,
                discount,
                transferType,
                introduction,
                new BaseProtocolCallback<ShopFullInfo>() {
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopFullInfo shopFullInfo) {
                        // On success both views receive the ShopFullInfo returned by the server,
                        // which they can use in place of the values they sent.
                        if (iManagerView != null) {
                            iManagerView.updataShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                        if (iShopUpdataView != null) {
                            iShopUpdataView.updataShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // Auto-login gets the token and login time captured before the failed
                            // request.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    // Replays the update with the same arguments. The retry reads
                                    // the token afresh, and a second 201 would pass through this
                                    // same branch again.
                                    updataShopInfo(mContext, categoryId, provinceId, cityId, districtId, address, longitude, latitude, discount, transferType, introduction);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // Server codes other than 200 and 201 reach both update views with
                            // null data.
                            if (iManagerView != null) {
                                iManagerView.updataShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShopUpdataView != null) {
                                iShopUpdataView.updataShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // Network errors report -99 and the cause text to both update views.
                        if (iManagerView != null) {
                            iManagerView.updataShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShopUpdataView != null) {
                            iShopUpdataView.updataShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Uploads a new shop logo file together with its fileType through the model's File-based
     * updateShopInfo. Outcome handling mirrors the field overload and reports through the same
     * updataShopInfo view methods.
     */
    public
    void updataShopInfo(final Context mContext,

                        final File shopLogo,
                        final String fileType) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        // The logo call sends only the token, the file and its type; none of the shop fields
        // travel with it.
        model.updateShopInfo(accessToken,
                shopLogo,
                fileType,
                new BaseProtocolCallback<ShopFullInfo>() {


                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopFullInfo shopFullInfo) {
                        if (iManagerView != null) {
                            iManagerView.updataShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                        if (iShopUpdataView != null) {
                            iShopUpdataView.updataShopInfo(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    // Overload resolution picks the (Context, File, String)
                                    // version, so the retry repeats the logo upload and not the
                                    // field update.
                                    updataShopInfo(mContext, shopLogo, fileType);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // As in the field overload, other server codes reach the views with
                            // null data.
                            if (iManagerView != null) {
                                iManagerView.updataShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShopUpdataView != null) {
                                iShopUpdataView.updataShopInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // Failed uploads at the transport level report -99 and the cause text
                        // through the same view method used on success.
                        if (iManagerView != null) {
                            iManagerView.updataShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShopUpdataView != null) {
                            iShopUpdataView.updataShopInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }

                    }
                });
    }

    /**
     * Sends a shop-switch request for shopId with the stored token. The result goes to three
     * views, iManagerView, iSwitchView and iShopMineView in that order, each only if attached.
     */
    public
    void switchShop(final Context mContext, final long shopId) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.switchShop(accessToken,
                shopId,
                new BaseProtocolCallback<ShopFullInfo>() {
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopFullInfo shopFullInfo) {
                        // The same ShopFullInfo reaches all three attached views.
                        if (iManagerView != null) {
                            iManagerView.switchShop(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                        if (iSwitchView != null) {
                            iSwitchView.switchShop(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                        if (iShopMineView != null) {
                            iShopMineView.switchShop(result.errCode,
                                    result.errMessage,
                                    shopFullInfo);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // Example: the token T is read, the request returns 201, and
                            // auto-login starts with T and its login time. On success,
                            // switchShop(mContext, shopId) runs again and rereads the token. Its
                            // success then reaches all three views, while a failed auto-login
                            // posts the timeout event and no view hears back.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    switchShop(mContext, shopId);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // Other server codes go to all three views with null data.
                            if (iManagerView != null) {
                                iManagerView.switchShop(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iSwitchView != null) {
                                iSwitchView.switchShop(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShopMineView != null) {
                                iShopMineView.switchShop(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // A network failure reports -99 to each of the three views.
                        if (iManagerView != null) {
                            iManagerView.switchShop(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iSwitchView != null) {
                            iSwitchView.switchShop(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShopMineView != null) {
                            iShopMineView.switchShop(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Fetches the category list without a token, so 201 posts the timeout event instead of
     * retrying. The list goes to iManagerView and iShopCatagoryView through getShopCategories.
     */
    public
    void getCategories(final Context mContext) {
        model.getCategories(new BaseProtocolCallback<List<Category>>() {
            @Override
            public
            void onFinish() {

            }

            @Override
            public
            void onSuccess(Result result, List<Category> categories) {
                // The categories list is passed on as received; this presenter does not copy or
                // filter it.
                if (iManagerView != null) {
                    iManagerView.getShopCategories(result.errCode,
                            result.errMessage,
                            categories);
                }
                if (iShopCatagoryView != null) {
                    iShopCatagoryView.getShopCategories(result.errCode,
                            result.errMessage,
                            categories);
                }
            }

            @Override
            public
            void onProtocolError(Result result) {
                if (200 == result.errCode) { //帐号冲突
                    AccountConlict(mContext);
                } else if (201 == result.errCode) { //token过期
                    // Without a token to refresh, the only reaction to 201 is the timeout event.
                    AccountOutTime(mContext);
                } else {
                    if (iManagerView != null) {
                        iManagerView.getShopCategories(result.errCode,
                                result.errMessage,
                                null);
                    }
                    if (iShopCatagoryView != null) {
                        iShopCatagoryView.getShopCategories(result.errCode,
                                result.errMessage,
                                null);
                    }
                }
            }

            @Override
            public
            void onError(RetrofitError error) {
                // A transport error gives both category views -99 with a null list.
                if (iManagerView != null) {
                    iManagerView.getShopCategories(-99,
                            "" + error.getCause(),
                            null);
                }
                if (iShopCatagoryView != null) {
                    iShopCatagoryView.getShopCategories(-99,
                            "" + error.getCause(),
                            null);
                }
            }
        });
    }

    /**
     * Reads the settlement account bound to the stored token through model.getBoundAccount. It
     * reports the ShopAccount as getSettleAccountInfo to iManagerView and iShopMineView.
     */
    public
    void getSettleAccountInfo(final Context mContext) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.getBoundAccount(accessToken,
                new BaseProtocolCallback<ShopAccount>() {
                    @Override
                    public
                    void onSuccess(Result result, ShopAccount shopAccount) {
                        // Success forwards the ShopAccount unchanged to both attached views.
                        if (iManagerView != null) {
                            iManagerView.getSettleAccountInfo(result.errCode,
                                    result.errMessage,
                                    shopAccount);
                        }
                        if (iShopMineView != null) {
                            iShopMineView.getSettleAccountInfo(result.errCode,
                                    result.errMessage,
                                    shopAccount);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // On 201 the listener receives the token and login time read at the
                            // start of this call. A successful re-login then repeats the whole
                            // lookup.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    getSettleAccountInfo(mContext);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // Other server codes give both views the code and a null account.
                            if (iManagerView != null) {
                                iManagerView.getSettleAccountInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShopMineView != null) {
                                iShopMineView.getSettleAccountInfo(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onFinish() {
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // Transport failure reports -99 and the cause text to both views.
                        if (iManagerView != null) {
                            iManagerView.getSettleAccountInfo(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShopMineView != null) {
                            iShopMineView
                                    .getSettleAccountInfo(-99,
                                            "" + error.getCause(),
                                            null);
                        }
                    }
                });
    }

    /**
     * Submits the bank, branch, card number, card holder and a business licence image file with
     * its fileType in one call. All of them are captured so a 201 can replay the whole binding
     * after auto-login. Results go to iManagerView and iShopBindView with the ShopAccount the
     * server returns.
     */
    public
    void bindAccount(final Context mContext,
                     final String bank,
                     final String bankBranch,
                     final String cardNo,
                     final String cardUser,
                     final File fBusinessLicenceImage,
                     final String fileType) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model
                .bindAccount(accessToken,
                        bank,
                        bankBranch,
                        cardNo,
                        cardUser,
                        fBusinessLicenceImage,
                        fileType,
                        new BaseProtocolCallback<ShopAccount>() {
                            @Override
                            public
                            void onSuccess(Result result, ShopAccount shopAccount) {
                                // On success both views get the ShopAccount from the server
                                // response, not one built from the submitted fields.
                                if (iManagerView != null) {
                                    iManagerView.bindAccount(result.errCode,
                                            result.errMessage,
                                            shopAccount);
                                }
                                if (iShopBindView != null) {
                                    iShopBindView.bindAccount(result.errCode,
                                            result.errMessage,
                                            shopAccount);
                                }
                            }

                            @Override
                            public
                            void onProtocolError(Result result) {
                                if (200 == result.errCode) { //帐号冲突
                                    AccountConlict(mContext);
                                } else if (201 == result.errCode) { //token过期
                                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                        @Override
                                        public
                                        void onSuccess(Result result, UserFullInfo userFullInfo) {
                                            // Replays the binding with the same seven arguments,
                                            // including the same File object for the licence
                                            // image.
                                            bindAccount(mContext,
                                                    bank,
                                                    bankBranch,
                                                    cardNo,
                                                    cardUser,
                                                    fBusinessLicenceImage,
                                                    fileType);
                                        }

                                        @Override
                                        public
                                        void onProtocolError(Result result) {
                                            AccountOutTime(mContext);
                                        }

                                        @Override
                                        public
                                        void onFinish() {

                                        }

                                        @Override
                                        public
                                        void onError(RetrofitError error) {
                                            AccountOutTime(mContext);
                                        }
                                    });
                                } else {
                                    // Other server codes reach both views with a null account.
                                    if (iManagerView != null) {
                                        iManagerView.bindAccount(result.errCode,
                                                result.errMessage,
                                                null);
                                    }
                                    if (iShopBindView != null) {
                                        iShopBindView.bindAccount(result.errCode,
                                                result.errMessage,
                                                null);
                                    }
                                }
                            }

                            @Override
                            public
                            void onFinish() {

                            }

                            @Override
                            public
                            void onError(RetrofitError error) {
                                // Network failure reports -99 and the cause text to both bind
                                // views.
                                if (iManagerView != null) {
                                    iManagerView.bindAccount(-99,
                                            "" + error.getCause(),
                                            null);
                                }
                                if (iShopBindView != null) {
                                    iShopBindView.bindAccount(-99,
                                            "" + error.getCause(),
                                            null);
                                }
                            }
                        });
    }

    /**
     * Fetches the ShopAmount for the stored token and delivers it through the views'
     * getShopAccount method. The payload is the ShopAmount on success and null on any failure.
     */
    public
    void getShopAmount(final Context mContext) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.getShopAmount(accessToken,
                new BaseProtocolCallback<ShopAmount>() {
                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onSuccess(Result result, ShopAmount shopAmount) {
                        // iManagerView and iShowAmountView each receive the ShopAmount if
                        // attached.
                        if (iManagerView != null) {
                            iManagerView.getShopAccount(result.errCode,
                                    result.errMessage,
                                    shopAmount);
                        }
                        if (iShowAmountView != null) {
                            iShowAmountView.getShopAccount(result.errCode,
                                    result.errMessage,
                                    shopAmount);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // A 201 triggers auto-login with the captured credentials, and
                            // getShopAmount is called again on success.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    getShopAmount(mContext);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // Other server codes reach both views with null in place of the
                            // amount.
                            if (iManagerView != null) {
                                iManagerView.getShopAccount(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                            if (iShowAmountView != null) {
                                iShowAmountView.getShopAccount(result.errCode,
                                        result.errMessage,
                                        null);
                            }
                        }
                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // A transport error gives both views -99 and the cause text.
                        if (iManagerView != null) {
                            iManagerView.getShopAccount(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                        if (iShowAmountView != null) {
                            iShowAmountView.getShopAccount(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Uploads one titled photo file with the stored token. Only iShopPhotoView hears the outcome,
     * through updataShopPhote, so without a photo view the upload still runs and its result is
     * dropped.
     */
    public
    void updataShopPhoto(final Context mContext, final String title, final File photo, final String fileType) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.updataShopPhoto(accessToken, title, photo, fileType,
                new BaseProtocolCallback<ShopPicture>() {

                    @Override
                    public
                    void onSuccess(Result result, ShopPicture shopPicture) {
                        // The ShopPicture returned by the server is passed on, so the view gets
                        // the server's record of the new photo.
                        if (iShopPhotoView != null) {
                            iShopPhotoView.updataShopPhote(result.errCode,
                                    result.errMessage,
                                    shopPicture);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            // After a successful re-login the title, file and type are sent again
                            // exactly as first given.
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    updataShopPhoto(mContext, title, photo, fileType);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // Other server codes give the photo view the code and a null picture.
                            if (iShopPhotoView != null) {
                                iShopPhotoView
                                        .updataShopPhote(result.errCode,
                                                result.errMessage,
                                                null);
                            }
                        }
                    }

                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // A network failure gives the photo view -99 and the cause text.
                        if (iShopPhotoView != null) {
                            iShopPhotoView.updataShopPhote(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Deletes the picture with the given id. On success it returns the caller's item instead of
     * the server's SimpleResult, so the photo view can remove exactly the entry it passed in. On
     * any failure it reports null instead of the item.
     */
    public
    void deleteShopPhoto(final Context mContext, final Long id, final ShopPicture item) {
        final String accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        model.deletePicture(accessToken, id,
                new BaseProtocolCallback<SimpleResult>() {
                    @Override
                    public
                    void onSuccess(Result result, SimpleResult shopPicture) {
                        // The SimpleResult payload is ignored; item is the final parameter
                        // captured from deleteShopPhoto.
                        if (iShopPhotoView != null) {
                            iShopPhotoView.deleteShopPhote(result.errCode,
                                    result.errMessage,
                                    item);
                        }
                    }

                    @Override
                    public
                    void onProtocolError(Result result) {
                        if (200 == result.errCode) { //帐号冲突
                            AccountConlict(mContext);
                        } else if (201 == result.errCode) { //token过期
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, longtime) {
                                @Override
                                public
                                void onSuccess(Result result, UserFullInfo userFullInfo) {
                                    // The retry passes the same item along, so a delete that
                                    // succeeds after re-login still echoes the original entry.
                                    deleteShopPhoto(mContext, id, item);
                                }

                                @Override
                                public
                                void onProtocolError(Result result) {
                                    AccountOutTime(mContext);
                                }

                                @Override
                                public
                                void onFinish() {

                                }

                                @Override
                                public
                                void onError(RetrofitError error) {
                                    AccountOutTime(mContext);
                                }
                            });
                        } else {
                            // A server error reports null instead of item, so the view's callback
                            // does not say which picture failed.
                            if (iShopPhotoView != null) {
                                iShopPhotoView
                                        .deleteShopPhote(result.errCode,
                                                result.errMessage,
                                                null);
                            }
                        }
                    }

                    @Override
                    public
                    void onFinish() {

                    }

                    @Override
                    public
                    void onError(RetrofitError error) {
                        // A network failure likewise reports -99 with a null picture.
                        if (iShopPhotoView != null) {
                            iShopPhotoView.deleteShopPhote(-99,
                                    "" + error.getCause(),
                                    null);
                        }
                    }
                });
    }

    /**
     * Loads a list of doubles without a token and hands it only to iScoreRebateView. A 201 posts
     * the timeout event instead of retrying.
     */
    public
    void getScoreRebateList(final Context mContext) {
        model.getScoreRebateList(new BaseProtocolCallback<List<Double>>() {
            @Override
            public
            void onFinish() {

            }

            @Override
            public
            void onSuccess(Result result, List<Double> doubles) {
                // The list of doubles is forwarded unchanged, including its order.
                if (iScoreRebateView != null) {
                    iScoreRebateView.getScoreRebateList(result.errCode,
                            result.errMessage,
                            doubles);
                }
            }

            @Override
            public
            void onProtocolError(Result result) {
                if (200 == result.errCode) { //帐号冲突
                    AccountConlict(mContext);
                } else if (201 == result.errCode) { //token过期
                    // As in the other token-free calls, 201 posts only the timeout event and the
                    // view gets no answer.
                    AccountOutTime(mContext);
                } else {
                    if (iScoreRebateView != null) {
                        iScoreRebateView.getScoreRebateList(result.errCode,
                                result.errMessage,
                                null);
                    }
                }
            }

            @Override
            public
            void onError(RetrofitError error) {
                // A transport error gives the rebate view -99 with a null list.
                if (iScoreRebateView != null) {
                    iScoreRebateView.getScoreRebateList(-99,
                            "" + error.getCause(),
                            null);
                }
            }
        });
    }

    /**
     * Posts a ConflictEvent tagged with EventUtils.accountConflictEId on the default EventBus,
     * carrying the caller's context. Subscribers registered on that bus, not this presenter,
     * decide how to react.
     */
    public
    void AccountConlict(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
    }

    /**
     * Posts the same kind of event tagged with EventUtils.tokenOutTimeEId. It is reached on a 201
     * from token-free calls, and whenever auto-login after a 201 fails by protocol or network
     * error.
     */
    public
    void AccountOutTime(Context mContext) {
        EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
    }
}
