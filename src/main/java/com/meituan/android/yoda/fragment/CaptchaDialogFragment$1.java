/*
 * Handles the result of a captcha request for CaptchaDialogFragment by updating that fragment's
 * views. On success it shows the new image and title, clears the input, and posts a task built
 * from this callback to the input view. On error it shows a tip anchored to the image view. Both
 * paths call changeState(false) on the fragment.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.sankuai.meituan.merchant.R;

final class CaptchaCallback implements YodaResultCallback<NetworkClient.CaptchaResponse> {

        /**
         * Dialog whose views this callback updates; onSuccess null-checks each view before use.
         */
        public final CaptchaDialogFragment fragment;

        public CaptchaCallback(CaptchaDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String sessionId, @NonNull NetworkClient.CaptchaResponse response) {
            if (fragment.captchaImageView != null) {
                fragment.captchaImageView.setImageBitmap(response.bitmap);
            }

            if (fragment.captchaEditText != null) {
                // Clearing first drops any text typed for the previous image.
                fragment.captchaEditText.setText("");
                // post queues the task on the view's message loop, so it runs after this method
                // has returned.
                fragment.captchaEditText.post(CaptchaDelayedTask.create(this));
            }
            
            if (fragment.mDialogTitle != null) {
                fragment.mDialogTitle.setText(response.title);
            }

            fragment.changeState(false);
        }

        // Posted to the input field once a new captcha image is shown
        public static void showKeyboard(CaptchaCallback captchaCallback) {
            InputMethodUtils.showSoftInput2(captchaCallback.fragment.captchaEditText);
        }

        @Override
        public void onError(String sessionId, @NonNull com.meituan.android.yoda.retrofit.Error error) {
            // Same state change as the success path, so either outcome leaves the fragment in the
            // state changeState(false) sets.
            fragment.changeState(false);
            ResourceUtils.showTip(fragment.captchaImageView, ResourceUtils.getString(R.string.yoda_net_check_error_tips2));
        }
    }
