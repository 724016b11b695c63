/*
 * Receives the success or error result of a verification call made from the face-login fragment
 * and applies it to that fragment. On success it reads the "prompt" map from the result data,
 * stores its settings (action codes, decrypted S3 and AES key parameters, image count, video flag,
 * live-type flags) on the fragment and its camera manager, then schedules the preview start. On
 * error it builds one of three dialogs on the fragment's shared mBuilder. The static handlers are
 * bound to those dialog buttons; most dismiss the dialog, clear verifyFlowBlock, route the user
 * and report cancel or error to activityYodaProxyListener when it is set.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.SelectionFlags;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectionLoginFragment$3 implements YodaResultCallback<YodaResult> {
    /**
     * Passed to PatchProxy.isSupport at the top of every method but the constructor; when that
     * call reports a patch, accessDispatch runs it in place of the method body and the method
     * returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment whose fields this callback reads and writes; set once in the constructor and
     * reached by the static handlers through their first argument.
     */
    public final FaceDetectionLoginFragment this$0;

    public FaceDetectionLoginFragment$3(FaceDetectionLoginFragment faceDetectionLoginFragment) {
        this.this$0 = faceDetectionLoginFragment;
    }

    @Override
    public void onSuccess(String str, @NonNull YodaResult yodaResult) {
        int videoRecordValue;
        Object[] objArr = new Object[]{str, yodaResult};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13");
            return;
        }
        // idle() runs before any parsing, so it is called even when data is null or the prompt is
        // malformed.
        this.this$0.idle();
        if (yodaResult.data != null) {
            // A missing prompt entry gives an empty JSONObject, so every has() check fails and
            // only the mSpecificAction already held on the fragment decides the preview step at
            // the end.
            Map map = (Map) yodaResult.data.get("prompt");
            JSONObject jSONObject = map != null ? new JSONObject(map) : new JSONObject();
            // A JSONException from any getter below stops reading the remaining keys but keeps
            // what was already stored; only livenessAction, videoRecord and imageSecretKey have
            // their own catches.
            try {
                if (jSONObject.has("specified")) {
                    // A positive value stored here is what later lets onSuccess start the preview.
                    this.this$0.mSpecificAction = jSONObject.getInt("specified");
                }
                if (jSONObject.has("faceAction")) {
                    jSONObject.getInt("faceAction");
                }
                if (jSONObject.has("s3")) {
                    String string = jSONObject.getString("s3");
                    if (string != null) {
                        // The callback's str argument is the XXTEA key here and again for
                        // imageSecretKey; the decrypted JSON text is mapped onto S3Parameter by
                        // Gson.
                        String s3Json = XxteaCipher.decrypt(string, str);
                        this.this$0.mS3Parameter = new Gson().fromJson(s3Json, S3Parameter.class);
                    }
                }
                if (jSONObject.has("livenessAction")) {
                    try {
                        // livenessAction is a comma list of action codes, so "3,1,2" gives
                        // mActionSeq {3, 1, 2}. A non-numeric entry throws inside this inner try.
                        // mActionSeq then keeps its earlier value and nothing is passed to the
                        // camera manager, but the later keys are still read.
                        String[] split = jSONObject.getString("livenessAction").split(",");
                        int[] actionSeq = new int[split.length];
                        for (int i = 0; i < split.length; i++) {
                            actionSeq[i] = Integer.parseInt(split[i]);
                        }
                        this.this$0.mActionSeq = actionSeq;
                        this.this$0.mCameraManager.setActionSeq(this.this$0.mActionSeq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (jSONObject.has("returnImage")) {
                    // getDouble followed by an int cast truncates toward zero, so 2.9 gives 2, and
                    // a numeric string such as "3" is accepted too.
                    this.this$0.mReturnImageCount = (int) jSONObject.getDouble("returnImage");
                }
                if (jSONObject.has("videoRecord")) {
                    // A videoRecord value that getInt rejects counts as 0, so recording is
                    // switched on only for values of 1 or more.
                    try {
                        videoRecordValue = jSONObject.getInt("videoRecord");
                    } catch (Exception unused) {
                        videoRecordValue = 0;
                    }
                    this.this$0.mCameraManager.videoRecord = videoRecordValue > 0;
                }
                try {
                    // Any failure in decrypting or parsing the key set leaves mAESKeys as it was,
                    // and an empty decrypt result is skipped as well.
                    if (jSONObject.has("imageSecretKey")) {
                        String keysJson = XxteaCipher.decrypt(jSONObject.getString("imageSecretKey"), str);
                        if (!TextUtils.isEmpty(keysJson)) {
                            this.this$0.mAESKeys = new Gson().fromJson(keysJson, AESKeys.class);
                        }
                    }
                } catch (Exception unused2) {
                }
                if (jSONObject.has("feLiveType")) {
                    // The raw feLiveType string is wrapped once in SelectionFlags and that same
                    // object is handed to the camera manager.
                    this.this$0.mFeLiveType = new SelectionFlags(jSONObject.getString("feLiveType"));
                    this.this$0.mCameraManager.setFeLiveType(this.this$0.mFeLiveType);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // Only a positive mSpecificAction starts a preview; when mActionSeq has entries, its first
        // code is what setWhich keeps. Example: specified 2 with livenessAction "3,1" ends with
        // action 3 selected.
        if (this.this$0.mSpecificAction > 0) {
            this.this$0.mCameraManager.setWhich(this.this$0.mSpecificAction);
            if (this.this$0.mActionSeq == null || this.this$0.mActionSeq.length <= 0) {
                this.this$0.mCameraManager.setWhich(this.this$0.mSpecificAction);
            } else {
                this.this$0.mCameraManager.setWhich(this.this$0.mActionSeq[0]);
            }
            // The preview start waits 200 ms on the main handler and then runs
            // startLivenessPreview with this callback.
            this.this$0.mMainHandler.postDelayed(() -> startLivenessPreview(this), 200);
        }
    }

    /**
     * Exceptions from startPreview are only printed, and startLivenessVerifyTime is recorded even
     * when the preview failed to start.
     */
    public static void startLivenessPreview(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0993589d968c39bef0ca6012fe588adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0993589d968c39bef0ca6012fe588adb");
            return;
        }
        try {
            faceDetectionLoginFragment$3.this$0.mCameraManager.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceDetectionLoginFragment$3.this$0.startLivenessVerifyTime = System.currentTimeMillis();
    }

    /**
     * Tries processErrorWithRefresh first, then processError, else shows a generic error dialog;
     * the first and last branches set verifyFlowBlock to true, the processError branch leaves it
     * unchanged.
     */
    @Override
    public void onError(String str, @NonNull Error error) {
        Object[] objArr = new Object[]{str, error};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0");
            return;
        }
        this.this$0.idle();
        List list = null;
        // Icons are attached only for codes ErrorConfig selects; the error's own icons win unless
        // null or empty, in which case the fragment defaults are used, and otherwise setIcons
        // receives null.
        if (ErrorConfig.needsTipsIcons(error.code)) {
            list = error.icons == null || error.icons.isEmpty() ? this.this$0.getDefaultTipsIcons() : error.icons;
        }
        if (this.this$0.processErrorWithRefresh(str, error)) {
            this.this$0.verifyFlowBlock = true;
            // Retry calls info() with verifyFlowBlock still true; cancel opens cancelActionJumpURL
            // and reports the cancel.
            this.this$0.mBuilder.setMessage(error.message, 17.0f).setVisibility(8).setNegativeButton(this.this$0.cancelActionTitle, 17, view -> onCancelKnb(this, str, view)).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, view -> onInfoClick(this, view)).setIcons(list).show();
        } else if (this.this$0.processError(str, error, false)) {
            // Cancels a pending timeoutDialogRunnable so it does not fire while this network-error
            // dialog is up.
            this.this$0.mMainHandler.removeCallbacks(this.this$0.timeoutDialogRunnable);
            if (this.this$0.mBuilder != null) {
                if (this.this$0.mBuilder.isShowing()) {
                    this.this$0.mBuilder.dismiss();
                }
                // The cancel label follows customerConfigCancelUrl, and onCancelClick makes the
                // same choice between the custom URL and the FAQ page.
                String cancelTitle = this.this$0.customerConfigCancelUrl ? this.this$0.cancelActionTitle : ResourceUtils.getString(R.string.yoda_face_verify_help);
                this.this$0.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_net_check_error_tips2), 17.0f).setVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, view -> postRunnableClick(this, view)).setNegativeButton(cancelTitle, 17, view -> onCancelClick(this, str, view)).setIcons(list).show();
            }
        } else {
            // Sets YODErrorUserInteractionKey to 1 on the same Error object that both buttons
            // later pass to activityYodaProxyListener.onError.
            error.YODErrorUserInteractionKey = 1;
            this.this$0.verifyFlowBlock = true;
            if (this.this$0.mBuilder != null) {
                if (this.this$0.mBuilder.isShowing()) {
                    this.this$0.mBuilder.dismiss();
                }
                this.this$0.mBuilder.setMessage(error.message, 17.0f).setVisibility(8).setNegativeButton(ResourceUtils.getString(R.string.yoda_face_verify_help), 17, view -> onErrorFaqClick(this, str, error, view)).setPositiveButton(this.this$0.errorActionTitle, 17, view -> onErrorActionClick(this, str, error, view)).setIcons(list).show();
            }
        }
    }

    /**
     * verifyFlowBlock is true while dismiss() runs and false afterwards, then cancelActionJumpURL
     * is opened and the cancel is reported.
     */
    public static void onCancelKnb(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, String str, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, str, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "583253ae07bdafedcbbfbc130bf41743", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "583253ae07bdafedcbbfbc130bf41743");
            return;
        }
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = true;
        faceDetectionLoginFragment$3.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$3.this$0.jumpCustomerKNBUrl(faceDetectionLoginFragment$3.this$0.cancelActionJumpURL);
        if (faceDetectionLoginFragment$3.this$0.activityYodaProxyListener != null) {
            faceDetectionLoginFragment$3.this$0.activityYodaProxyListener.onCancel(str);
        }
    }

    /**
     * Unlike the other handlers it neither dismisses the dialog nor clears verifyFlowBlock before
     * calling info().
     */
    public static void onInfoClick(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "06aa415538438817167545033d926815", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "06aa415538438817167545033d926815");
            return;
        }
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = true;
        faceDetectionLoginFragment$3.this$0.info();
    }

    /**
     * The reset runs as a separate main-thread message after the click returns, not inside the
     * click.
     */
    public static void postRunnableClick(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4f696510f379c3402b48a9e200412078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4f696510f379c3402b48a9e200412078");
            return;
        }
        faceDetectionLoginFragment$3.this$0.mMainHandler.post(() -> resetAndShowInfo(faceDetectionLoginFragment$3));
    }

    /**
     * Unlike the refresh-dialog retry, this dismisses the dialog, clears the flag and stops the
     * camera preview before calling info().
     */
    public static void resetAndShowInfo(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0b5289eeae156aa6d6ae9453a8e0740d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0b5289eeae156aa6d6ae9453a8e0740d");
            return;
        }
        faceDetectionLoginFragment$3.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$3.this$0.mCameraManager.stopPreview();
        faceDetectionLoginFragment$3.this$0.info();
    }

    /**
     * Sends the user to cancelActionJumpURL when customerConfigCancelUrl is set, otherwise to the
     * FAQ page, then reports the cancel.
     */
    public static void onCancelClick(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, String str, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, str, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "232affb9cb9cf3c38d8f79a2fa33ef46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "232affb9cb9cf3c38d8f79a2fa33ef46");
            return;
        }
        faceDetectionLoginFragment$3.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = false;
        if (faceDetectionLoginFragment$3.this$0.customerConfigCancelUrl) {
            faceDetectionLoginFragment$3.this$0.jumpCustomerKNBUrl(faceDetectionLoginFragment$3.this$0.cancelActionJumpURL);
        } else {
            faceDetectionLoginFragment$3.this$0.jump2YodaFaqPage();
        }
        if (faceDetectionLoginFragment$3.this$0.activityYodaProxyListener != null) {
            faceDetectionLoginFragment$3.this$0.activityYodaProxyListener.onCancel(str);
        }
    }

    /**
     * Opens the FAQ page and reports the error, which carries the interaction flag set in onError.
     */
    public static void onErrorFaqClick(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, String str, Error error, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, str, error, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e8efecca6bccabf98e0c512f74dec7b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e8efecca6bccabf98e0c512f74dec7b7");
            return;
        }
        faceDetectionLoginFragment$3.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$3.this$0.jump2YodaFaqPage();
        if (faceDetectionLoginFragment$3.this$0.activityYodaProxyListener != null) {
            faceDetectionLoginFragment$3.this$0.activityYodaProxyListener.onError(str, error);
        }
    }

    /**
     * Opens errorActionJumpURL, the target of the button labelled errorActionTitle, then reports
     * the same error.
     */
    public static void onErrorActionClick(FaceDetectionLoginFragment$3 faceDetectionLoginFragment$3, String str, Error error, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$3, str, error, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a4035766c1509ade91664fcf95bb26d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a4035766c1509ade91664fcf95bb26d");
            return;
        }
        faceDetectionLoginFragment$3.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$3.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$3.this$0.jumpCustomerKNBUrl(faceDetectionLoginFragment$3.this$0.errorActionJumpURL);
        if (faceDetectionLoginFragment$3.this$0.activityYodaProxyListener != null) {
            faceDetectionLoginFragment$3.this$0.activityYodaProxyListener.onError(str, error);
        }
    }
}
