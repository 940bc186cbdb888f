/*
 * Test screen that calls the app's server API through the model classes and shows one field of
 * each reply. Pressing any test button clears the twelve input boxes, fills some of them with
 * sample values and stores that button's view id in testType. Pressing execute then makes
 * execute(testType) run the matching request method, which reads the boxes, parses numbers with
 * silent fallbacks and hands an anonymous callback to a model. Every callback writes into the same
 * label and value pair through showResult, so each reply replaces the one before. The push test
 * also toggles the bPushStarted flag, which the push listener sets as well.
 */
package com.android.shctp.jifenmao.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.lib.util.collection.ListUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.BaseProtocolPageCallback;
import com.android.shctp.jifenmao.model.BaseProtocolPageWithoutListCallback;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.SMSModel;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.ZoneModel;
import com.android.shctp.jifenmao.model.data.Category;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.RebatePoints;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.Settlement;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopShortInfo;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;

public class ApiTestActivity extends Activity implements View.OnClickListener {

    /**
     * View id of the last test button pressed; execute dispatches on it. It starts at 0, which
     * matches no button id, so execute does nothing until a test has been selected.
     */
    private int testType = 0;

    /**
     * Model objects are created once in onCreate and reused for every request, so repeated
     * executes share the same instances.
     */
    private UserModel userModel;

    private SMSModel smsModel;

    private ShopModel shopModel;

    private ZoneModel zoneModel;

    private OrderModel orderModel;

    private PayModel payModel;

    /**
     * Label half of the output: it names the shown value, or reads "Protocol error" on failure.
     */
    private TextView tvResult;

    /**
     * Value half of the output, placed in an EditText so a returned value such as an access token
     * can be copied into an input box.
     */
    private EditText etResult;

    /**
     * The twelve input boxes have no fixed meaning; each request method decides which box holds
     * which argument, and in most token-based tests et1 holds the access token.
     */
    private EditText et1;

    private EditText et2;

    private EditText et3;

    private EditText et4;

    private EditText et5;

    private EditText et6;

    private EditText et7;

    private EditText et8;

    private EditText et9;

    private EditText et10;

    private EditText et11;

    private EditText et12;

    /**
     * True once the push service has reported a client id; execute uses it to choose between
     * starting and stopping push.
     */
    private boolean bPushStarted = false;

    /**
     * Binds the output views and the twelve inputs, makes this activity the click listener for
     * every button, then creates the models. The models are assigned after the listeners are set,
     * but clicks are delivered on the same main thread only after onCreate returns, so no request
     * can find a null model. PushModel is not created here because it is reached through its own
     * getInstance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.test);

        tvResult = (TextView) findViewById(R.id.tv_result);
        etResult = (EditText)findViewById(R.id.et_result);
        et1 = (EditText)findViewById(R.id.et1);
        et2 = (EditText)findViewById(R.id.et2);
        et3 = (EditText)findViewById(R.id.et3);
        et4 = (EditText)findViewById(R.id.et4);
        et5 = (EditText)findViewById(R.id.et5);
        et6 = (EditText)findViewById(R.id.et6);
        et7 = (EditText)findViewById(R.id.et7);
        et8 = (EditText)findViewById(R.id.et8);
        et9 = (EditText)findViewById(R.id.et9);
        et10 = (EditText)findViewById(R.id.et10);
        et11 = (EditText)findViewById(R.id.et11);
        et12 = (EditText)findViewById(R.id.et12);

        findViewById(R.id.btn_excute).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_send_auth_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_set_pwd).setOnClickListener(this);
        findViewById(R.id.btn_set_simple_info).setOnClickListener(this);
        findViewById(R.id.btn_get_points).setOnClickListener(this);
        findViewById(R.id.btn_get_shops).setOnClickListener(this);
        findViewById(R.id.btn_get_shop_info).setOnClickListener(this);
        findViewById(R.id.btn_create_shop).setOnClickListener(this);
        findViewById(R.id.btn_update_shop_info).setOnClickListener(this);
        findViewById(R.id.btn_get_shop_category).setOnClickListener(this);
        findViewById(R.id.btn_get_zones).setOnClickListener(this);
        findViewById(R.id.btn_get_bound_shop_account).setOnClickListener(this);
        findViewById(R.id.btn_bind_shop_account).setOnClickListener(this);
        findViewById(R.id.btn_get_cashiers).setOnClickListener(this);
        findViewById(R.id.btn_create_cashier).setOnClickListener(this);
        findViewById(R.id.btn_update_cashier).setOnClickListener(this);
        findViewById(R.id.btn_delete_cashier).setOnClickListener(this);
        findViewById(R.id.btn_switch_shop).setOnClickListener(this);
        findViewById(R.id.btn_get_shop_amount).setOnClickListener(this);
        findViewById(R.id.btn_create_order).setOnClickListener(this);
        findViewById(R.id.btn_get_orders).setOnClickListener(this);
        findViewById(R.id.btn_get_rebates).setOnClickListener(this);
        findViewById(R.id.btn_recommend_user_points).setOnClickListener(this);
        findViewById(R.id.btn_recommend_shop_points).setOnClickListener(this);
        findViewById(R.id.btn_get_settlements).setOnClickListener(this);
        findViewById(R.id.btn_get_charge).setOnClickListener(this);
        findViewById(R.id.btn_udpate_order_status).setOnClickListener(this);
        findViewById(R.id.btn_start_push).setOnClickListener(this);

        userModel = new UserModel();
        smsModel = new SMSModel();
        shopModel = new ShopModel();
        zoneModel = new ZoneModel();
        orderModel = new OrderModel();
        payModel = new PayModel();
    }

    /**
     * Single output point for all callbacks; both views are overwritten, so only the latest reply
     * is visible.
     */
    private void showResult(String name, String value) {
        tvResult.setText(name);
        etResult.setText(value);
    }

    /**
     * Formats a server-side rejection as "code : message"; for example errCode 1001 with
     * errMessage "bad token" shows "1001 : bad token".
     */
    private void showProtocolResult(Result result) {
        int code = result.errCode;
        String message = result.errMessage;
        showResult("Protocol error", code + " : " + message);
    }

    /**
     * Transport or conversion failures show only the exception cause; string concatenation turns a
     * null cause into the text "null" instead of throwing.
     */
    private void showError(RetrofitError error) {
        showResult("Protocol error", "" + error.getCause());
    }

    /**
     * Clears every input so sample values from the previously selected test cannot leak into the
     * next one's arguments.
     */
    private void reset() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et5.setText("");
        et6.setText("");
        et7.setText("");
        et8.setText("");
        et9.setText("");
        et10.setText("");
        et11.setText("");
        et12.setText("");
    }

    /**
     * Prefills a sample login name and password into et1 and et2, the boxes login reads.
     */
    private void initLogin() {
        et1.setText("13000000000");
        et2.setText("111111");
    }

    /**
     * Sends et1 as the login name and et2 as the password. On success the access token is shown;
     * the token-based tests read it from et1, and their init steps blank et1, so it has to be
     * pasted in after selecting them.
     */
    private void login() {
        String name = et1.getText().toString();
        String pwd = et2.getText().toString();
        // onFinish is left empty in this and every other callback, so all visible output comes
        // from the three result methods.
        userModel.login(name, pwd, new BaseProtocolCallback<UserFullInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, UserFullInfo data) {
                showResult("access_token", data.accessToken);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills only the phone number that sendAuthCode reads.
     */
    private void initSendAuthCode() {
        et1.setText("13000000000");
    }

    /**
     * Asks the SMS model to send an auth code to the phone in et1 and shows the server's message
     * text.
     */
    private void sendAuthCode() {
        String phone = et1.getText().toString();
        smsModel.sendAuthCode(phone, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, SimpleResult data) {
                showResult("result", data.message);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills the register arguments in the order register reads them; et5, the auth code, is set
     * blank, so it must be typed before execute.
     */
    private void initRegister() {
        et1.setText("13000000000");
        et2.setText("111111");
        et3.setText("shopowner");
        et4.setText("shop name");
        et5.setText("");
        et6.setText("recommend man");
    }

    /**
     * Reads six boxes in order (name, password, user type, shop name, auth code, recommender) and
     * passes them to register in that same order, so changing the box order means changing both
     * this method and initRegister.
     */
    private void register() {
        String name = et1.getText().toString();
        String pwd = et2.getText().toString();
        String userType = et3.getText().toString();
        String shopName = et4.getText().toString();
        String authCode = et5.getText().toString();
        String recommendMan = et6.getText().toString();

        userModel.register(name, pwd, userType, shopName, authCode, recommendMan, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, SimpleResult data) {
                showResult("result", data.message);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Nothing is prefilled; reset has already blanked et1, so the access token must be entered
     * before execute.
     */
    private void initLogout() {
    }

    /**
     * Sends the token from et1 to logout and shows the server's message.
     */
    private void logout() {
        String accessToken = et1.getText().toString();
        userModel.logout(accessToken, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, SimpleResult data) {
                showResult("result", data.message);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills name and new password; et3, the auth code setPwd also reads, stays blank from
     * reset.
     */
    private void initPwd() {
        et1.setText("13000000000");
        et2.setText("111111");
    }

    /**
     * Passes name, new password and auth code from et1 to et3 and shows the reply message.
     */
    private void setPwd() {
        String name = et1.getText().toString();
        String newPassword = et2.getText().toString();
        String authCode = et3.getText().toString();
        userModel.setPassword(name, newPassword, authCode, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, SimpleResult data) {
                showResult("result", data.message);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * et1 (token) is blank; et3 gets a path built by joining the external storage directory, the
     * platform separator and a file name, and et4 the matching file type.
     */
    private void initSetSimpleInfo() {
        et1.setText("");
        et2.setText("new name");
        et3.setText(Environment.getExternalStorageDirectory().getPath() + File.separator + "portrait.jpg");
        et4.setText("jpg");
    }

    /**
     * Wraps the path from et3 in a File without checking that it exists and sends it with the
     * token, new name and file type. On success the portrait field is shown, under the label
     * "points".
     */
    private void setSimpleInfo() {
        String accessToken = et1.getText().toString();
        String name = et2.getText().toString();
        String filepath = et3.getText().toString();
        String fileType = et4.getText().toString();
        File filePortrait = new File(filepath);
        userModel.setSimpleInfo(accessToken, name, filePortrait, fileType, new BaseProtocolCallback<UserSimpleInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, UserSimpleInfo data) {
                showResult("points", data.portrait);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Nothing to prefill; only the token in et1 is needed.
     */
    private void initGetPoints() {
    }

    /**
     * Fetches the user's points for the token in et1 and shows the value of getSumPoints.
     */
    private void getPoints() {
        String accessToken = et1.getText().toString();
        userModel.getPoints(accessToken, new BaseProtocolCallback<Points>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, Points data) {
                showResult("points", "" + data.getSumPoints());
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills longitude, latitude and page 1 in that order.
     */
    private void initGetShops() {
        et1.setText("113.133140");
        et2.setText("23.01600");
        et3.setText("1");
    }

    /**
     * All three parses share one try block, so the first failure skips the rest: with et1 "abc"
     * and et2 "23.0" latitude is never parsed and stays Double.MIN_VALUE, the smallest positive
     * double rather than a negative one, and page stays 1.
     */
    private void getShops() {
        String sLon = et1.getText().toString();
        String sLat = et2.getText().toString();
        String sPage = et3.getText().toString();
        double longitude = Double.MIN_VALUE;
        double latitude = Double.MIN_VALUE;
        int page = 1;
        try {
            longitude = Double.parseDouble(sLon);
            latitude = Double.parseDouble(sLat);
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        // The paged callback shows pageInfo.total, not the size of the returned page.
        shopModel.getShops(longitude, latitude, page, new BaseProtocolPageCallback<ShopShortInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<ShopShortInfo> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills a sample shop id.
     */
    private void initGetShopInfo() {
        et1.setText("1");
    }

    /**
     * A blank or non-numeric id falls back to 0 and is still sent.
     */
    private void getShopInfo() {
        String sShopId = et1.getText().toString();
        long shopId = 0;
        try {
            shopId = Long.parseLong(sShopId);
        }catch(Exception e) {}
        shopModel.getShopInfo(shopId, new BaseProtocolCallback<ShopFullInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopFullInfo data) {
                showResult("name", data.name);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initCreateShop() {
        et1.setText("");
        et2.setText("your shop name");
    }

    /**
     * Creates a shop for the token in et1 with the name in et2 and shows the new shop's id.
     */
    private void createShop() {
        String accessToken = et1.getText().toString();
        String shopName = et2.getText().toString();
        shopModel.createShop(accessToken, shopName, new BaseProtocolCallback<ShopFullInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopFullInfo data) {
                showResult("shop id", data.id + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills the arguments of udpateShopInfo in the order it reads them: category, province,
     * city and district ids, address, longitude, latitude, discount, transfer type and
     * introduction; et1, the token, stays blank.
     */
    private void initUpdateShopInfo() {
        et1.setText("");
        et2.setText("2");
        et3.setText("1");
        et4.setText("1");
        et5.setText("3");
        et6.setText("详细地址");
        et7.setText("113.133180");
        et8.setText("23.01610");
        et9.setText("0.2");
        et10.setText("2");
        et11.setText("shop introduction");
    }

    /**
     * Reads eleven boxes and sends them to updateShopInfo; the position of each box must match the
     * argument order of that call.
     */
    private void udpateShopInfo() {
        String accessToken = et1.getText().toString();
        String sCategoryId = et2.getText().toString();
        String sProvinceId = et3.getText().toString();
        String sCityId = et4.getText().toString();
        String sDistrictId = et5.getText().toString();
        String address = et6.getText().toString();
        String sLongitude = et7.getText().toString();
        String sLatitude = et8.getText().toString();
        String sDiscount = et9.getText().toString();
        String sTransferType = et10.getText().toString();
        String introduction = et11.getText().toString();

        // Each numeric field is parsed in its own try block, so one bad field falls back to 0
        // alone; for example discount "x" becomes 0 while the ids still parse.
        long categoryId = 0;
        try {
            categoryId = Long.parseLong(sCategoryId);
        }catch(Exception e) {}
        long provinceId = 0;
        try {
            provinceId = Long.parseLong(sProvinceId);
        }catch(Exception e) {}
        long cityId = 0;
        try {
            cityId = Long.parseLong(sCityId);
        }catch(Exception e) {}
        long districtId = 0;
        try {
            districtId = Long.parseLong(sDistrictId);
        }catch(Exception e) {}
        double longitude = 0;
        try {
            longitude = Double.parseDouble(sLongitude);
        }catch(Exception e) {}
        double latitude = 0;
        try {
            latitude = Double.parseDouble(sLatitude);
        }catch(Exception e) {}
        double discount = 0;
        try {
            discount = Double.parseDouble(sDiscount);
        }catch(Exception e) {}
        int transferType = 0;
        try {
            transferType = Integer.parseInt(sTransferType);
        }catch(Exception e) {}
        shopModel.updateShopInfo(accessToken, categoryId, provinceId, cityId, districtId, address, longitude, latitude, discount, transferType, introduction, new BaseProtocolCallback<ShopFullInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopFullInfo data) {
                showResult("name", data.name);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initGetShopCategories() {
    }

    /**
     * Needs no input; shows how many categories the list returned.
     */
    private void getShopCategories() {
        shopModel.getCategories(new BaseProtocolCallback<List<Category>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, List<Category> data) {
                showResult("total", data.size() + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initGetZones() {
    }

    /**
     * Needs no input; lists all zones.
     */
    private void getZones() {
        zoneModel.getZones(new BaseProtocolCallback<List<Province>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, List<Province> data) {
                // Shows the name of the third district of the first city of the first province, so
                // the reply must hold at least one province, one city and three districts, or an
                // IndexOutOfBoundsException is thrown inside the callback.
                showResult("zones", data.get(0).cities.get(0).disctricts.get(2).name);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initGetBoundAccount() {
    }

    /**
     * Shows the id of the shop account bound to the token in et1.
     */
    private void getBoundAccount() {
        String accessToken = et1.getText().toString();
        shopModel.getBoundAccount(accessToken, new BaseProtocolCallback<ShopAccount>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopAccount data) {
                showResult("account", data.id + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills bank, branch, card number, card holder, a licence image path built the same way as
     * in initSetSimpleInfo, and its file type; et1, the token, stays blank.
     */
    private void initBindAccount() {
        et1.setText("");
        et2.setText("中国农行");
        et3.setText("火星支行");
        et4.setText("6228481234567890123");
        et5.setText("某某");
        et6.setText(Environment.getExternalStorageDirectory().getPath() + File.separator + "portrait.jpg");
        et7.setText("jpg");
    }

    /**
     * Reads seven boxes, wraps the path in a File and passes all of them to bindAccount in box
     * order; on success the bound card number is shown.
     */
    private void bindAccount() {
        String accessToken = et1.getText().toString();
        String bank = et2.getText().toString();
        String bankBranch = et3.getText().toString();
        String cardNo = et4.getText().toString();
        String cardUser = et5.getText().toString();
        String filepath = et6.getText().toString();
        File fBusinessLicenceImage = new File(filepath);
        String fileType = et7.getText().toString();
        shopModel.bindAccount(accessToken, bank, bankBranch, cardNo, cardUser, fBusinessLicenceImage, fileType, new BaseProtocolCallback<ShopAccount>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopAccount data) {
                showResult("card no", data.cardNo);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initGetCashiers() {
    }

    /**
     * Shows the cashier count, taken through ListUtil.getSize instead of calling size on the list
     * directly.
     */
    private void getCashiers() {
        String accessToken = et1.getText().toString();
        shopModel.getCashiers(accessToken, new BaseProtocolCallback<List<UserSimpleInfo>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, List<UserSimpleInfo> data) {
                showResult("account", ListUtil.getSize(data) + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }
    /**
     * Prefills a login name, nickname and password for the new cashier; et1, the token, stays
     * blank.
     */
    private void initCreateCashier() {
        et1.setText("");
        et2.setText("13800013800");
        et3.setText("nick");
        et4.setText("111111");
    }

    /**
     * Creates a cashier from et2 to et4 under the token in et1 and shows the name the server
     * stored.
     */
    private void createCashier() {
        String accessToken = et1.getText().toString();
        String name = et2.getText().toString();
        String nick = et3.getText().toString();
        String password = et4.getText().toString();
        shopModel.createCashier(accessToken, name, nick, password, new BaseProtocolCallback<UserSimpleInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, UserSimpleInfo data) {
                showResult("account", data.name);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills the name of the cashier to change, a new nickname and a new password; the name's
     * form differs from createCashier's sample, so updates must use the name as the server returns
     * it.
     */
    private void initUpdateCashier() {
        et1.setText("");
        et2.setText("s11_13800013800");
        et3.setText("new nick");
        et4.setText("222222");
    }

    /**
     * Sends the token, name, nickname and password and shows the nickname from the reply, so a
     * successful change is visible.
     */
    private void updateCashier() {
        String accessToken = et1.getText().toString();
        String name = et2.getText().toString();
        String nick = et3.getText().toString();
        String password = et4.getText().toString();
        shopModel.updateCashier(accessToken, name, nick, password, new BaseProtocolCallback<UserSimpleInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, UserSimpleInfo data) {
                showResult("account", data.nick);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills a sample cashier id in et2.
     */
    private void initDeleteCashier() {
        et1.setText("");
        et2.setText("31");
    }

    /**
     * Parses the id as a long; blank or non-numeric text falls back to 0, which is still sent to
     * deleteCashier.
     */
    private void deleteCashier() {
        String accessToken = et1.getText().toString();
        String sId = et2.getText().toString();
        long id = 0;
        try {
            id = Long.parseLong(sId);
        }catch(Exception e) {}
        shopModel.deleteCashier(accessToken, id, new BaseProtocolCallback<SimpleResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, SimpleResult data) {
                showResult("account", data.message);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Only the target shop id is prefilled; et1, the token, is blank from reset.
     */
    private void initSwitchShop() {
        et2.setText("11");
    }

    /**
     * Switches the token's current shop to the id in et2, with 0 sent when parsing fails, and
     * shows the id of the shop returned.
     */
    public void switchShop() {
        String accessToken = et1.getText().toString();
        String sShopId = et2.getText().toString();
        long shopId = 0;
        try {
            shopId = Long.parseLong(sShopId);
        }catch(Exception e) {}
        shopModel.switchShop(accessToken, shopId, new BaseProtocolCallback<ShopFullInfo>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopFullInfo data) {
                showResult("shop id", data.id + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void initGetShopAmount() {
    }

    /**
     * Shows originalBusinessVolumeAmount from the reply, under the label "shop id".
     */
    private void getShopAmount() {
        String accessToken = et1.getText().toString();
        shopModel.getShopAmount(accessToken, new BaseProtocolCallback<ShopAmount>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, ShopAmount data) {
                showResult("shop id", data.originalBusinessVolumeAmount + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills a sample amount with two decimals.
     */
    private void initCreateOrder() {
        et1.setText("");
        et2.setText("18.88");
    }

    /**
     * The amount falls back to 0 on bad input. The timestamp is whole seconds by integer division:
     * 1700000123456 ms / 1000 gives 1700000123, dropping the remainder.
     */
    private void createOrder() {
        String accessToken = et1.getText().toString();
        String sAmount = et2.getText().toString();
        double amount = 0;
        try {
            amount = Double.parseDouble(sAmount);
        }catch(Exception e) {}
        orderModel.createOrder(accessToken, amount, System.currentTimeMillis() / 1000L, new BaseProtocolCallback<Order>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, Order data) {
                showResult("order id", data.orderId);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Leaves the cashier id blank and sets page 1.
     */
    private void initGetOrders() {
        et1.setText("");
        et2.setText("");
        et3.setText("1");
    }

    /**
     * Page and cashier id are parsed in separate try blocks, so each falls back on its own. The
     * blank cashier id fails to parse and stays 0.
     */
    private void getOrders() {
        String accessToken = et1.getText().toString();
        String sCashierId = et2.getText().toString();
        String sPage = et3.getText().toString();
        long cashierId = 0;
        int page = 1;
        try {
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        try {
            // The cashier id goes through Integer.parseInt before widening to long, so text
            // outside int range such as "3000000000" throws and leaves cashierId at 0.
            cashierId = Integer.parseInt(sCashierId);
        }catch(Exception e) {}
        // The server call is getCollections; the reply is paged and only pageInfo.total is shown.
        orderModel.getCollections(accessToken, cashierId, page, new BaseProtocolPageCallback<Order>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<Order> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills page 1; et1, the token, stays blank.
     */
    private void initGetRebates() {
        et1.setText("");
        et2.setText("1");
    }

    /**
     * A non-numeric page leaves page at 1; shows the total count of rebate records.
     */
    private void getRebates() {
        String accessToken = et1.getText().toString();
        String sPage = et2.getText().toString();
        int page = 1;
        try {
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        orderModel.getRebates(accessToken, page, new BaseProtocolPageCallback<RebatePoints>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<RebatePoints> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills page 1; et1, the token, stays blank.
     */
    private void initGetRecommendUserPoints() {
        et1.setText("");
        et2.setText("1");
    }

    /**
     * Uses the page-without-list callback, so the data is one RecommeData object rather than a
     * list; only pageInfo.total is shown.
     */
    private void getRecommendUserPoints() {
        String accessToken = et1.getText().toString();
        String sPage = et2.getText().toString();
        int page = 1;
        try {
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        orderModel.getRecommendUserPoints(accessToken, page, new BaseProtocolPageWithoutListCallback<RecommeData<RecommendUserPoints>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, RecommeData<RecommendUserPoints> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills page 1; et1, the token, stays blank.
     */
    private void initGetRecommendShopPoints() {
        et1.setText("");
        et2.setText("1");
    }

    /**
     * Same flow as getRecommendUserPoints, but the RecommeData is typed for shop points.
     */
    private void getRecommendShopPoints() {
        String accessToken = et1.getText().toString();
        String sPage = et2.getText().toString();
        int page = 1;
        try {
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        orderModel.getRecommendShopPoints(accessToken, page, new BaseProtocolPageWithoutListCallback<RecommeData<RecommendShopPoints>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, RecommeData<RecommendShopPoints> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills page 1; et1, the token, stays blank.
     */
    private void initGetSettlements() {
        et1.setText("");
        et2.setText("1");
    }

    /**
     * A non-numeric page falls back to 1; shows the total count of settlement records.
     */
    private void getSettlements() {
        String accessToken = et1.getText().toString();
        String sPage = et2.getText().toString();
        int page = 1;
        try {
            page = Integer.parseInt(sPage);
        }catch(Exception e) {}
        orderModel.getSettlements(accessToken, page, new BaseProtocolPageCallback<Settlement>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, PageInfo pageInfo, List<Settlement> data) {
                showResult("total", pageInfo.total + "");
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Leaves token and order id blank and prefills the channel text in et3.
     */
    private void initGetCharge() {
        et1.setText("");
        et2.setText("");
        et3.setText("wx");
    }

    /**
     * The order id is passed as raw text with no parsing; the whole string returned by the pay
     * model is shown.
     */
    private void getCharge() {
        String accessToken = et1.getText().toString();
        String orderId = et2.getText().toString();
        String channel = et3.getText().toString();
        payModel.getCharge(accessToken, orderId, channel, new BaseProtocolCallback<String>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, String data) {
                showResult("charge", data);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Prefills a sample order id; the token stays blank.
     */
    private void initUpdateOrderStatus() {
        et1.setText("");
        et2.setText("1");
    }

    /**
     * Sends the order id as text and shows the orderId from the returned Order, under the label
     * "shop name".
     */
    private void updateOrderStatus() {
        String accessToken = et1.getText().toString();
        String orderId = et2.getText().toString();
        payModel.updateOrderStatus(accessToken, orderId, new BaseProtocolCallback<Order>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Result result, Order data) {
                showResult("shop name", data.orderId);
            }

            @Override
            public void onProtocolError(Result result) {
                showProtocolResult(result);
            }

            @Override
            public void onError(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Clears the flag, so the next execute after selecting this test always goes to startPush.
     */
    private void initStartPush() {
        bPushStarted = false;
    }

    /**
     * The listener is registered on the PushModel singleton before start is called. bPushStarted
     * becomes true only when a client id is reported, not when start returns, so a second execute
     * before that report calls startPush again.
     */
    private void startPush() {
        PushModel.getInstance().register(new PushModel.OnPushListener() {
            @Override
            public void onGetAction(String action, String data) {
                // Only the data part of a pushed message is shown; the action is not used.
                showResult("action data", data);
            }

            @Override
            public void onClientIdChanged(long clientId) {
                // Marks push as running, so the next execute of this test stops it.
                bPushStarted = true;
                showResult("client id", String.valueOf(clientId));
            }
        });

        PushModel.getInstance().start();
    }

    /**
     * Stops the singleton and clears the flag, so the next execute starts push again.
     */
    private void stopPush() {
        PushModel.getInstance().stop();
        bPushStarted = false;
    }

    // Any button other than "execute" clears the inputs, fills in sample values and
    // selects that test; "execute" runs the currently selected test.
    @Override
    public void onClick(View v) {
        // Execute keeps the inputs so the values typed after selection are the ones sent.
        if (R.id.btn_excute != v.getId()) {
            reset();
        }

        // Only prefills the boxes; the execute id matches no case and falls to default.
        switch (v.getId()) {
            case R.id.btn_login: {
                initLogin();
                break;
            }
            case R.id.btn_logout: {
                initLogout();
                break;
            }
            case R.id.btn_send_auth_code: {
                initSendAuthCode();
                break;
            }
            case R.id.btn_register: {
                initRegister();
                break;
            }
            case R.id.btn_set_pwd: {
                initPwd();
                break;
            }
            case R.id.btn_set_simple_info: {
                initSetSimpleInfo();
                break;
            }
            case R.id.btn_get_points: {
                initGetPoints();
                break;
            }
            case R.id.btn_get_zones: {
                initGetZones();
                break;
            }
            case R.id.btn_get_shops: {
                initGetShops();
                break;
            }
            case R.id.btn_get_shop_info: {
                initGetShopInfo();
                break;
            }
            case R.id.btn_create_shop: {
                initCreateShop();
                break;
            }
            case R.id.btn_update_shop_info: {
                initUpdateShopInfo();
                break;
            }
            case R.id.btn_get_shop_category: {
                initGetShopCategories();
                break;
            }
            case R.id.btn_get_bound_shop_account: {
                initGetBoundAccount();
                break;
            }
            case R.id.btn_bind_shop_account: {
                initBindAccount();
                break;
            }
            case R.id.btn_get_cashiers: {
                initGetCashiers();
                break;
            }
            case R.id.btn_create_cashier: {
                initCreateCashier();
                break;
            }
            case R.id.btn_update_cashier: {
                initUpdateCashier();
                break;
            }
            case R.id.btn_delete_cashier: {
                initDeleteCashier();
                break;
            }
            case R.id.btn_switch_shop: {
                initSwitchShop();
                break;
            }
            case R.id.btn_get_shop_amount: {
                initGetShopAmount();
                break;
            }
            case R.id.btn_create_order: {
                initCreateOrder();
                break;
            }
            case R.id.btn_get_orders: {
                initGetOrders();
                break;
            }
            case R.id.btn_get_rebates: {
                initGetRebates();
                break;
            }
            case R.id.btn_recommend_user_points: {
                initGetRecommendUserPoints();
                break;
            }
            case R.id.btn_recommend_shop_points: {
                initGetRecommendShopPoints();
                break;
            }
            case R.id.btn_get_settlements: {
                initGetSettlements();
                break;
            }
            case R.id.btn_get_charge: {
                initGetCharge();
                break;
            }
            case R.id.btn_udpate_order_status: {
                initUpdateOrderStatus();
                break;
            }
            case R.id.btn_start_push: {
                initStartPush();
                break;
            }
            default:
                break;
        }

        // Selection only records the test and returns; no request is sent until execute is
        // pressed.
        if (R.id.btn_excute != v.getId()) {
            testType = v.getId();
            return;
        }

        // Runs the test stored by the last selection; the same test can be run repeatedly without
        // selecting it again.
        execute(testType);
    }

    /**
     * Maps the stored button id to its request method; the case labels must match the button ids
     * used in onClick, or selecting a test would send nothing.
     */
    private void execute(int executeType) {
        switch (executeType) {
            case R.id.btn_login: {
                login();
                break;
            }
            case R.id.btn_logout: {
                logout();
                break;
            }
            case R.id.btn_send_auth_code: {
                sendAuthCode();
                break;
            }
            case R.id.btn_register: {
                register();
                break;
            }
            case R.id.btn_set_pwd: {
                setPwd();
                break;
            }
            case R.id.btn_set_simple_info: {
                setSimpleInfo();
                break;
            }
            case R.id.btn_get_points: {
                getPoints();
                break;
            }
            case R.id.btn_get_zones: {
                getZones();
                break;
            }
            case R.id.btn_get_shops: {
                getShops();
                break;
            }
            case R.id.btn_get_shop_info: {
                getShopInfo();
                break;
            }
            case R.id.btn_create_shop: {
                createShop();
                break;
            }
            case R.id.btn_update_shop_info: {
                udpateShopInfo();
                break;
            }
            case R.id.btn_get_shop_category: {
                getShopCategories();
                break;
            }
            case R.id.btn_get_bound_shop_account: {
                getBoundAccount();
                break;
            }
            case R.id.btn_bind_shop_account: {
                bindAccount();
                break;
            }
            case R.id.btn_get_cashiers: {
                getCashiers();
                break;
            }
            case R.id.btn_create_cashier: {
                createCashier();
                break;
            }
            case R.id.btn_update_cashier: {
                updateCashier();
                break;
            }
            case R.id.btn_delete_cashier: {
                deleteCashier();
                break;
            }
            case R.id.btn_switch_shop: {
                switchShop();
                break;
            }
            case R.id.btn_get_shop_amount: {
                getShopAmount();
                break;
            }
            case R.id.btn_create_order: {
                createOrder();
                break;
            }
            case R.id.btn_get_orders: {
                getOrders();
                break;
            }
            case R.id.btn_get_rebates: {
                getRebates();
                break;
            }
            case R.id.btn_recommend_user_points: {
                getRecommendUserPoints();
                break;
            }
            case R.id.btn_recommend_shop_points: {
                getRecommendShopPoints();
                break;
            }
            case R.id.btn_get_settlements: {
                getSettlements();
                break;
            }
            case R.id.btn_get_charge: {
                getCharge();
                break;
            }
            case R.id.btn_udpate_order_status: {
                updateOrderStatus();
                break;
            }
            case R.id.btn_start_push: {
                // Push works as a toggle: while no client id has been reported the test starts
                // push, and afterwards it stops it.
                if (!bPushStarted) {
                    startPush();
                } else {
                    stopPush();
                }
                break;
            }
            default:
                break;
        }
    }
}
