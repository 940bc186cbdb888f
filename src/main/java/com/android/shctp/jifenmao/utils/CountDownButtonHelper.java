/*
 * Drives one CountDownTimer per button. start disables the button and the timer rewrites its label
 * on each interval; onFinish restores the label and notifies the listener; detaching the button
 * cancels the timer.
 */
package com.android.shctp.jifenmao.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

/**
 * 倒计时按钮：start 后按钮不可点并显示剩余秒数，结束后恢复文字和可点，再回调 OnFinishListener。
 * 按钮离开窗口（所在界面关闭）时倒计时停止，不再回调。
 */
public class CountDownButtonHelper {
    private final Button button;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish();
    }

    public CountDownButtonHelper(final Button button, final String defaultText, int maxSeconds, int intervalSeconds) {
        this.button = button;
        // Seconds are widened to long milliseconds; for example, 60 and 1 give a 60,000 ms run
        // with 1,000 ms ticks.
        timer = new CountDownTimer(maxSeconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds rather than truncates, so a tick with 59,600 ms left shows 60 and not 59.
                button.setText(defaultText + "(" + Math.round(millisUntilFinished / 1000f) + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultText);
                // The listener is read when the timer ends, so one set after start is still
                // called.
                if (listener != null)
                    listener.finish();
            }
        };
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // cancel keeps onFinish from running, so the button's enabled state and text stay
                // as they were at detach.
                timer.cancel();
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }
}
