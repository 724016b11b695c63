package com.meituan.android.yoda.fragment;

/**
 * Posted to the captcha input once a new image is shown: opens the keyboard on it.
 */
final class CaptchaDelayedTask implements Runnable {
    private final CaptchaCallback callback;

    private CaptchaDelayedTask(CaptchaCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(CaptchaCallback callback) {
        return new CaptchaDelayedTask(callback);
    }

    @Override
    public void run() {
        CaptchaCallback.showKeyboard(callback);
    }
}
