package com.android.shctp.jifenmao.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮：start 后按钮不可点并显示剩余秒数，结束后恢复文字和可点，再回调 OnFinishListener。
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
        timer = new CountDownTimer(maxSeconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(defaultText + "(" + Math.round(millisUntilFinished / 1000f) + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultText);
                if (listener != null)
                    listener.finish();
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }
}
