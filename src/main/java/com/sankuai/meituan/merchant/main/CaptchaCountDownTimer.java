/*
 * Drives the captcha button of RegisterActivity through a countdown, writing straight into the
 * activity's button and its captchaTime field.
 */
package com.sankuai.meituan.merchant.main;

import android.os.CountDownTimer;
import android.util.TypedValue;

import com.sankuai.meituan.merchant.R;

class CaptchaCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public CaptchaCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Restores the fetch text size and re-enables the button once the countdown ends.
        activity.mCaptchaButton.setText("重新获取");
        activity.mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_fetch_textSize));
        activity.mCaptchaButton.setEnabled(true);
        activity.captchaTime = 0; // for next onCreate() check
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
        activity.mCaptchaButton.setEnabled(false);

        // Integer division floors the remaining time, so 59,400 ms shows 59.
        activity.mCaptchaButton.setText(String.format("%s秒后重新获取", String.valueOf(millisUntilFinished / 1000)));
    }
}
