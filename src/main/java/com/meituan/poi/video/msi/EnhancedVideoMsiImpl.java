/*
 * Bridges the MSI video call to the shared video recording and upload singletons, and reports the
 * outcome back through the caller's callback. openEnhancedVideo checks its inputs and starts the
 * upload manager if it is not yet running. It then configures VideoRecordController, registers a
 * listener, and posts the shooting or re-entry step to the main looper. Listener results pass
 * through handleResult, either directly or via notifyFailure, which turns the result JSON into a
 * response or a failure code. The posted runnable reads the activityRef and mode fields when it
 * runs, so it sees the values stored by the latest call.
 */
package com.meituan.poi.video.msi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.poi.video.jshandler.PoiVideoJsHandler;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.InspectCallback2;
import unnamed.MsiContext2;
import unnamed.PermissionTokenResolver;
import unnamed.PoiVideoStorage;
import unnamed.RequestUtils;
import unnamed.VideoLogger;
import unnamed.VideoRecordController;

public class EnhancedVideoMsiImpl extends IBaseBizAdaptor {

    public WeakReference<Activity> activityRef;
    public String mode;
    public Handler handler;

    public EnhancedVideoMsiImpl() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Flattens every value to its String.valueOf form, so numbers and nested maps arrive as
     * strings and a null value becomes "null". An entry whose put throws is skipped, and a null
     * map yields an empty object.
     */
    private static JSONObject mapToJson(Map<String, Object> params) {
        JSONObject ret = new JSONObject();
        if (params == null) {
            return ret;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                ret.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 回调msi，结束jsapi
     */
    private void handleResult(ApiCallback<EnhancedVideoResponse> callback, JSONObject videoInfo) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject ret = videoInfo;
            // A missing result is treated as a failure, so with no resultCode it falls through to
            // onFail(1001, "").
            if (null == ret) {
                ret = new JSONObject();
                ret.put("status", "fail");
            }
            // Any status other than "fail", including an empty one, is reported as success.
            if ("fail".equals(ret.optString("status"))) {
                callback.onFail(ret.optInt("resultCode", 1001), ret.optString("errorMessage", ""));
            } else {
                EnhancedVideoResponse response = new EnhancedVideoResponse();
                response.status = ret.optString("status", "");
                // Each optional section that is absent or not of the expected JSON type is passed
                // to the converter as null.
                response.url = PoiVideoStorage.jsonObjectToMap(ret.optJSONObject("url"));
                response.resultCode = ret.optInt("resultCode", 0);
                response.extraInfo = PoiVideoStorage.jsonObjectToMap(ret.optJSONObject("extraInfo"));
                response.detectInfo = PoiVideoStorage.jsonObjectToMap(ret.optJSONObject("detectInfo"));
                response.stepInfo = PoiVideoStorage.jsonArrayToList(ret.optJSONArray("stepInfo"));
                response.sceneInfo = PoiVideoStorage.jsonObjectToMap(ret.optJSONObject("sceneInfo"));
                callback.onSuccess(response);
            }
        } catch (JSONException e) {
            callback.onFail(1000, "JSONException when return");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes errors through the same JSON path as real results, so notifyFailure(cb, "x", 7) ends
     * in cb.onFail(7, "x").
     */
    private void notifyFailure(ApiCallback<EnhancedVideoResponse> callback, String errorInfo, int errorCode) {
        JSONObject retInfo = new JSONObject();
        try {
            retInfo.put("status", "fail");
            retInfo.put("errorMessage", errorInfo);
            retInfo.put("resultCode", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleResult(callback, retInfo);
    }

    @Override
    public void openEnhancedVideo(MsiContext2 msiContext, EnhancedVideoParams params, ApiCallback<EnhancedVideoResponse> callback) {
        // These early failures call the callback directly with 1004, and the adaptor's onFail
        // passes that code through unchanged.
        if (params == null) {
            callback.onFail(1004, "internal error, no params.");
            return;
        }
        Activity context = msiContext.getActivity();
        if (context == null) {
            callback.onFail(1004, "internal error, context null.");
            return;
        }
        // The upload manager is started once per process, using the debug flag derived from the
        // calling activity.
        if (!VideoUploadManager.getInstance().isStarted()) {
            boolean isDebug = PoiVideoJsHandler.isApkInDebug(context);
            VideoUploadManager.getInstance().start(context, isDebug);
        }
        // A weak reference, so the posted runnable does not keep the activity alive; get() can
        // return null if the activity has been collected.
        activityRef = new WeakReference(context);
        mode = TextUtils.isEmpty(params.mode) ? "shootVideo" : params.mode;
        VideoRecordController.getInstance().init(context);
        // 拍摄模式为0，其他模式（重新进入）为1
        VideoRecordController.getInstance().setEnterType("shootVideo".equalsIgnoreCase(mode) ? 0 : 1);
        // An empty requireLocation means location is required; any other text except "true" (in
        // any case) turns it off.
        VideoRecordController.getInstance().setNeedLocation("true".equalsIgnoreCase(TextUtils.isEmpty(params.requireLocation)?"true":params.requireLocation));
        VideoRecordController.getInstance().setExtraMap(params.lastResult);
        VideoRecordController.getInstance().setParams(mapToJson(params.appendInfo));
        RequestUtils.setMerchantName(VideoRecordController.getInstance().getParamString("clientType"));
        // An empty sceneToken falls back to the literal "sceneToken" as the override.
        String sceneToken = TextUtils.isEmpty(params.sceneToken) ? "sceneToken" : params.sceneToken;
        PermissionTokenResolver.setOverride(sceneToken);
        // Both listener paths end the call: onResult builds the result JSON, and a null result or
        // a JSON error becomes code 1000.
        VideoRecordController.getInstance().addListener(new InspectCallback2() {
            @Override
            public void onResult(int errorCode, VideoUploadTask videoInfo, long timecost) {
                VideoLogger.logWarning("EnhancedVideoMsiImpl", "onSuccess");
                try {
                    JSONObject ret = PoiVideoJsHandler.buildResult(videoInfo, timecost);
                    if (ret == null) {
                        notifyFailure(callback, "on success but videoInfo is null", 1000);
                        return;
                    }
                    handleResult(callback, ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(callback, e.toString(), 1000);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                VideoLogger.logWarning("EnhancedVideoMsiImpl", "onError");
                notifyFailure(callback, errorInfo, errorCode);
            }
        });
        // Posting defers the recorder launch until after this method has returned and the listener
        // is in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("shootVideo".equalsIgnoreCase(mode)) {
                    PoiVideoJsHandler.shootVideo(activityRef.get());
                } else {
                    try {
                        // Expects the extra map to hold a "url" map with a "localVideoUrl" string.
                        // A missing entry or a wrong type throws, and the catch reports that as
                        // code 1000.
                        PoiVideoJsHandler.reEnter(activityRef.get(), (String) ((Map) VideoRecordController.getInstance().getExtraMap().get("url")).get("localVideoUrl"));
                    } catch (Exception e) {
                        notifyFailure(callback, "Exception when reEnter:" + e.toString(), 1000);
                    }
                }
            }
        });
    }
}
