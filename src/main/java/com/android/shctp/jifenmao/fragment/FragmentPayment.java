/*
 * Shows the signed-in user's avatar and nickname and turns a scanned QR code into a payment
 * screen. onCreate registers with PushModel and caches its client id, onClientIdChanged keeps that
 * id current, and onDestroy unregisters. The scan row starts ActivityQRScanner. onActivityResult
 * opens CreateOrderActivity for content that matches the shop URL pattern; any other content is
 * parsed as SaleAmountQRCode JSON and opens ActivityPayBill when a client id is present.
 */
package com.android.shctp.jifenmao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityQRScanner;
import com.android.shctp.jifenmao.activity.customer.ActivityPayBill;
import com.android.shctp.jifenmao.activity.customer.CreateOrderActivity;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.SaleAmountQRCode;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentPayment extends BaseFragment implements PushModel.OnPushListener {

    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.tv_nick)
    TextView tvNick;
    @InjectView(R.id.rl_scan)
    RelativeLayout rlScan;

    private final static int REQUEST_ID_QR_SCANNER = 100;
    private Gson gson;
    private UserFullInfo user;
    private DisplayImageOptions options;
    /**
     * 0 means no push client id, and while it is 0 the bill screen is refused with a toast.
     */
    private long clientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        PushModel.getInstance().register(this);
        clientId = PushModel.getInstance().getClientId();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = View.inflate(getActivity(), R.layout.fragment_payment, null);
        ButterKnife.inject(this, convertView);
        // user is read from MyApplication without a null check, so createView needs a signed-in
        // user. The avatar shows the default image while loading, on failure or for an empty URI,
        // and is drawn as a circle.
        user = MyApplication.getInstance().getUserInfo();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.customer_default_avatar)
                .showImageOnFail(R.drawable.customer_default_avatar)
                .showImageOnLoading(R.drawable.customer_default_avatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(user.portrait,
                ivAvatar, options);
        if (!TextUtils.isEmpty(user.nick)) {
            tvNick.setText(user.nick);
        }


        return convertView;
    }

    @Override
    public void onDestroy() {
        PushModel.getInstance().unregister(this);
        super.onDestroy();
        // View fields are cleared in onDestroy after the superclass call, not in onDestroyView.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.rl_scan)
    public void scanForPay() {
        Intent it = new Intent(getActivity(), ActivityQRScanner.class);
        startActivityForResult(it, REQUEST_ID_QR_SCANNER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (REQUEST_ID_QR_SCANNER == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String content = data.getStringExtra("result");
                if (!TextUtils.isEmpty(content)) {
                    Pattern pattern = Pattern.compile(Constants.QRCODE_URL_MATHER);
                    Matcher matcher = pattern.matcher(content);
                    if (matcher.matches()) {
                        // The shop id runs from just after the first shop_id= to the first &
                        // anywhere in the content, or to the end. For content ending in shop_id=42
                        // with no &, start points past the = and end is the length, giving 42. A
                        // non-numeric id falls through to the scan-error toast.
                        int start = content.indexOf("shop_id=") + "shop_id=".length();
                        int end = content.indexOf('&');
                        if (-1 == end) {
                            end = content.length();
                        }
                        String sShopId = content.substring(start, end);
                        try {
                            long shopId = Long.parseLong(sShopId);
                            Intent it = new Intent(getActivity(), CreateOrderActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("shop_id", shopId);
                            it.putExtras(b);
                            startActivity(it);
                            return;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Content that does not match the URL pattern is treated as
                        // SaleAmountQRCode JSON; a parse failure or any exception while filling
                        // the bundle ends at the scan-error toast. The fragment's own client id,
                        // not the one in the code, decides whether the bill screen opens.
                        try {
                            SaleAmountQRCode contents = gson.fromJson(content, SaleAmountQRCode.class);
                            Intent it = new Intent(getActivity(), ActivityPayBill.class);
                            Bundle b = new Bundle();
                            b.putString("order_id", contents.orderId);
                            b.putString("shop_name", contents.shopName);
                            b.putString("shop_logo", contents.shopSmallImage);
                            b.putDouble("amount", contents.amount);
                            b.putLong("client_id", contents.clientId);
                            it.putExtras(b);
                            if (0 == clientId) {
                                Toast.makeText(getActivity(), R.string.err_unlinked_push, Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(it);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when the content is empty or could not be used; a scan with a
                // result code other than RESULT_OK shows nothing.
                Toast.makeText(getActivity(), R.string.err_scan, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Push actions are ignored here; only client id changes are used.
     */
    @Override
    public void onGetAction(String action, String data) {

    }

    @Override
    public void onClientIdChanged(long clientId) {
        this.clientId = clientId;
    }

    public boolean isUrl(String s) {
        return s.toLowerCase(Locale.ENGLISH).startsWith("http://");
    }
}
