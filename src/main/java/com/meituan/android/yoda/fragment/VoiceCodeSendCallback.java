/*
 * Handles the result of the request that asks for a voice code and drives the owning VoiceFragment
 * from it. On success it starts the resend countdown, focuses the code field, shows the post-send
 * tip and opens the keyboard. On error it first offers the error to the fragment's shared
 * handling. If that does not consume it, it either re-enables the send button or starts a further
 * confirmation with the request code the server returned.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.sankuai.meituan.merchant.R;

public class VoiceCodeSendCallback implements YodaResultCallback<YodaResult> {
    private final VoiceFragment fragment;

    public VoiceCodeSendCallback(VoiceFragment voiceFragment) {
        fragment = voiceFragment;
    }

    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult requestParams) {
        // idle() runs before the finishing check, so the busy state ends even when the activity is
        // going away.
        fragment.idle();
        if (!fragment.isActivityFinishing()) {
            ResourceUtils.showToast(fragment.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
            //开始倒数
            fragment.startCountDown();
            fragment.mConfirmCodeEditText.requestFocus();

            fragment.displayTip();

            // The keyboard opens 200 ms later, after focus has moved to the code field, rather
            // than in the same pass as requestFocus.
            fragment.postDelayed(this::showConfirmCodeKeyboard, 200);
        } else {
            ResourceUtils.showToast(fragment.getActivity(), ResourceUtils.getDefaultError().message);
        }

    }

    private void showConfirmCodeKeyboard() {
        InputMethodUtils.showKeyboard(fragment.mConfirmCodeEditText);
    }

    @Override
    public void onError(String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        fragment.idle();
        if (fragment.processError(requestCode, error, true)) {
            return;
        } else {
            // An empty request code in the error means the user can simply retry, so sending is
            // re-enabled. A non-empty one starts startExtraConfirm, whose success sends the code
            // again.
            if (TextUtils.isEmpty(error.requestCode)) {
                if (!fragment.isActivityFinishing()) {
                    fragment.invalidateSendConfirmCodeBtn(true);
                } else {
                    return;
                }
            } else {//处理外部流程
                fragment.startExtraConfirm(error.requestCode);
            }
        }
    }
}
