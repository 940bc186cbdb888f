/*
 * FragmentActivity twin of BaseActivity, with the same Umeng session and page reporting, driven by
 * the overridable durationTrackable and getTrackPageTag hooks.
 */
package com.android.common.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Reads and sets the flag on BaseActivity, so this switch runs once across both base
        // classes rather than once per class.
        if (!BaseActivity.isStarted) {
            BaseActivity.isStarted = true;
            MobclickAgent.openActivityDurationTrack(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (durationTrackable()) {
            MobclickAgent.onPause(this);
        }

        String tag = getTrackPageTag();
        if (!TextUtils.isEmpty(tag)) {
            MobclickAgent.onPageEnd(tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String tag = getTrackPageTag();
        if (!TextUtils.isEmpty(tag)) {
            MobclickAgent.onPageStart(tag);
        }

        if (durationTrackable()) {
            MobclickAgent.onResume(this);
        }
    }

    /**
     * Adds nothing to super; overrides should still call super, which lets the support library
     * pass results on to fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected boolean durationTrackable() {
        return true;
    }

    /**
     * A null or empty tag turns off page start and end reporting; only the session calls remain.
     */
    protected String getTrackPageTag() {
        return null;
    }

}
