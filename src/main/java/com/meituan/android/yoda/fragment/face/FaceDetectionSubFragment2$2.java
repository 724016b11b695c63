/*
 * Receives the result of a verification request for a FaceDetectionSubFragment2. On success, it
 * reads the "prompt" map into the fragment's liveness settings and then schedules the next step.
 * Those settings are the specified action, the action sequence, S3 parameters and AES keys
 * decrypted by XxteaCipher with the callback's string argument, and the video and image options.
 * On error, it picks one of three dialogs built on the fragment's shared mBuilder. The static
 * methods take the callback as their first argument, so click listeners and runnables such as
 * ViewClickHandler and RetryRunnable can call them; each of them dismisses the dialog or sets or
 * clears verifyFlowBlock before calling info(), leaving through a URL or the FAQ page, or
 * reporting to the parent's activityYodaProxyListener. Every method first lets PatchProxy redirect
 * the call to accessDispatch.
 */
package com.meituan.android.yoda.fragment.face;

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
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceDetectionSubFragment2$2 implements YodaResultCallback<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All methods reach straight into this fragment's camera manager, handler, dialog and flags;
     * it is set once in the constructor.
     */
    public final FaceDetectionSubFragment2 fragment;

    public FaceDetectionSubFragment2$2(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static void startLivenessPreview(FaceDetectionSubFragment2$2 callback) {
        if (!PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "aeafa8ce2a3d76b9c9477a277d8e589d", 4611686018427387904L)) {
            // A failure to start the preview is printed and swallowed, so the start time below is
            // recorded even when no preview started.
            try {
                callback.fragment.mCameraManager.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.fragment.startLivenessVerifyTime = System.currentTimeMillis();
        } else {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "aeafa8ce2a3d76b9c9477a277d8e589d");
        }
    }

    public static void reportParamError(FaceDetectionSubFragment2$2 callback, String str) {
        if (!PatchProxy.isSupport(new Object[]{callback, str}, null, changeQuickRedirect, true, "def44916281e3ff47e1aede90631df62", 4611686018427387904L)) {
            // Reports a fixed parameter error with code -1 under the given string. Nothing happens
            // if the parent or its listener is null.
            if (!(callback.fragment.mParentFragment == null || callback.fragment.mParentFragment.activityYodaProxyListener == null)) {
                callback.fragment.mParentFragment.activityYodaProxyListener.onError(str, new com.meituan.android.yoda.retrofit.Error(-1, "参数错误"));
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, str}, null, changeQuickRedirect, true, "def44916281e3ff47e1aede90631df62");
        }
    }

    public static void onRefreshRetryClick(FaceDetectionSubFragment2$2 callback, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, view}, null, changeQuickRedirect, true, "a520d322e4d9ae6c5781def4a03624e3", 4611686018427387904L)) {
            // Unlike the other retry paths, this one leaves the dialog open and sets
            // verifyFlowBlock to true, not false, before calling info().
            callback.fragment.verifyFlowBlock = true;
            callback.fragment.info();
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, view}, null, changeQuickRedirect, true, "a520d322e4d9ae6c5781def4a03624e3");
        }
    }

    public static void onHelpClick(FaceDetectionSubFragment2$2 callback, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, view}, null, changeQuickRedirect, true, "a5d75f51b33d42eebc8892b46fe2ffa8", 4611686018427387904L)) {
            callback.fragment.mBuilder.dismiss();
            callback.fragment.verifyFlowBlock = false;
            // Always goes to the FAQ page, whatever customerConfigCancelUrl holds.
            callback.fragment.mParentFragment.jump2YodaFaqPage();
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, view}, null, changeQuickRedirect, true, "a5d75f51b33d42eebc8892b46fe2ffa8");
        }
    }

    public static void onRefreshCancelClick(FaceDetectionSubFragment2$2 callback, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, view}, null, changeQuickRedirect, true, "0112e8a725c9acb34ad09f7327b417ba", 4611686018427387904L)) {
            callback.fragment.verifyFlowBlock = true;
            callback.fragment.mBuilder.dismiss();
            callback.fragment.verifyFlowBlock = false;
            // This is the same exit as the cancel button in FaceDetectionSubFragment2$1: pop the
            // parent's second page when possible, then open cancelActionJumpURL.
            if (!(callback.fragment.mParentFragment == null || callback.fragment.mParentFragment.mChildFragmentManager == null)) {
                callback.fragment.mParentFragment.popSecondPage();
            }
            callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL);
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, view}, null, changeQuickRedirect, true, "0112e8a725c9acb34ad09f7327b417ba");
        }
    }

    public static void retryAfterNetError(FaceDetectionSubFragment2$2 callback) {
        if (!PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "e83b2f2ba76c0f4102e62cfd11149725", 4611686018427387904L)) {
            callback.fragment.mBuilder.dismiss();
            callback.fragment.verifyFlowBlock = false;
            // The camera preview is stopped before info() is called again, so the repeated request
            // starts with no preview running.
            callback.fragment.mCameraManager.stopPreview();
            callback.fragment.info();
        } else {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "e83b2f2ba76c0f4102e62cfd11149725");
        }
    }

    public static void onNetRetryClick(FaceDetectionSubFragment2$2 callback, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, view}, null, changeQuickRedirect, true, "876e85da5c6681729e029d723f67a4d3", 4611686018427387904L)) {
            // RetryRunnable.run() calls retryAfterNetError with this callback, so the retry is
            // queued on mMainHandler and runs after the click returns.
            callback.fragment.mMainHandler.post(RetryRunnable.create(callback));
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, view}, null, changeQuickRedirect, true, "876e85da5c6681729e029d723f67a4d3");
        }
    }

    public static void onNetHelpClick(FaceDetectionSubFragment2$2 callback, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, view}, null, changeQuickRedirect, true, "5221c5c5c69755238456543dcb2d3dbe", 4611686018427387904L)) {
            callback.fragment.mBuilder.dismiss();
            callback.fragment.verifyFlowBlock = false;
            if (!(callback.fragment.mParentFragment == null || callback.fragment.mParentFragment.mChildFragmentManager == null)) {
                callback.fragment.mParentFragment.popSecondPage();
            }
            // customerConfigCancelUrl chooses the exit: true opens cancelActionJumpURL and false
            // opens the FAQ page. This matches the button title callBack picks for the
            // network-check dialog: cancelActionTitle when true, the help string otherwise.
            if (callback.fragment.customerConfigCancelUrl) {
                callback.fragment.jumpCustomerKNBUrl(callback.fragment.cancelActionJumpURL);
            } else {
                callback.fragment.mParentFragment.jump2YodaFaqPage();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, view}, null, changeQuickRedirect, true, "5221c5c5c69755238456543dcb2d3dbe");
        }
    }

    public static void onErrorActionClick(FaceDetectionSubFragment2$2 callback, String str, com.meituan.android.yoda.retrofit.Error error, View view) {
        if (!PatchProxy.isSupport(new Object[]{callback, str, error, view}, null, changeQuickRedirect, true, "6f68fc68df5c62840e07330c3bb44e66", 4611686018427387904L)) {
            callback.fragment.mBuilder.dismiss();
            callback.fragment.verifyFlowBlock = false;
            // The jump to errorActionJumpURL happens before the listener hears of the error, and
            // it happens even when the parent or the listener is null.
            callback.fragment.jumpCustomerKNBUrl(callback.fragment.errorActionJumpURL);
            if (callback.fragment.mParentFragment != null && callback.fragment.mParentFragment.activityYodaProxyListener != null) {
                callback.fragment.mParentFragment.activityYodaProxyListener.onError(str, error);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, str, error, view}, null, changeQuickRedirect, true, "6f68fc68df5c62840e07330c3bb44e66");
        }
    }

    @Override
    public void callBack(String str, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        if (!PatchProxy.isSupport(new Object[]{str, error}, this, changeQuickRedirect, false, "66aba34fb0e276566a036365e3f3bc72", 4611686018427387904L)) {
            this.fragment.idle();
            List list = null;
            // The icon list is chosen once and shared by all three dialogs. It is filled only for
            // codes that ErrorConfig.needTipsIcons accepts: the error's own icons, or the
            // fragment's defaults when those are null or empty. Otherwise it stays null.
            if (ErrorConfig.needTipsIcons(error.code)) {
                if (error.icons == null || error.icons.isEmpty()) {
                    list = this.fragment.getDefaultTipsIcons();
                } else {
                    list = error.icons;
                }
            }
            // Three cases are tried in order. Errors handled by processErrorWithRefresh get a
            // retry dialog with the error's message. Errors handled by processError get the
            // network-check dialog. All others get the error's message with a help button and an
            // error-action button.
            if (this.fragment.processErrorWithRefresh(str, error)) {
                this.fragment.verifyFlowBlock = true;
                // verifyFlowBlock is set to true before this dialog is shown. The negative button
                // carries cancelActionTitle and the positive button carries the retry string.
                this.fragment.mBuilder.setMessage(error.message, 17.0f).setTitleVisibility(8).setNegativeButton(this.fragment.cancelActionTitle, 17, SubFragment2ActionClickListener.create(this)).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, SubFragment2SecondClickListener.create(this)).setIcons(list).show();
            } else if (this.fragment.processError(str, error, false)) {
                // A pending faceDetectTimeoutDialogRunnable is removed from mMainHandler so it
                // does not fire while this dialog is up.
                this.fragment.mMainHandler.removeCallbacks(this.fragment.faceDetectTimeoutDialogRunnable);
                if (this.fragment.mBuilder != null) {
                    if (this.fragment.mBuilder.isShowing()) {
                        this.fragment.mBuilder.dismiss();
                    }
                    String helpTitle;
                    if (this.fragment.customerConfigCancelUrl) {
                        helpTitle = this.fragment.cancelActionTitle;
                    } else {
                        helpTitle = ResourceUtils.getString(R.string.yoda_face_verify_help);
                    }
                    this.fragment.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_net_check_error_tips2), 17.0f).setTitleVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, SubFragment2ThirdClickListener.create(this)).setNegativeButton(helpTitle, 17, SubFragment2FourthClickListener.create(this)).setIcons(list).show();
                }
            } else {
                // The mark is set on the same Error object that ViewClickHandler captures below,
                // so onErrorActionClick passes the marked error on to the listener.
                error.YODErrorUserInteractionKey = 1;
                FaceDetectionSubFragment2 faceDetectionSubFragment2 = this.fragment;
                faceDetectionSubFragment2.verifyFlowBlock = true;
                if (faceDetectionSubFragment2.mBuilder != null) {
                    if (this.fragment.mBuilder.isShowing()) {
                        this.fragment.mBuilder.dismiss();
                    }
                    // ViewClickHandler keeps str and this error, so a later tap on the positive
                    // button calls onErrorActionClick with them.
                    this.fragment.mBuilder.setMessage(error.message, 17.0f).setTitleVisibility(8).setNegativeButton(ResourceUtils.getString(R.string.yoda_face_verify_help), 17, SubFragment2FifthClickListener.create(this)).setPositiveButton(this.fragment.errorActionTitle, 17, ViewClickHandler.create(this, str, error)).setIcons(list).show();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{str, error}, this, changeQuickRedirect, false, "66aba34fb0e276566a036365e3f3bc72");
        }
    }

    @Override
    public void callBack(String str, @NonNull YodaResult yodaResult) {
        if (!PatchProxy.isSupport(new Object[]{str, yodaResult}, this, changeQuickRedirect, false, "c49398fc10c7c93dc3217a0d7bcf0155", 4611686018427387904L)) {
            this.fragment.idle();
            // When data is null, all parsing is skipped and the fragment keeps its earlier
            // settings for the mSpecificAction check below.
            if (yodaResult.data != null) {
                Map<String, Object> map = (Map) yodaResult.data.get("prompt");
                // A missing "prompt" entry becomes an empty JSONObject, so every has() test fails.
                // The livenessAction check below then takes the parameter-error path and the
                // method returns.
                JSONObject jSONObject = map != null ? new JSONObject(map) : new JSONObject();
                try {
                    if (jSONObject.has("specified")) {
                        // getInt throws on a non-numeric value. Any throw that reaches the outer
                        // catch skips the remaining keys and reports a parameter error through the
                        // parent's listener.
                        this.fragment.mSpecificAction = jSONObject.getInt("specified");
                    }
                    if (jSONObject.has("faceAction")) {
                        jSONObject.getInt("faceAction");
                    }
                    if (jSONObject.has("s3")) {
                        String string = jSONObject.getString("s3");
                        if (string != null) {
                            // The "s3" value is decrypted with str as the second argument and then
                            // parsed by Gson into S3Parameter.
                            this.fragment.mS3Parameter = new Gson().fromJson(XxteaCipher.decrypt(string, str), S3Parameter.class);
                        }
                    }
                    // A missing or empty liveness action sequence is reported as a parameter error
                    boolean livenessActionMissing = false;
                    try {
                        if (jSONObject.has("livenessAction") && !TextUtils.isEmpty(jSONObject.getString("livenessAction"))) {
                            try {
                                // Example: "1,3,2" gives {1,3,2}. A non-integer entry aborts the
                                // whole list, keeping the old sequence and skipping setActionSeq.
                                String[] split = jSONObject.getString("livenessAction").split(",");
                                int[] actionSeq = new int[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    actionSeq[i] = Integer.parseInt(split[i]);
                                }
                                this.fragment.mActionSeq = actionSeq;
                                this.fragment.mCameraManager.setActionSeq(this.fragment.mActionSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            livenessActionMissing = true;
                        }
                    } catch (Exception unused) {
                    }
                    // When the sequence is missing, a message is shown, a runnable built from this
                    // callback and str is posted after 500 ms, and the method returns. That skips
                    // videoRecord, returnImage, imageSecretKey, feLiveType and the mSpecificAction
                    // step, unless posting throws.
                    if (livenessActionMissing) {
                        try {
                            ResourceUtils.showMessage(this.fragment.getActivity(), "参数错误");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        try {
                            this.fragment.mMainHandler.postDelayed(SubFragment2MessageRunnable.create(this, str), 500);
                            return;
                        } catch (Exception unused) {
                        }
                    }
                    if (jSONObject.has("videoRecord")) {
                        int i2;
                        try {
                            i2 = jSONObject.getInt("videoRecord");
                        } catch (Exception unused2) {
                            i2 = 0;
                        }
                        // A non-integer videoRecord counts as 0 and turns recording off; any
                        // positive value turns it on.
                        this.fragment.mCameraManager.videoRecord = i2 > 0;
                    }
                    if (jSONObject.has("returnImage")) {
                        // The value is read as a double and truncated, so 2.9 gives 2 and -0.5
                        // gives 0.
                        this.fragment.mReturnImageCount = (int) jSONObject.getDouble("returnImage");
                    }
                    try {
                        if (jSONObject.has("imageSecretKey")) {
                            String decrypted = XxteaCipher.decrypt(jSONObject.getString("imageSecretKey"), str);
                            // The keys are replaced only when decryption yields non-empty text. A
                            // failure in decryption or Gson parsing is swallowed and leaves
                            // mAESKeys unchanged.
                            if (!TextUtils.isEmpty(decrypted)) {
                                this.fragment.mAESKeys = new Gson().fromJson(decrypted, AESKeys.class);
                            }
                        }
                    } catch (Exception unused4) {
                    }
                    if (jSONObject.has("feLiveType")) {
                        String string2 = jSONObject.getString("feLiveType");
                        // The flags are kept on the fragment and also handed to the camera
                        // manager.
                        this.fragment.mFeLiveType = new SelectionFlags(string2);
                        this.fragment.mCameraManager.setFeLiveType(this.fragment.mFeLiveType);
                    }
                } catch (Exception unused5) {
                    if (!(this.fragment.mParentFragment == null || this.fragment.mParentFragment.activityYodaProxyListener == null)) {
                        this.fragment.mParentFragment.activityYodaProxyListener.onError(str, new com.meituan.android.yoda.retrofit.Error(-1, "参数错误"));
                    }
                }
            }
            // Only a positive mSpecificAction goes on; the value may be left over from an earlier
            // result, since it is set only when "specified" is present. The camera's first action
            // is mActionSeq[0] when the sequence is non-empty, otherwise mSpecificAction itself.
            // For example, specified 5 with sequence {1,3,2} sets 1, and with a null sequence it
            // sets 5. A runnable built from this callback is then posted after 200 ms.
            if (this.fragment.mSpecificAction > 0) {
                if (this.fragment.mActionSeq == null || this.fragment.mActionSeq.length <= 0) {
                    this.fragment.mCameraManager.setWhich(this.fragment.mSpecificAction);
                } else {
                    this.fragment.mCameraManager.setWhich(this.fragment.mActionSeq[0]);
                }
                this.fragment.mMainHandler.postDelayed(SubFragment2Runnable.create(this), 200);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, yodaResult}, this, changeQuickRedirect, false, "c49398fc10c7c93dc3217a0d7bcf0155");
    }
}
