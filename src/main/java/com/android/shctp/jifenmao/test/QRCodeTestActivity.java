/*
 * Shows a QR scanning screen. The activity inflates a layout with a guide bar and a fragment
 * container, then sizes and colors a CaptureFragment and places it in the container. Tapping the
 * guide bar's left view closes the screen.
 */
package com.android.shctp.jifenmao.test;

import android.os.Bundle;
import android.view.View;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.ui.DeviceUtil;
import com.android.shctp.jifenmao.R;
import com.google.zxing.client.android.CaptureFragment;

public class QRCodeTestActivity extends BaseFragmentActivity {

    private static final String TAG_FRAGMENT_CAPTURE = "captrue";

    private CaptureFragment captureFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scanner);
        GuideBar guide = (GuideBar) findViewById(R.id.guide_bar);
        guide.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The scan window is a square two thirds of the screen width, so a 1080 px wide screen
        // gives 720 by 720.
        int width = DeviceUtil.getScreenPixelWidth(this) * 2 / 3;
        captureFragment = new CaptureFragment();
        captureFragment.setScanSize(width, width);

        int frameColor = getResources().getColor(R.color.scan_frame);
        captureFragment.setLaserColor(frameColor);
        captureFragment.setFrameCornerColor(frameColor);

        // replace keeps a single capture fragment in the container even when onCreate runs again.
        // commitAllowingStateLoss lets the commit go through after state has been saved, though
        // that change may then be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, captureFragment, TAG_FRAGMENT_CAPTURE)
                .commitAllowingStateLoss();
    }
}
