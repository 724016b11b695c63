/*
 * Handles the reply to the fragment's info request for face verification. On success it reads the
 * "prompt" map from the result data, decrypts parts of it with the request code as key, and copies
 * the settings into the fragment and its camera manager. On error it shows one of three dialogs.
 * The static methods are the bodies of those dialogs' buttons and of posted runnables, built
 * through the listener and runnable factories. All state lives on the one fragment held here:
 * verifyFlowBlock is set before the refresh and generic error dialogs and cleared by most button
 * handlers.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.facedetection.algo.FaceLivenessConfig;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.SelectionFlags;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorCodes;
import com.meituan.android.yoda.fragment.face.FaceLivenessDetHolder;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import unnamed.Logger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own, so every effect lands on the bound fragment.
 */
public class FaceDetectionLoginFragment$2 implements YodaResultCallback<YodaResult> {
    public final FaceDetectionLoginFragment fragment;

    public FaceDetectionLoginFragment$2(FaceDetectionLoginFragment faceDetectionLoginFragment) {
        this.fragment = faceDetectionLoginFragment;
    }

    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult yodaResult) {
        // This logs the fragment's stored mRequestCode, not the requestCode parameter used below
        // as the decryption key.
        Logger.log(this.fragment.TAG, "info, requestCode = " + this.fragment.mRequestCode, true);
        // Runs first on both success and error, before any settings change or dialog.
        this.fragment.idle();
        if (yodaResult.data != null) {
            Map promptMap = (Map) yodaResult.data.get("prompt");
            // When "prompt" is absent, an empty object makes every has() check false. Earlier
            // fields then stay as they were, and only the file limit is reset to 0.
            JSONObject json = promptMap != null ? new JSONObject(promptMap) : new JSONObject();
            try {
                // getInt throws JSONException for a non-numeric value, which jumps to the outer
                // catch and skips every later key.
                if (json.has("specified")) {
                    this.fragment.mSpecificAction = json.getInt("specified");
                }
                if (json.has("faceAction")) {
                    json.getInt("faceAction");
                }
                if (json.has("s3")) {
                    String s3 = json.getString("s3");
                    if (s3 != null) {
                        // The s3 string is decrypted with the request code as key, and the
                        // resulting JSON is mapped to S3Parameter.
                        String decrypted = XxteaCipher.decrypt(s3, requestCode);
                        this.fragment.mS3Parameter = (S3Parameter) new Gson().fromJson(decrypted, S3Parameter.class);
                    }
                }
                if (json.has("livenessAction")) {
                    try {
                        // For example, "1,3,2" becomes {1,3,2}. A non-numeric element throws
                        // inside the loop, is caught below, and leaves mActionSeq and the camera
                        // manager untouched, since both are set only after the loop.
                        String[] split = json.getString("livenessAction").split(",");
                        int[] actionSeq = new int[split.length];
                        for (int i = 0; i < split.length; i++) {
                            actionSeq[i] = Integer.parseInt(split[i]);
                        }
                        this.fragment.mActionSeq = actionSeq;
                        this.fragment.mCameraManager.setActionSeq(this.fragment.mActionSeq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has("returnImage")) {
                    // Read as a double and truncated, so 2.9 gives 2 images.
                    this.fragment.mReturnImageCount = ((Double) json.getDouble("returnImage")).intValue();
                }
                if (json.has("videoRecord")) {
                    int videoRecord;
                    try {
                        // An unparsable value falls back to 0, which turns recording off. Any
                        // positive number turns it on.
                        videoRecord = json.getInt("videoRecord");
                    } catch (Exception e2) {
                        videoRecord = 0;
                    }
                    this.fragment.mCameraManager.videoRecord = videoRecord > 0;
                }
                try {
                    // This separate try swallows any failure in key decryption, Gson parsing or
                    // detector setup, so later keys are still read.
                    if (json.has("imageSecretKey")) {
                        String secretKeys = XxteaCipher.decrypt(json.getString("imageSecretKey"), requestCode);
                        if (!TextUtils.isEmpty(secretKeys)) {
                            this.fragment.mAESKeys = (AESKeys) new Gson().fromJson(secretKeys, AESKeys.class);
                            FaceLivenessDet detector = FaceLivenessDetHolder.getInstance().getDetector();
                            // The detector is configured only when the holder has one and the
                            // decrypted keys carry an edk.
                            if (detector != null && this.fragment.mAESKeys.getEdk() != null) {
                                Logger.log(this.fragment.TAG, "info, face detection set kms edk.", true);
                                int willingness;
                                try {
                                    if (json.has("faceDetConfig")) {
                                        // The willingness comes from the nested JSON string
                                        // faceDetConfig. It is 0 when that key is absent or
                                        // unparsable, or when brushFaceWillingness is missing,
                                        // since optInt defaults to 0.
                                        willingness = new JSONObject(json.getString("faceDetConfig")).optInt("brushFaceWillingness");
                                    } else {
                                        willingness = 0;
                                    }
                                } catch (Exception e3) {
                                    willingness = 0;
                                }
                                // The edk string is turned into bytes with the platform default
                                // charset.
                                detector.wrapFaceLivenessDetConfigure(new FaceLivenessConfig(-1, willingness, this.fragment.mAESKeys.getEdk().getBytes()));
                            }
                        }
                    }
                } catch (Exception e4) {
                    // failures here leave the detector unconfigured
                }
                if (json.has("feLiveType")) {
                    String feLiveType = json.getString("feLiveType");
                    // The raw string is wrapped in SelectionFlags, and the same instance is shared
                    // with the camera manager.
                    this.fragment.mFeLiveType = new SelectionFlags(feLiveType);
                    this.fragment.mCameraManager.setFeLiveType(this.fragment.mFeLiveType);
                }
                if (json.has("fileListLimit")) {
                    // optInt yields 0 for a non-numeric value. An absent key also gives 0, so
                    // every successful reply resets the camera's limit.
                    this.fragment.mFileLimit = json.optInt("fileListLimit", 0);
                    this.fragment.mCameraManager.setFileLimit(this.fragment.mFileLimit);
                } else {
                    this.fragment.mCameraManager.setFileLimit(0);
                }
            } catch (JSONException e7) {
                e7.printStackTrace();
            }
        }
        // Runs even when data is null, using whatever mSpecificAction already holds. Nothing
        // further happens unless it is positive.
        if (this.fragment.mSpecificAction > 0) {
            this.fragment.mCameraManager.setWhich(this.fragment.mSpecificAction);
            // A non-empty action sequence overrides the specified action. For example, specified 2
            // with livenessAction "4,5" ends with setWhich(4).
            if (this.fragment.mActionSeq == null || this.fragment.mActionSeq.length <= 0) {
                this.fragment.mCameraManager.setWhich(this.fragment.mSpecificAction);
            } else {
                this.fragment.mCameraManager.setWhich(this.fragment.mActionSeq[0]);
            }
            // Posts the retry runnable built around this callback to the main handler after 200
            // ms.
            this.fragment.mMainHandler.postDelayed(FaceDetectionRetryRunnable.create(this), 200L);
        }
    }

    /**
     * Starts the camera preview. A failure is only printed, and the liveness timer is still set.
     */
    public static void startPreview(FaceDetectionLoginFragment$2 callback) {
        try {
            Logger.log(callback.fragment.TAG, "info.onSuccess, start preview.", true);
            callback.fragment.mCameraManager.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded whether or not the preview started.
        callback.fragment.startLivenessVerifyTime = System.currentTimeMillis();
    }

    @Override
    public void onError(String requestCode, @NonNull Error error) {
        List icons;
        this.fragment.idle();
        if (ErrorCodes.isRetryCode(error.code)) {
            // Icons are chosen only for retry codes, falling back to the fragment's defaults when
            // the error's list is null or empty. Other codes pass null to setIcons.
            icons = (error.icons == null || error.icons.isEmpty()) ? this.fragment.getDefaultTipsIcons() : error.icons;
        } else {
            icons = null;
        }
        // Checked in order: refresh first, then processError with false, otherwise the generic
        // dialog. processError is reached only when the refresh check returns false.
        if (this.fragment.processErrorWithRefresh(requestCode, error)) {
            this.fragment.verifyFlowBlock = true;
            // The refresh dialog offers cancel, labelled with cancelActionTitle, and retry. Both
            // listeners call back into the static handlers below.
            this.fragment.mBuilder.setMessage(error.message, 17.0f).setTitleVisibility(8).setNegativeButton(this.fragment.cancelActionTitle, 17, FaceDetectionMessageClickListener.create(this, requestCode)).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, FaceDetectionSecondClickListener.create(this)).setIcons(icons).show();
        } else if (this.fragment.processError(requestCode, error, false)) {
            // Drops any pending timeout dialog so it cannot run after this network-error dialog
            // appears.
            this.fragment.mMainHandler.removeCallbacks(this.fragment.timeoutDialogRunnable);
            if (this.fragment.mBuilder != null) {
                if (this.fragment.mBuilder.isShowing()) {
                    this.fragment.mBuilder.dismiss();
                }
                // The label follows the same flag that onNetErrorCancelClick checks. A configured
                // cancel URL gets the configured title; otherwise the help text is used.
                String cancelTitle = this.fragment.customerConfigCancelUrl ? this.fragment.cancelActionTitle : ResourceUtils.getString(R.string.yoda_face_verify_help);
                this.fragment.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_net_check_error_tips2), 17.0f).setTitleVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, FaceDetectionFirstClickListener.create(this)).setNegativeButton(cancelTitle, 17, FaceDetectionStringClickListener.create(this, requestCode)).setIcons(icons).show();
            }
        } else {
            // Marks the error as needing user interaction before the dialog is shown. Both buttons
            // of this dialog later report this same error object.
            error.YODErrorUserInteractionKey = 1;
            this.fragment.verifyFlowBlock = true;
            if (this.fragment.mBuilder != null) {
                if (this.fragment.mBuilder.isShowing()) {
                    this.fragment.mBuilder.dismiss();
                }
                this.fragment.mBuilder.setMessage(error.message, 17.0f).setTitleVisibility(8).setNegativeButton(ResourceUtils.getString(R.string.yoda_face_verify_help), 17, FaceDetectionErrorStringClickListener.create(this, requestCode, error)).setPositiveButton(this.fragment.errorActionTitle, 17, FaceDetectionErrorAltClickListener.create(this, requestCode, error)).setIcons(icons).show();
            }
        }
    }

    /**
     * verifyFlowBlock is set and then cleared around the dismiss. The cancel URL is opened and the
     * proxy listener, if any, is told of the cancel.
     */
    public static void onRefreshCancelClick(FaceDetectionLoginFragment$2 callback, String requestCode, View view) {
        callback.fragment.verifyFlowBlock = true;
        callback.fragment.mBuilder.dismiss();
        callback.fragment.verifyFlowBlock = false;
        callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL);
        if (callback.fragment.activityYodaProxyListener != null) {
            callback.fragment.activityYodaProxyListener.onCancel(requestCode);
        }
    }

    /**
     * Keeps verifyFlowBlock set and calls info() again without dismissing the dialog here.
     */
    public static void onRefreshRetryClick(FaceDetectionLoginFragment$2 callback, View view) {
        callback.fragment.verifyFlowBlock = true;
        callback.fragment.info();
    }

    /**
     * Defers the retry by posting it to the main handler instead of acting inside the click.
     */
    public static void onNetErrorRetryClick(FaceDetectionLoginFragment$2 callback, View view) {
        callback.fragment.mMainHandler.post(FaceDetectionFirstRunnable.create(callback));
    }

    /**
     * Stops the preview before calling info() again, so the next successful reply can start it
     * fresh.
     */
    public static void retryInfo(FaceDetectionLoginFragment$2 callback) {
        Logger.log(callback.fragment.TAG, "info.onError, click retry button.", true);
        callback.fragment.mBuilder.dismiss();
        callback.fragment.verifyFlowBlock = false;
        callback.fragment.mCameraManager.stopPreview();
        callback.fragment.info();
    }

    /**
     * Closes the network-error dialog, then opens the configured cancel URL or the help page,
     * matching the label chosen in onError.
     */
    public static void onNetErrorCancelClick(FaceDetectionLoginFragment$2 callback, String requestCode, View view) {
        callback.fragment.mBuilder.dismiss();
        callback.fragment.verifyFlowBlock = false;
        if (callback.fragment.customerConfigCancelUrl) {
            callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL);
        } else {
            callback.fragment.jump2YodaFaqPage();
        }
        if (callback.fragment.activityYodaProxyListener != null) {
            callback.fragment.activityYodaProxyListener.onCancel(requestCode);
        }
    }

    /**
     * The help button leads to the help page and reports the error, not a cancel, to the proxy
     * listener.
     */
    public static void onErrorHelpClick(FaceDetectionLoginFragment$2 callback, String requestCode, Error error, View view) {
        callback.fragment.mBuilder.dismiss();
        callback.fragment.verifyFlowBlock = false;
        callback.fragment.jump2YodaFaqPage();
        if (callback.fragment.activityYodaProxyListener != null) {
            callback.fragment.activityYodaProxyListener.onError(requestCode, error);
        }
    }

    /**
     * Like the help button, but it opens errorActionJumpURL instead of the help page.
     */
    public static void onErrorActionClick(FaceDetectionLoginFragment$2 callback, String requestCode, Error error, View view) {
        callback.fragment.mBuilder.dismiss();
        callback.fragment.verifyFlowBlock = false;
        callback.fragment.jumpCustomerKNBUrl(callback.fragment.errorActionJumpURL);
        if (callback.fragment.activityYodaProxyListener != null) {
            callback.fragment.activityYodaProxyListener.onError(requestCode, error);
        }
    }
}
