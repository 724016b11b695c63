/*
 * Puts the fragment back to idle and refills its shared dialog builder as a retry/cancel prompt.
 * The two button listeners call back into the static methods here, which dismiss the dialog and
 * clear verifyFlowBlock, then either request info again or leave the flow.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.sankuai.meituan.merchant.R;

import java.util.List;

// Shows the image upload failure dialog with retry and cancel buttons.
public class FaceDetectionSubFragment2ResetRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;
    public FaceDetectionSubFragment2ResetRunnable(FaceDetectionSubFragment2 instance) { this.fragment = instance; }

    /**
     * A dialog that is already showing is dismissed before the builder is refilled; when mBuilder
     * is null nothing is shown, but idle still runs.
     */
    @Override
    public void run() { fragment.idle(); if (fragment.mBuilder != null) { if (fragment.mBuilder.isShowing()) fragment.mBuilder.dismiss(); fragment.mBuilder.setMessage(com.meituan.android.yoda.util.DensityUtils.getString(R.string.yoda_face_verify_image_upload_fail_message), 17f).setTitleVisibility(8).setPositiveButton(com.meituan.android.yoda.util.DensityUtils.getString(R.string.yoda_face_verify_retry), 17, FaceInnerFirstClickListener.create(this)).setNegativeButton(fragment.cancelActionTitle, 17, FaceInnerSecondClickListener.create(this)).setIcons((List)null).show(); } }
    /**
     * The click does not retry by itself; it posts FaceInnerRunnable to the main handler.
     */
    public static void onRetryClick(FaceDetectionSubFragment2ResetRunnable runnable, View v) { runnable.fragment.mMainHandler.post(FaceInnerRunnable.create(runnable)); }
    public static void retryInfo(FaceDetectionSubFragment2ResetRunnable runnable) { runnable.fragment.mBuilder.dismiss(); runnable.fragment.verifyFlowBlock = false; runnable.fragment.info(); }
    /**
     * The parent's second page is popped only when both the parent and its child fragment manager
     * exist, and the jump to cancelActionJumpURL follows in every case.
     */
    public static void onCancelClick(FaceDetectionSubFragment2ResetRunnable runnable, View v) { runnable.fragment.mBuilder.dismiss(); runnable.fragment.verifyFlowBlock = false; if (runnable.fragment.mParentFragment != null && runnable.fragment.mParentFragment.mChildFragmentManager != null) runnable.fragment.mParentFragment.popSecondPage(); runnable.fragment.jumpCustomerKNBUrl(runnable.fragment.cancelActionJumpURL); }
}
