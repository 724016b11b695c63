/*
 * Reacts to the outcome of a request made by VoiceFragment, and both outcomes first put the
 * fragment back to idle. On success it shows a tip, starts the countdown, focuses the code field
 * and opens the keyboard 200 ms later. On error it lets the fragment handle the error first, then
 * falls back to an extra confirmation or to resetting the send button.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.sankuai.meituan.merchant.R;

public class VoiceFragment$4 implements YodaResultCallback<YodaResult> {

    public final VoiceFragment fragment;

    public VoiceFragment$4(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult result) {
        fragment.idle();

        if (!fragment.isActivityFinishing()) {
            ResourceUtils.showToast(fragment.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
            fragment.startCountDown();
            fragment.mConfirmCodeEditText.requestFocus();
            fragment.displayTip();
            // 延迟显示软键盘
            fragment.postDelayed(() -> showConfirmCodeKeyboard(this), 200L);
        } else {
            // While the activity is finishing, only a default error toast is shown and the success
            // UI is skipped.
            ResourceUtils.showToast(fragment.getActivity(), ResourceUtils.getDefaultError().message);
        }
    }

    public static void showConfirmCodeKeyboard(VoiceFragment$4 listener) {
        InputMethodUtils.showSoftInput2(listener.fragment.mConfirmCodeEditText);
    }

    @Override
    public void onError(String requestCode, @NonNull Error error) {
        fragment.idle();

        // 后续流程处理
        if (fragment.processError(requestCode, error, true)) {
            return;
        }

        if (!fragment.isActivityFinishing()) {
            // A non-empty request code on the error starts an extra confirmation step; otherwise
            // the send button is reset.
            if (!TextUtils.isEmpty(error.requestCode)) {
                fragment.startExtraConfirm(error.requestCode);
            } else {
                fragment.invalidateSendConfirmCodeBtn(true);
            }
        }
    }
}
