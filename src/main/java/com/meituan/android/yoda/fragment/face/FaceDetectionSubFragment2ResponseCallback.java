/*
 * Handles the outcome of the fragment's info request. On success it reads the prompt map, writes
 * liveness settings into the fragment and its camera manager, and then schedules the next step. On
 * failure it shows one of three dialogs on the shared mBuilder. The listeners and runnables
 * created here call the static methods below, which dismiss that dialog and set verifyFlowBlock,
 * then retry info, open the FAQ page, jump to a configured URL or report to the parent.
 */
package com.meituan.android.yoda.fragment.face;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.facedetection.algo.FaceLivenessConfig;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import unnamed.Logger;
import com.meituan.android.yoda.config.ErrorCodes;
import com.meituan.android.yoda.util.ResourceUtils;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceDetectionSubFragment2ResponseCallback implements YodaResultCallback<YodaResult> {
    public final FaceDetectionSubFragment2 fragment;
    public FaceDetectionSubFragment2ResponseCallback(FaceDetectionSubFragment2 instance) { this.fragment = instance; }

    /**
     * When result.data is null, parsing is skipped and only the mSpecificAction check at the end
     * runs, using values the fragment already holds.
     */
    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult result) {
        Logger.log("FaceSubFrag2", "info.onSuccess, requestCode = " + requestCode, true);
        fragment.idle();
        if (result.data != null) {
            // A missing prompt gives an empty JSONObject, so no key is found and the method ends
            // in the no-livenessAction branch below.
            Map<String,Object> map = (Map)result.data.get("prompt");
            JSONObject jsonObject = map != null ? new JSONObject(map) : new JSONObject();
            try {
                if (jsonObject.has("specified")) fragment.mSpecificAction = jsonObject.getInt("specified");
                if (jsonObject.has("faceAction")) jsonObject.getInt("faceAction");
                // s3 is decrypted with the request code as the key; a decrypt or Gson failure
                // falls to the outer catch and is reported as a parameter error.
                if (jsonObject.has("s3")) { String encrypt = jsonObject.getString("s3"); if (encrypt != null) { String decrypt = com.meituan.android.yoda.xxtea.XxteaCipher.decrypt(encrypt, requestCode); fragment.mS3Parameter = (new Gson()).fromJson(decrypt, S3Parameter.class); } }
                try {
                    // livenessAction holds comma-separated integers, e.g. "1,3" gives {1, 3}; a
                    // bad entry is only printed, and the previous sequence stays in place.
                    if (jsonObject.has("livenessAction") && !TextUtils.isEmpty(jsonObject.getString("livenessAction"))) { try { String str = jsonObject.getString("livenessAction"); String[] split = str.split(","); int[] actionSeq = new int[split.length]; for (int i = 0; i < split.length; i++) actionSeq[i] = Integer.parseInt(split[i]); fragment.mActionSeq = actionSeq; fragment.mCameraManager.setActionSeq(fragment.mActionSeq); } catch (Exception e) { e.printStackTrace(); } }
                    else {
                        // Without a liveness action sequence the flow is reported as a parameter error
                        try { ResourceUtils.showToast(fragment.getActivity(), "参数错误"); } catch (Exception e1) { e1.printStackTrace(); }
                        // Returns after posting FaceInnerMessageRunnable with a 500 ms delay, so
                        // none of the keys below are read.
                        try { fragment.mMainHandler.postDelayed(FaceInnerMessageRunnable.create(this, requestCode), 500); return; } catch (Exception e2) { }
                    }
                } catch (Exception e) { }
                // Recording is on only for a positive value; an unreadable value counts as 0.
                if (jsonObject.has("videoRecord")) { int videoRecord; try { videoRecord = jsonObject.getInt("videoRecord"); } catch (Exception e) { videoRecord = 0; } fragment.mCameraManager.videoRecord = videoRecord > 0; }
                // returnImage is truncated, e.g. 2.9 becomes 2. The image key is decrypted like
                // s3. When the shared detector exists and the keys carry an edk, the detector is
                // configured with that edk and with brushFaceWillingness from faceDetConfig, or 0
                // if it is absent. Errors inside this key block are swallowed rather than
                // reported.
                if (jsonObject.has("returnImage")) { Double returnImage = jsonObject.getDouble("returnImage"); fragment.mReturnImageCount = returnImage.intValue(); } try { if (jsonObject.has("imageSecretKey")) { String imageSecretKey = jsonObject.getString("imageSecretKey"); String decryptKey = com.meituan.android.yoda.xxtea.XxteaCipher.decrypt(imageSecretKey, requestCode); if (!TextUtils.isEmpty(decryptKey)) { fragment.mAESKeys = (new Gson()).fromJson(decryptKey, AESKeys.class); FaceLivenessDet detector = FaceLivenessDetHolder.getInstance().getDetector(); if (detector != null && fragment.mAESKeys.getEdk() != null) { Logger.log("FaceSubFrag2", "info, face detection set kms edk.", true); int brushFaceWillingness = 0; try { if (jsonObject.has("faceDetConfig")) { brushFaceWillingness = (new JSONObject(jsonObject.getString("faceDetConfig"))).optInt("brushFaceWillingness"); } } catch (Exception e) {} detector.wrapFaceLivenessDetConfigure(new FaceLivenessConfig(-1, brushFaceWillingness, fragment.mAESKeys.getEdk().getBytes())); } } }
                } catch (Exception e) {}
                if (jsonObject.has("feLiveType")) { String feLiveType = jsonObject.getString("feLiveType"); fragment.mFeLiveType = new com.meituan.android.yoda.bean.SelectionFlags(feLiveType); fragment.mCameraManager.setFeLiveType(fragment.mFeLiveType); }
                // A missing key resets the camera limit to 0, and optInt also gives 0 for a
                // non-integer value.
                if (jsonObject.has("fileListLimit")) { fragment.mFileLimit = jsonObject.optInt("fileListLimit", 0); fragment.mCameraManager.setFileLimit(fragment.mFileLimit); } else fragment.mCameraManager.setFileLimit(0);
            } catch (Exception e) { reportParamError(this, requestCode); return; }
        }
        // Only a positive specified action continues. The first liveness entry, if there is one,
        // takes precedence over specified, e.g. sequence {3, 1} with specified 2 selects 3. Then
        // FaceInnerSecondRunnable is posted after 200 ms.
        if (fragment.mSpecificAction > 0) { if (fragment.mActionSeq != null && fragment.mActionSeq.length > 0) fragment.mCameraManager.setWhich(fragment.mActionSeq[0]); else fragment.mCameraManager.setWhich(fragment.mSpecificAction); fragment.mMainHandler.postDelayed(FaceInnerSecondRunnable.create(this), 200); }
    }

    /**
     * The report needs both the parent and its proxy listener, otherwise it is dropped; the
     * reported code is always -1.
     */
    public static void reportParamError(FaceDetectionSubFragment2ResponseCallback callback, String requestCode) { if (callback.fragment.mParentFragment != null && callback.fragment.mParentFragment.activityYodaProxyListener != null) callback.fragment.mParentFragment.activityYodaProxyListener.onError(requestCode, new com.meituan.android.yoda.retrofit.Error(-1, "参数错误")); }

    /**
     * The start time is stamped even when starting the preview throws.
     */
    public static void startPreview(FaceDetectionSubFragment2ResponseCallback callback) { try { Logger.log("FaceSubFrag2", "info.onSuccess, start preview.", true); callback.fragment.mCameraManager.startPreview(); } catch (Exception e) { e.printStackTrace(); } callback.fragment.startLivenessVerifyTime = System.currentTimeMillis(); }

    @Override
    public void onError(String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        Logger.log("FaceSubFrag2", "info.onError, requestCode = " + requestCode, true);
        fragment.idle();
        List icons = null;
        // Icons appear only for retry codes: the error's own list when it is non-empty, otherwise
        // the fragment defaults. Other codes leave icons null.
        if (ErrorCodes.isRetryCode(error.code)) { if (error.icons != null && !error.icons.isEmpty()) icons = error.icons; else icons = fragment.getDefaultTipsIcons(); }
        // processErrorWithRefresh is asked first, so an error it accepts never reaches
        // processError.
        if (fragment.processErrorWithRefresh(requestCode, error)) {
            fragment.verifyFlowBlock = true;
            fragment.mBuilder.setMessage(error.message, 17f).setTitleVisibility(8).setNegativeButton(fragment.cancelActionTitle, 17, FaceInnerThirdClickListener.create(this)).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, FaceInnerFourthClickListener.create(this)).setIcons(icons).show();
        } else if (fragment.processError(requestCode, error, false)) {
            // Cancels the pending face-detect timeout dialog so it cannot open over this one.
            fragment.mMainHandler.removeCallbacks(fragment.faceDetectTimeoutDialogRunnable);
            // The negative button shows the cancel title only when a cancel URL is configured,
            // which matches onCancelClick, since that method then jumps to the URL instead of the
            // FAQ page.
            if (fragment.mBuilder != null) { if (fragment.mBuilder.isShowing()) fragment.mBuilder.dismiss(); String cancelTip = fragment.customerConfigCancelUrl ? fragment.cancelActionTitle : ResourceUtils.getString(R.string.yoda_face_verify_help); fragment.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_net_check_error_tips2), 17f).setTitleVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, RetryPostClickListener.create(this)).setNegativeButton(cancelTip, 17, CancelFlowClickListener.create(this)).setIcons(icons).show(); }
        } else {
            // The flag set here stays on this Error object, which ErrorActionClickListener
            // captures and onErrorActionClick reports.
            error.YODErrorUserInteractionKey = 1;
            fragment.verifyFlowBlock = true;
            if (fragment.mBuilder != null) { if (fragment.mBuilder.isShowing()) fragment.mBuilder.dismiss(); fragment.mBuilder.setMessage(error.message, 17f).setTitleVisibility(8).setNegativeButton(ResourceUtils.getString(R.string.yoda_face_verify_help), 17, FaqClickListener.create(this)).setPositiveButton(fragment.errorActionTitle, 17, ErrorActionClickListener.create(this, requestCode, error)).setIcons(icons).show(); }
        }
    }

    /**
     * Ends with verifyFlowBlock false. The second page is popped only when the parent and its
     * child fragment manager exist, and then cancelActionJumpURL is opened.
     */
    public static void onRefreshCancelClick(FaceDetectionSubFragment2ResponseCallback callback, View v) { callback.fragment.verifyFlowBlock = true; callback.fragment.mBuilder.dismiss(); callback.fragment.verifyFlowBlock = false; if (callback.fragment.mParentFragment != null && callback.fragment.mParentFragment.mChildFragmentManager != null) callback.fragment.mParentFragment.popSecondPage(); callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL); }

    /**
     * Leaves the dialog open and the block set while info is requested again.
     */
    public static void onRefreshRetryClick(FaceDetectionSubFragment2ResponseCallback callback, View v) { callback.fragment.verifyFlowBlock = true; callback.fragment.info(); }

    public static void onRetryClick(FaceDetectionSubFragment2ResponseCallback callback, View v) { callback.fragment.mMainHandler.post(RetryInfoRunnable.create(callback)); }

    /**
     * Dismisses the dialog and clears the block, then stops the preview before asking for info
     * again.
     */
    public static void retryInfo(FaceDetectionSubFragment2ResponseCallback callback) { Logger.log("FaceSubFrag2", "info.onError, click retry button.", true); callback.fragment.mBuilder.dismiss(); callback.fragment.verifyFlowBlock = false; callback.fragment.mCameraManager.stopPreview(); callback.fragment.info(); }

    /**
     * With a configured cancel URL it jumps there; otherwise it opens the FAQ page if a parent
     * exists.
     */
    public static void onCancelClick(FaceDetectionSubFragment2ResponseCallback callback, View v) { callback.fragment.mBuilder.dismiss(); callback.fragment.verifyFlowBlock = false; if (callback.fragment.mParentFragment != null && callback.fragment.mParentFragment.mChildFragmentManager != null) callback.fragment.mParentFragment.popSecondPage(); if (callback.fragment.customerConfigCancelUrl) callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL); else if (callback.fragment.mParentFragment != null) callback.fragment.mParentFragment.jump2YodaFaqPage(); }

    public static void onHelpClick(FaceDetectionSubFragment2ResponseCallback callback, View v) { callback.fragment.mBuilder.dismiss(); callback.fragment.verifyFlowBlock = false; callback.fragment.mParentFragment.jump2YodaFaqPage(); }

    /**
     * The URL jump comes before the error report, and the report needs both the parent and its
     * proxy listener.
     */
    public static void onErrorActionClick(FaceDetectionSubFragment2ResponseCallback callback, String requestCode, com.meituan.android.yoda.retrofit.Error error, View v) { callback.fragment.mBuilder.dismiss(); callback.fragment.verifyFlowBlock = false; callback.fragment.jumpCustomerKNBUrl(callback.fragment.errorActionJumpURL); if (callback.fragment.mParentFragment != null && callback.fragment.mParentFragment.activityYodaProxyListener != null) callback.fragment.mParentFragment.activityYodaProxyListener.onError(requestCode, error); }
}
