/*
 * Runnable that idles the face-detection fragment, then replaces any showing dialog with a confirm
 * dialog reporting an image upload failure. Retry posts to the fragment's main handler to dismiss
 * it, clear verifyFlowBlock and call info(), while cancel dismisses, clears the flag and defers to
 * the fragment's cancel handler.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.widget.view.CommonDialog;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorUtils4;

class UploadFailDialogTask implements Runnable{

    final FaceDetectionSubFragment2 fragment;

    UploadFailDialogTask(final FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.idle();
        CommonDialog.Builder mDialogBuilder;
        // Without a builder nothing is shown, though idle() has already run.
        if ((mDialogBuilder = fragment.mDialogBuilder) == null) {
            return;
        }

        if (mDialogBuilder.isShowing()) {
            fragment.mDialogBuilder.dismiss();
        }

        // The title visibility of 8 is View.GONE, so only the message and both buttons appear.
        fragment.mDialogBuilder.create(
                fragment.getContext(),
            CommonDialog.MODE.CONFIRM
        ).setMessage(ColorUtils4.getString(
            R.string.yoda_face_verify_image_upload_fail_message),
            17F
        ).setTitleVisibility(8).setPositiveButton(
            ColorUtils4.getString(R.string.yoda_face_verify_retry),
            17,
            (View view) -> fragment.mMainHandler.post(() -> {
                // Retry: close the dialog and restart the verification flow
                fragment.mDialogBuilder.dismiss();
                fragment.verifyFlowBlock = false;
                fragment.info();
            })
        ).setNegativeButton(
            fragment.cancelActionTitle,
            17,
            (View view) -> {
                fragment.mDialogBuilder.dismiss();
                fragment.verifyFlowBlock = false;
                fragment.handleVerifyErrorDialogCancelPressed();
            }
        ).setDismissListener(null).show();
    }
}
