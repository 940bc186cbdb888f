/*
 * Base activity that reports to Umeng analytics: session pause and resume unless durationTrackable
 * returns false, and page start and end when getTrackPageTag returns a non-empty tag. Page end
 * follows session pause, and page start precedes session resume.
 */
package com.android.common.lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    /**
     * Shared with BaseFragmentActivity, so automatic activity duration tracking is switched off
     * once per process, by whichever base class is created first.
     */
    public static boolean isStarted = false;

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);
        if (!isStarted) {
            isStarted = true;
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

    protected boolean durationTrackable() {
        return true;
    }

    protected String getTrackPageTag() {
        return null;
	}

}
