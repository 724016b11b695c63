/*
 * Drives the resend button of VerifyMobileActivity during the captcha cooldown. Each tick disables
 * the button and shows the seconds left, and finishing re-enables it with the fetch label and
 * zeroes the activity's timeRemain.
 */
package com.sankuai.meituan.merchant.more;

import android.os.CountDownTimer;
import android.util.TypedValue;

import com.sankuai.meituan.merchant.R;

class CaptchaCountDownTimer extends CountDownTimer {

	final VerifyMobileActivity activity;

	public CaptchaCountDownTimer(VerifyMobileActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.confirmButton.setText("重新获取");
		activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_fetch_textSize));
		activity.confirmButton.setEnabled(true);
		// A zero value fails the timeRemain > 0 check in VerifyMobileActivity.onCreate, so a
		// reopened screen resumes no countdown.
		activity.timeRemain = 0;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
		activity.confirmButton.setEnabled(false);
		// Integer division truncates, so 59400 ms left shows 59.
		activity.confirmButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}
}
