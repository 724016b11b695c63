/*
 * Handles the reply to the face-verification info request for the FaceDetectionSubFragment2 it
 * holds, writing each setting into that fragment's fields and its camera manager. onSuccess reads
 * the "prompt" map key by key: liveness action order, light-ray settings, video encryption, S3
 * settings, the detector AES key, and file limits. If the detector cannot be set up, it shows a
 * retry dialog. If the prompt is unusable, it reports the load failure and sends an error to the
 * host listener. onError picks one of three dialogs, depending on which of the owner's error
 * processors accepts the error. Both paths call owner.idle() first, and the retry buttons start a
 * new request through owner.info().
 */
package com.meituan.android.yoda.fragment.face;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.facedetection.algo.FaceLivenessConfig;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.widget.tool.CameraReport;
import com.meituan.android.yoda.widget.view.CommonDialog;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Base64Encoder;
import unnamed.ColorUtils4;
import unnamed.EncryptionHeader;
import unnamed.FaceLivenessManager;
import unnamed.LiveTypeFlags;
import unnamed.Logger;
import unnamed.RequestDataCipher;
import unnamed.ResultCallback27;
import com.meituan.android.yoda.config.ErrorCodes;

//info接口请求的回调
class InfoCallback implements ResultCallback27<YodaResult> {
    /**
     * Fragment whose fields this callback reads and writes; every result, dialog and report goes
     * through it.
     */
    final FaceDetectionSubFragment2 owner;

    /**
     * Keeps the owner so each later callback can update the same fragment.
     */
    InfoCallback(final FaceDetectionSubFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Runs in order: parse the prompt, configure the camera manager, check the detector setup,
     * then pass the verify data and maybe schedule the preview. An early return skips everything
     * after it, including setVerifyData and the preview.
     */
    @Override
    public void onSuccess(final String requestCode, @NonNull final YodaResult result) {
        // Logs the request code first, so the outcome lines below can be matched to this request.
        Logger.log("FaceSubFrag2", "info.onSuccess, requestCode = " + requestCode, true);
        // Called before any parsing, on every success reply, whichever branch follows.
        owner.idle();

        //处理info返回数据
        if (result.data != null) {
            // A missing "prompt" gives an empty JSONObject, so every has() below is false. The
            // flow then reaches the livenessAction check and takes its error path.
            Map map = (Map) result.data.get("prompt");
            // Wrapping the map in JSONObject lets the getInt, optInt and getString calls below
            // coerce the values.
            JSONObject json = map != null ? new JSONObject(map) : new JSONObject();
            //处理info数据中的具体动作
            try {
                // Stored without checking the value; later it decides whether the preview is
                // scheduled (only when greater than zero).
                if (json.has("specified")) {
                    owner.mSpecificAction = json.getInt("specified");
                }
                //处理动作
                if (json.has("faceAction")) {
                    //Android 端不使用该字段
                    json.getInt("faceAction");
                }
                // optInt gives 0 when the value is not a number. The value is also passed to the
                // parent's timeout handler, when there is one.
                if (json.has("returnImageInWeakNetwork")) {
                    owner.mReturnImageInWeakNetwork = json.optInt("returnImageInWeakNetwork", 0);
                    if (owner.mParentFragment != null && owner.mParentFragment.getVerifyTimeoutHandler() != null) {
                        owner.mParentFragment.getVerifyTimeoutHandler().setReturnImageInWeakNetwork(owner.mReturnImageInWeakNetwork);
                    }
                }
                // Every branch ends in exactly one setFaceRay call, so stale rays from an earlier
                // reply never stay in place.
                if (json.has("faceRay")) { // 设置光点
                    String faceRay = json.optString("faceRay");
                    if (!TextUtils.isEmpty(faceRay)) {
                        // The value comes encrypted and is decrypted with this reply's request
                        // code; an empty result is treated like a missing value.
                        faceRay = RequestDataCipher.decrypt(faceRay, requestCode);
                        String[] rays = null;
                        if (!TextUtils.isEmpty(faceRay)) {
                            // A plain comma split: "a,b,c" gives three entries, with no trimming
                            // and no number parsing here.
                            rays = faceRay.split(",");
                        }
                        owner.mCameraManager.setFaceRay(rays);
                    } else {
                        owner.mCameraManager.setFaceRay(null);
                    }
                } else {
                    owner.mCameraManager.setFaceRay(null);
                }

                // Only a present key changes the picture count; otherwise the owner keeps its
                // current value.
                boolean hasPicNum = json.has("faceLivenessPicNum");
                if (hasPicNum) {
                    owner.mFaceLivenessPicNum = json.optInt("faceLivenessPicNum", 3);
                    // Only 1 and 2 pass unchanged; 0, negative values and anything from 3 up
                    // become 3. For example, 5 becomes 3 and 2 stays 2.
                    if (owner.mFaceLivenessPicNum <= 0 || owner.mFaceLivenessPicNum >= 3) {
                        owner.mFaceLivenessPicNum = 3;
                    }
                }
                // The least-count and duration keys only overwrite owner fields when present; the
                // optInt defaults (1, 1, 700) apply only when a key exists but is not a number.
                if (json.has("faceLivenessPicLeastNum")) {
                    owner.mFaceLivenessPicLeastNum = json.optInt("faceLivenessPicLeastNum", 1);
                }
                if (json.has("faceRayPicLeastNum")){
                    owner.mFaceRayPicLeastNum = json.optInt("faceRayPicLeastNum",1);
                }
                if (json.has("faceRayDuration")){
                    owner.mFaceRayDuration = json.optInt("faceRayDuration",700);
                }

                // Pushes the current ray duration and least count even when neither key was sent,
                // so the camera manager always gets the owner's values.
                if(owner.mCameraManager!=null){
                    owner.mCameraManager.setFaceRayParam(owner.mFaceRayDuration,owner.mFaceRayPicLeastNum);
                }

                // 处理视频加密相关
                if (json.has("videoEncryption")) {
                    // An empty string and a failed parse both report code 19 and clear the
                    // encryption header, so video is never left with half a header.
                    final String encryptString = json.optString("videoEncryption");
                    if (TextUtils.isEmpty(encryptString)) {
                        CameraReport.report(19, 0, owner.mReportMap);
                        owner.mVideoEncryption = null;
                    } else {
                        // The decrypted text must be a JSON array: base64 header, base64 stream
                        // key, base64 nonce prefix, then the cipher segment size as an int.
                        String streamParam = RequestDataCipher.decrypt(encryptString, requestCode);
                        try {
                            final JSONArray ary = new JSONArray(streamParam);
                            owner.mVideoEncryption = new EncryptionHeader();
                            // optString gives "" for a missing index and optInt gives 0, so a
                            // short array still builds a header unless decoding throws.
                            owner.mVideoEncryption.header = Base64Encoder.decode(ary.optString(0));
                            owner.mVideoEncryption.streamKey = Base64Encoder.decode(ary.optString(1));
                            owner.mVideoEncryption.noncePrefix = Base64Encoder.decode(ary.optString(2));
                            owner.mVideoEncryption.cipherTextSegmentSize = ary.optInt(3);
                        } catch (Exception e) {
                            CameraReport.report(19, 0, owner.mReportMap);
                            owner.mVideoEncryption = null;
                            Logger.log("FaceSubFrag2", "info, videoEncryption parse exception " + e.getMessage(), true);
                        }
                    }
                } else {
                    // Clears the header when the key is absent, so a header from an earlier reply
                    // does not carry over.
                    owner.mVideoEncryption = null;
                }

                if (json.has("s3")) {
                    // getString throws if the value cannot be read as a string; that lands in the
                    // outer catch and ends the whole flow with an error.
                    String s3 = json.getString("s3");
                    if (s3 != null) {
                        String s3Decryp = RequestDataCipher.decrypt(s3, requestCode);
                        // The decrypted JSON is mapped onto S3Parameter, and the period-timeout
                        // dialog is then scheduled from it.
                        owner.mS3Parameter = new Gson().fromJson(s3Decryp, S3Parameter.class);
                        owner.postDelayedS3PeriodTimeOutDialog();
                    }
                }

                // 处理动作，此处的异常不中断后续流程
                try {
                    // A missing or empty livenessAction cannot be recovered from. It reports load
                    // failure 703, shows the toast, and sends the error 500 ms later.
                    if (!json.has("livenessAction") ||
                            TextUtils.isEmpty(json.getString("livenessAction"))) {
                        if (owner.mParentFragment != null) {
                            //info错误，上报加载失败
                            owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                            owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                        }
                        try {
                            // The toast is wrapped on its own, so a failure here still lets the
                            // delayed error callback be posted.
                            ColorUtils4.showToast(owner.getActivity(), "\u53c2\u6570\u9519\u8bef");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is checked inside the delayed task, so a parent or listener
                        // that is gone after 500 ms is skipped.
                        owner.mMainHandler.postDelayed(() -> {
                            if (owner.mParentFragment != null
                                    && owner.mParentFragment.activityYodaProxyListener != null) {
                                owner.mParentFragment.activityYodaProxyListener.onError(requestCode,
                                        new com.meituan.android.yoda.retrofit.Error(-1, "\u53c2\u6570\u9519\u8bef"));
                            }
                        }, 500L);
                        // Returning inside the inner try still leaves onSuccess; the catch below
                        // only handles exceptions, so setVerifyData and the preview are skipped.
                        return;
                    } else {
                        try {
                            String action = json.getString("livenessAction");
                            Logger.log("FaceSubFrag2", "info, livenessAction = " + action, true);
                            // A value such as "2,1,3" becomes the int array {2, 1, 3}; spaces make
                            // Integer.parseInt throw, and the catch below keeps the old sequence.
                            String[] actioSeq = action.split(",");
                            if (actioSeq != null) {
                                // The list is parsed whole before it is assigned, so a bad
                                // entry such as "1,x,3" keeps the old mActionSeq, and
                                // setActionSeq is not called.
                                int[] actionSeq = new int[actioSeq.length];
                                for (int i = 0; i < actioSeq.length; i++) {
                                    actionSeq[i] = Integer.parseInt(actioSeq[i]);
                                }
                                owner.mActionSeq = actionSeq;
                            }
                            // Runs after a good parse, so the camera manager gets the new array.
                            owner.mCameraManager.setActionSeq(owner.mActionSeq);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ignore) {
                }

                // 设置是否录制视频
                if (json.has("videoRecord")) {
                    // Starts at 0, so an unreadable value turns recording off.
                    int videoRecord = 0;
                    // 取值失败时按 0 处理
                    try {
                        videoRecord = json.getInt("videoRecord");
                    } catch (Exception ignore) {
                    }
                    owner.mCameraManager.videoRecord = videoRecord > 0;
                }
                if (json.has("returnImage")) {
                    // getDouble accepts numeric strings too; intValue drops the fraction, so 2.9
                    // gives a return count of 2.
                    Double returnImage = json.getDouble("returnImage");
                    owner.mReturnImageCount = returnImage.intValue();
                }

                // 设置 face detection so 的 aes key
                int faceDetCfg = 0;
                try {
                    if (json.has("imageSecretKey")) {
                        String str = json.getString("imageSecretKey");
                        // The key is decrypted with the request code like the other encrypted
                        // fields; the result is JSON for AESKeys.
                        String data = RequestDataCipher.decrypt(str, requestCode);
                        if (!TextUtils.isEmpty(data)) {
                            owner.mAESKeys = new Gson().fromJson(data, AESKeys.class);
                            FaceLivenessDet det = FaceLivenessManager.getInstance().getDetector();
                            if (det != null && owner.mAESKeys.getEdk() != null) {
                                Logger.log("FaceSubFrag2", "info, face detection set kms edk.", true);
                                int brushFaceWillingness = 0;
                                int flagDetEyeOpen = 0;
                                try {
                                    // faceDetConfig is itself a JSON string inside the prompt. If
                                    // it is missing or cannot be parsed, both flags stay 0.
                                    if (json.has("faceDetConfig")) {
                                        String str2 = json.getString("faceDetConfig");
                                        JSONObject jsonObject2 = new JSONObject(str2);
                                        brushFaceWillingness = jsonObject2.optInt("brushFaceWillingness");
                                        flagDetEyeOpen = jsonObject2.optInt("flagDetEyeOpen");
                                    }
                                } catch (Exception exce2) {

                                }
                                // Passes -1 as the first argument, then the willingness flag, the
                                // edk string's bytes in the platform charset, and the eye-open
                                // flag.
                                FaceLivenessConfig faceLivenessConfig = new FaceLivenessConfig(
                                        -1,
                                        brushFaceWillingness,
                                        owner.mAESKeys.getEdk().getBytes(),
                                        flagDetEyeOpen
                                );
                                faceDetCfg = det.wrapFaceLivenessDetConfigure(faceLivenessConfig);
                                // On -300 the camera is set up again with initCamera and the same
                                // config is tried once more; the second result is final.
                                if(faceDetCfg == -300){
                                    Logger.log("FaceSubFrag2", "retry init livenessDet.", true);
                                    owner.initCamera();
                                    faceDetCfg = det.wrapFaceLivenessDetConfigure(faceLivenessConfig);
                                }
                                Logger.log("FaceSubFrag2", "faceDet so config " + faceDetCfg, true);
                            }
                            // The parsed keys go to the timeout handler whenever decryption gave
                            // text, even if the detector step was skipped.
                            if (owner.mParentFragment != null && owner.mParentFragment.getVerifyTimeoutHandler() != null) {
                                owner.mParentFragment.getVerifyTimeoutHandler().setAESKeys(owner.mAESKeys);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception here keeps whatever faceDetCfg held at that moment, usually 0,
                    // so it still goes through the check below.
                    Logger.log("FaceSubFrag2", "faceDet loading " + e.getMessage(), true);
                }
                // If mDialogBuilder is null, no dialog is shown and the flow goes on to the type
                // and file settings despite the failed setup.
                if (faceDetCfg != 1) {
                    if (owner.mDialogBuilder != null) {
                        if (owner.mDialogBuilder.isShowing()) {
                            owner.mDialogBuilder.dismiss();
                        }
                        // Retry goes through the main handler to dismiss, unblock and call info()
                        // again. Cancel sets isPressedCloseDialog and leaves the screen through
                        // back navigation.
                        owner.mDialogBuilder.create(owner.getContext(), CommonDialog.MODE.CONFIRM)
                                .setMessage(ColorUtils4.getString(R.string.yoda_face_config_param_error), 17)
                                .setVisibility(View.GONE)
                                .setPositiveButton(ColorUtils4.getString(R.string.yoda_face_verify_retry), Gravity.CENTER,
                                        v -> owner.mMainHandler.post(() -> {
                                            Logger.log("FaceSubFrag2", "faceDet so config onError, click retry button.", true);
                                            owner.mDialogBuilder.dismiss();
                                            owner.verifyFlowBlock = false;
                                            owner.info();
                                        }))
                                .setNegativeButton(ColorUtils4.getString(R.string.yoda_dialog_cancel), Gravity.CENTER, v -> {
                                    owner.mDialogBuilder.dismiss();
                                    owner.verifyFlowBlock = false;
                                    owner.isPressedCloseDialog = true;
                                    if (owner.getActivity() != null) {
                                        owner.getActivity().onBackPressed();
                                    }
                                })
                                .show();
                        // Blocks the verify flow while the dialog is up. The timeout dialog is
                        // reset, and the return skips the remaining settings and the preview.
                        owner.verifyFlowBlock = true;
                        owner.resetFaceDetectTimeOutDialog();
                        return;
                    }
                }

                // 处理类型
                if (json.has("feLiveType")) {
                    // getString throws if the value is not a string, which ends the flow through
                    // the outer catch with an immediate error.
                    String feLiveType = json.getString("feLiveType");
                    owner.mFeLiveType = new LiveTypeFlags(feLiveType);
                    owner.mCameraManager.setFeLiveType(owner.mFeLiveType);
                }

                // 列表大小
                if (json.has("fileListLimitV2")) {
                    // When the key is absent, the camera manager gets 0 but mFileLimit keeps its
                    // earlier value.
                    owner.mFileLimit = json.optInt("fileListLimitV2", 0);
                    owner.mCameraManager.setFileLimit(owner.mFileLimit);
                } else {
                    owner.mCameraManager.setFileLimit(0);
                }

                // 文件正则表达式
                if (json.has("fileRegex")) {
                    // An absent key clears the regex to "" so an earlier pattern does not carry
                    // over.
                    String regEx = json.optString("fileRegex", "");
                    owner.mCameraManager.setFileRegex(regEx);
                }else {
                    owner.mCameraManager.setFileRegex("");
                }
            } catch (Exception e) {
                // Unlike the missing-livenessAction path, this reports the error to the listener
                // at once, with no toast and no delay. It then returns before
                // setVerifyData and the preview check below.
                if (owner.mParentFragment != null) {
                    //info错误，上报加载失败
                    owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                    // Any JSON error from getInt, getString or getDouble above reaches here, for
                    // example "specified" holding a non-numeric string.
                    owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                    if (owner.mParentFragment.activityYodaProxyListener != null) {
                        owner.mParentFragment.activityYodaProxyListener.onError(requestCode,
                                new com.meituan.android.yoda.retrofit.Error(-1, "\u53c2\u6570\u9519\u8bef"));
                    }
                }
                // Ends onSuccess at once; the camera manager gets no verify data and no preview is
                // scheduled.
                return;
            }
        } else {
            //info错误，上报加载失败
            if (owner.mParentFragment != null) {
                // A reply without data reports 703 and sends the delayed error, but it does not
                // return. It goes on to setVerifyData and the preview check using earlier values.
                owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
            }
            try {
                // Same fixed message as the livenessAction failure path; a failing toast does not
                // block the error callback.
                ColorUtils4.showToast(owner.getActivity(), "\u53c2\u6570\u9519\u8bef");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The 500 ms delay matches the livenessAction path; the listener is looked up again
            // when the task runs.
            owner.mMainHandler.postDelayed(() -> {
                if (owner.mParentFragment != null
                        && owner.mParentFragment.activityYodaProxyListener != null) {
                    owner.mParentFragment.activityYodaProxyListener.onError(requestCode,
                            new com.meituan.android.yoda.retrofit.Error(-1, "\u53c2\u6570\u9519\u8bef"));
                }
            }, 500L);
        }

        if (owner.mCameraManager != null) {
            // Passes the owner's own request code and action, not the requestCode argument, so the
            // camera manager uses the fragment's current verify data.
            owner.mCameraManager.setVerifyData(owner.mRequestCode, owner.mAction);
        }

        // The preview only starts when "specified" was above 0 in this or an earlier reply.
        // Otherwise the camera stays idle after a successful reply.
        if (owner.mSpecificAction > 0) {
            if (owner.mActionSeq != null && owner.mActionSeq.length > 0) {
                // The first parsed action wins over the specified value. For example, with
                // livenessAction "3,1" and specified 2, setWhich(3) is called.
                owner.mCameraManager.setWhich(owner.mActionSeq[0]);
            } else {
                owner.mCameraManager.setWhich(owner.mSpecificAction);
            }
            // Delayed 200 ms. Visibility is checked when the task runs, so a fragment paused in
            // between only logs and does not open the camera.
            owner.mMainHandler.postDelayed(() -> {
                try {
                    Logger.log("FaceSubFrag2", "info.onSuccess, start preview.", true);
                    if (owner.isUserVisible()) {
                        owner.mCameraManager.startPreview();
                    } else {
                        Logger.log("FaceSubFrag2",
                                "info.onSuccess, prepare start preview, but activity paused. requestCode = "
                                        + owner.mRequestCode, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing startPreview is reported as load failure 707, but the task goes
                    // on, so the start time is still set and the load is still marked finished.
                    if (owner.mParentFragment != null) {
                        owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 707);
                    }
                }
                // Set whether or not the preview started, marking the start of the liveness step
                // for later timing.
                owner.startLivenessVerifyTime = System.currentTimeMillis();
                if (owner.mParentFragment != null) {
                    owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                }
            }, 200);
        }
    }

    /**
     * Picks a dialog from three branches: errors processErrorWithRefresh accepts, errors
     * processError accepts, and all others. Each cancel path reports 704 for a network error and
     * 703 otherwise before handing off to the owner.
     */
    @Override
    public void onError(final String requestCode, @NonNull final com.meituan.android.yoda.retrofit.Error error) {
        Logger.log("FaceSubFrag2", "info.onError, requestCode = " + requestCode, true);
        // Called before any dialog, just as in onSuccess.
        owner.idle();

        List<String> icons = null;
        // Icons are only set for face error codes, using the error's own list or the owner's
        // defaults. Other errors pass null to setIcons.
        if (ErrorCodes.isFaceCode(error.code)) {
            if (error.icons != null && !error.icons.isEmpty()) {
                icons = error.icons;
            } else {
                icons = owner.getDefaultTipsIcons();
            }
        }

        // This branch shows the server's error message. Retry stops the preview before calling
        // info() again, so the camera restarts from the new reply.
        if (owner.processErrorWithRefresh(requestCode, error)) {
            // Blocks the flow while this dialog is up; both buttons clear the block before
            // continuing.
            owner.verifyFlowBlock = true;
            if (owner.mDialogBuilder.isShowing()) {
                owner.mDialogBuilder.dismiss();
            }
            // mDialogBuilder is used here without a null check, unlike the other two branches.
            owner.mDialogBuilder.create(owner.getContext(), CommonDialog.MODE.CONFIRM)
                    .setMessage(error.message, 17)
                    .setVisibility(View.GONE)
                    .setNegativeButton(owner.cancelActionTitle, Gravity.CENTER, v -> {
                        if (owner.mParentFragment != null) {
                            if (owner.mParentFragment.isNetError(error)) {
                                owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 704);
                            } else {
                                owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                            }
                            owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                        }
                        owner.mDialogBuilder.dismiss();
                        owner.verifyFlowBlock = false;
                        owner.handleInfoErrorDialogCancelPressed();
                    })
                    .setPositiveButton(ColorUtils4.getString(R.string.yoda_face_verify_retry), Gravity.CENTER,
                            v -> owner.mMainHandler.post(() -> {
                                Logger.log("FaceSubFrag2", "info.onError, click retry button.", true);
                                owner.mDialogBuilder.dismiss();
                                owner.verifyFlowBlock = false;
                                owner.mCameraManager.stopPreview();
                                owner.info();
                            }))
                    .setIcons(icons)
                    .show();
        } else if (owner.processError(requestCode, error, false)) {
            // Resets the face-detect timeout dialog before this dialog appears, so the two do not
            // overlap.
            owner.resetFaceDetectTimeOutDialog();
            if (owner.mDialogBuilder != null) {
                if (owner.mDialogBuilder.isShowing()) {
                    owner.mDialogBuilder.dismiss();
                }
                // The cancel title is read once, when the dialog is built.
                String tips = owner.cancelActionTitle;
                owner.mDialogBuilder.create(owner.getContext(), CommonDialog.MODE.CONFIRM)
                        .setMessage(ColorUtils4.getString(R.string.yoda_net_check_error_tips2), 17)
                        .setVisibility(View.GONE)
                        .setPositiveButton(ColorUtils4.getString(R.string.yoda_face_verify_retry), Gravity.CENTER, v -> {
                            // Retry here calls info() directly from the click, without stopping
                            // the preview or posting to the handler, and leaves the flow blocked.
                            owner.verifyFlowBlock = true;
                            owner.info();
                        })
                        .setNegativeButton(tips, Gravity.CENTER, v -> {
                            if (owner.mParentFragment != null) {
                                if (owner.mParentFragment.isNetError(error)) {
                                    owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 704);
                                } else {
                                    owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                                }
                                owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                            }
                            // Cancel reports the load result, dismisses, ends with the flow
                            // unblocked, and lets the owner handle the cancel.
                            owner.verifyFlowBlock = true;
                            owner.mDialogBuilder.dismiss();
                            owner.verifyFlowBlock = false;
                            owner.handleInfoErrorDialogCancelPressed();
                        })
                        .setIcons(icons)
                        .show();
            }
        } else {
            // Marks the error as needing user action before it may be forwarded to the listener
            // from the positive button.
            error.YODErrorUserInteractionKey = 1;
            owner.verifyFlowBlock = true;
            if (owner.mDialogBuilder != null) {
                if (owner.mDialogBuilder.isShowing()) {
                    owner.mDialogBuilder.dismiss();
                }
                // The negative button here uses the help title, but it does the same
                // report-and-cancel as the other branches.
                owner.mDialogBuilder.create(owner.getContext(), CommonDialog.MODE.CONFIRM)
                        .setMessage(error.message, 17)
                        .setVisibility(View.GONE)
                        .setNegativeButton(ColorUtils4.getString(R.string.yoda_face_verify_help), Gravity.CENTER, v -> {
                            if (owner.mParentFragment != null) {
                                if (owner.mParentFragment.isNetError(error)) {
                                    owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 704);
                                } else {
                                    owner.mParentFragment.reportPageLoadFail("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                                }
                                owner.mParentFragment.reportPageLoadFinished("yoda_face_verify_launch_status", "face_fragment2");
                            }
                            owner.mDialogBuilder.dismiss();
                            owner.verifyFlowBlock = false;
                            owner.handleInfoErrorDialogCancelPressed();
                        })
                        .setPositiveButton(owner.errorActionTitle, Gravity.CENTER, v -> {
                            // The positive button opens errorActionJumpURL first, then forwards
                            // the same error object to the listener, carrying the flag set above.
                            owner.mDialogBuilder.dismiss();
                            owner.verifyFlowBlock = false;
                            owner.jumpCustomerKNBUrl(owner.errorActionJumpURL);
                            if (owner.mParentFragment != null
                                    && owner.mParentFragment.activityYodaProxyListener != null) {
                                owner.mParentFragment.activityYodaProxyListener.onError(requestCode, error);
                            }
                        })
                        .setIcons(icons)
                        .show();
            }
        }
    }
}
