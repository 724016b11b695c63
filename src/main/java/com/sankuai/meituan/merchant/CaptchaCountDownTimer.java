package com.sankuai.meituan.merchant;

import android.os.CountDownTimer;
import android.util.TypedValue;

/**
 * Drives the captcha button of the older RegisterActivity: retry text and disabled while
 * counting, fetch text and enabled at the end.
 */
class CaptchaCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public CaptchaCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mCaptchaButton.setText("重新获取");
        activity.mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_fetch_textSize));
        activity.mCaptchaButton.setEnabled(true);
        // Zero means no countdown, so the next onCreate starts none.
        activity.captchaTime = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
        activity.mCaptchaButton.setEnabled(false);
        activity.mCaptchaButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
