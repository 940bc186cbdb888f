/*
 * Hosts a barcode capture fragment and returns the decoded text to the caller as an activity
 * result. onCreate reads optional frame size and colour extras and fills any that are absent or
 * zero with defaults. It then presets a cancelled result and configures and attaches the fragment.
 * A scan replaces that result with RESULT_OK and the text under TAG_RESULT_CONTENT, then closes
 * the screen. The activity stays registered on the EventBus from onCreate to onDestroy, so a
 * logout event closes it; the back view also just finishes.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.util.ui.DeviceUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureFragment;

import de.greenrobot.event.EventBus;

public class ActivityQRScanner extends BaseFragmentActivity {
    private static final String TAG_FRAGMENT_CAPTURE = "capture";
    public static final String TAG_RESULT_CONTENT = "result";
    public static final String TAG_SCAN_FRAME_SIZE = "size"; // 取景框大小，单位像素，int型
    public static final String TAG_SCAN_FRAME_CORNER_COLOR = "frame_corner_color"; // 取景框四角颜色，int型
    public static final String TAG_SCAN_LASER_COLOR = "laser_color"; // 扫描激光线颜色
    public static final String TAG_SCAN_MASK_COLOR = "mask_color"; // 取景框外的背景颜色

    private int frameSize;
    private int colorFrameCorner;
    private int colorLaser;
    private int colorMask;

    
    private CaptureFragment fCapture;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_scanner);
    	
    	ButterKnife.inject(this);
    	
    	EventBus.getDefault().register(this);
    	
    	Bundle b = getIntent().getExtras();
        if (b != null) {
        	frameSize = b.getInt(TAG_SCAN_FRAME_SIZE, 0);
        	colorFrameCorner = b.getInt(TAG_SCAN_FRAME_CORNER_COLOR, 0);
        	colorLaser = b.getInt(TAG_SCAN_LASER_COLOR, 0);
            colorMask = b.getInt(TAG_SCAN_MASK_COLOR, 0);
        }

        // Zero, whether passed in or defaulted because the extra is missing, means use the
        // default. On a 1080-pixel-wide screen the square frame becomes 1080*2/3 = 720 pixels. A
        // colour passed as 0 is therefore also replaced and cannot be requested.
        if (frameSize == 0) {
        	frameSize = DeviceUtil.getScreenPixelWidth(this)*2/3;
        }
        if (colorFrameCorner == 0) {
        	colorFrameCorner = ContextCompat.getColor(this, R.color.scan_frame);
        }
        if (colorLaser == 0) {
        	colorLaser = ContextCompat.getColor(this, R.color.scan_frame);
        }
        if (colorMask == 0) {
        	colorMask = ContextCompat.getColor(this, R.color.scan_mask);
        }

        // Set before the fragment starts, so leaving by system back, the back view or a logout
        // event reports RESULT_CANCELED; only a scan result overrides it.
        setResult(RESULT_CANCELED);

        fCapture = new CaptureFragment();
        fCapture.setScanSize(frameSize, frameSize);
        fCapture.setFrameCornerColor(colorFrameCorner);
        fCapture.setLaserColor(colorLaser);
        fCapture.setMaskColor(colorMask);
        fCapture.increaseRecognition(true);
        // Only the decoded text is returned; the barcode bitmap passed in is ignored.
        fCapture.setOnScanResultListener(new CaptureFragment.OnScanResultListener() {
            @Override
            public void onScanResult(Result rawResult, Bitmap barcode) {
                Intent it = new Intent();
                it.putExtra(TAG_RESULT_CONTENT, rawResult.getText());
                setResult(RESULT_OK, it);
                finish();
            }
        });
        // replace puts the fragment into fragment_container in place of whatever is there, tagged
        // "capture".
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fCapture, TAG_FRAGMENT_CAPTURE)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
    	EventBus.getDefault().unregister(this);

    	super.onDestroy();
    }
    
    /**
     * EventBus calls this on the main thread for every posted MyEvent; only the logout id closes
     * the screen and any other id is ignored.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

	@OnClick(R.id.tv_leftView)
    protected void onGoBack() {
		finish();
	}
}
