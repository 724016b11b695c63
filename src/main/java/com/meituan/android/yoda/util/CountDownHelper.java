package com.meituan.android.yoda.util;

import android.os.CountDownTimer;

import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.sankuai.meituan.merchant.R;

/**
 * The resend countdown of the code pages: every interval it hands the text for the seconds left
 * ("59秒后重新获取") to the text watcher, and when the time is up it runs onFinish. The count
 * runs on the thread that starts it (the main thread on these pages).
 */
public final class CountDownHelper {
    private final CountDownTimer timer;
    private volatile boolean running;

    private CountDownHelper(long millisInFuture, long countDownInterval, final StatusWatcher<String> textWatcher,
                            final Runnable onFinish) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textWatcher != null) {
                    int seconds = (int) ((millisUntilFinished + 999) / 1000);
                    textWatcher.onEvent(String.format(ResourceUtils.getString(R.string.yoda_count_down_text), seconds));
                }
            }

            @Override
            public void onFinish() {
                running = false;
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
    }

    public static CountDownHelper create(long millisInFuture, long countDownInterval, StatusWatcher<String> textWatcher,
                                         Runnable onFinish) {
        return new CountDownHelper(millisInFuture, countDownInterval, textWatcher, onFinish);
    }

    public CountDownHelper start() {
        running = true;
        timer.start();
        return this;
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }
}
