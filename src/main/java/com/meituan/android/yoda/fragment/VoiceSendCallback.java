/*
 * Reacts to the result of a voice verification-code send request by updating the VoiceFragment it
 * holds. On success it resets the fragment's busy state, shows a tip, starts the countdown,
 * focuses the code field and opens the keyboard 200 ms later. On failure the fragment's own error
 * handling runs first, then either an extra confirmation starts or the send button is re-enabled.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ActivityUtil;
import com.meituan.android.yoda.util.ResourceUtils;
import com.sankuai.meituan.merchant.R;

public class VoiceSendCallback implements YodaResultCallback<YodaResult> {

  public final VoiceFragment fragment;

  public VoiceSendCallback(VoiceFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(String requestCode, @NonNull YodaResult object) {
    fragment.idle();
    if (!fragment.isActivityFinishing()) {
      ResourceUtils.showTip(fragment.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
      fragment.startCountDown();
      fragment.mConfirmCodeEditText.requestFocus();
      fragment.displayTip();
      // The keyboard opens only after the code field has already requested focus above.
      fragment.postDelayed(() -> showCodeInputKeyboard(this), 200);
    } else {
      Error error = ResourceUtils.getDefaultError();
      ResourceUtils.showTipMessage(fragment.getActivity(), error.message);
    }
  }

  static void showCodeInputKeyboard(VoiceSendCallback callback) {
    ActivityUtil.showKeyboard(callback.fragment.mConfirmCodeEditText);
  }

  @Override
  public void onError(String requestCode, @NonNull Error error) {
    // idle runs first on both success and error, before any other handling.
    fragment.idle();
    // 获取验证码失败
    if (fragment.processError(requestCode, error, true)) {
      return;
    }

    if (!fragment.isActivityFinishing()) {
      // A non-empty request code on the error starts the extra confirmation step; otherwise the
      // send button is made usable again.
      if (!TextUtils.isEmpty(error.requestCode)) {
        fragment.startExtraConfirm(error.requestCode);
      } else {
        fragment.invalidateSendConfirmCodeBtn(true);
      }
    }
  }
}
