/*
 * Handles a call from a web page's JS bridge that either starts video shooting or reopens the
 * preview of a video shot earlier, and answers the page through jsCallback. exec checks the call's
 * arguments, host and activity, starts the upload manager if it is not running, and configures the
 * shared VideoRecordController singleton from the argument JSON before registering a callback with
 * it. The mode argument picks the path: shootVideo hands off to the shooting flow, while any other
 * value reopens the preview for the local video named in lastResult. Results return through the
 * callback, where buildResult turns the finished upload task into the JSON the page receives.
 */
package com.meituan.poi.video.jshandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.poi.video.util.MssUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InspectCallback2;
import unnamed.PermissionTokenResolver;
import unnamed.RequestUtils;
import unnamed.VideoLogger;
import unnamed.VideoModelHolder;
import unnamed.VideoPageJumper;
import unnamed.VideoRecordController;
import unnamed.WatermarkUtil;

public class PoiVideoJsHandler extends BaseJsHandler {
    public static final int REQUEST_STORAGE_AND_CAMERA_PERMISSION = 10000;

    public static final String MODE_RENTER = "reEnter";

    public static final String MODE_SHOOT_VIDEO = "shootVideo";

    /**
     * Sent to the page as sceneInfo.videoSdkVersion in buildResult.
     */
    public static final int SDK_VERSION = 2;

    public static final String VALUE_TRUE = "true";

    public static final String VALUE_FALSE = "false";

    /**
     * Key for the mode argument; when it is absent, exec uses MODE_SHOOT_VIDEO.
     */
    public static final String KEY_SOURCE_MODE = "mode";

    public static final String KEY_SCENE_TOKEN = "sceneToken";

    /**
     * Read as a string: only "true", in any case, enables location, and a missing key counts as
     * true.
     */
    public static final String KEY_REQUIRE_LOCATION = "requireLocation";

    /**
     * Object passed to the controller's setParams; its clientType entry becomes the merchant name.
     */
    public static final String KEY_EXTRA_INFO = "appendInfo";

    /**
     * Object from an earlier result; in re-enter mode, its url.localVideoUrl names the video to
     * preview.
     */
    public static final String KEY_LAST_RESULT = "lastResult";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = PoiVideoJsHandler.class.getSimpleName();


    /**
     * Held weakly so the handler does not keep the activity alive.
     */
    public WeakReference<Activity> mActivity;
    /**
     * Mode from the latest exec call, compared case-insensitively with MODE_SHOOT_VIDEO.
     */
    public String mode;

    static {
        com.meituan.android.paladin.a.c(5768779293168124495L);
    }

    @Override
    public String getSignature() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 190142)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 190142);
        }
        return "uoViS9OUf3n7L5lttnlA4b1Fi6TksZwbsNhng8ZwUJ501TGU/aN27O8w6r3eFCs6QKGLBMXRPe8MlE5tkC/1yg==";
    }


    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5348252)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5348252);
            return;
        }
        // Each guard reports 1004 and returns before any state is touched. The first two go through
        // the controller; a missing activity is told to this call's caller directly.
        if (jsBean() == null || jsBean().argsJson == null) {
            VideoRecordController.getInstance().onError(1004, "internal error, no params.");
            return;
        }
        if (jsHost() == null) {
            VideoRecordController.getInstance().onError(1004, "internal error, no host.");
            return;
        }
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError("internal error, context null.", 1004);
            return;
        }

        // Started only when it reports it is not started, so repeated calls reuse the running
        // manager; its debug flag mirrors the app's debuggable bit.
        if (!VideoUploadManager.getInstance().isStarted()) {
            boolean isDebug = isApkInDebug(activity);
            VideoUploadManager.getInstance().start(activity, isDebug);
        }

        // parse arg
        mActivity = new WeakReference<>(activity);
        // Defaults to shootVideo when the key is missing; any other value, not only reEnter, takes
        // the re-enter path below.
        mode = jsBean().argsJson.optString(KEY_SOURCE_MODE, MODE_SHOOT_VIDEO);

        // init control
        VideoRecordController.getInstance().init(activity);
        // Enter type is 0 for shooting and 1 for any other mode.
        VideoRecordController.getInstance().setEnterType(
                MODE_SHOOT_VIDEO.equalsIgnoreCase(mode) ? 0 : 1);
        // A missing key or a JSON boolean true gives "true" and enables location; "false", "yes"
        // or "1" disable it.
        VideoRecordController.getInstance().setNeedLocation(VALUE_TRUE.equalsIgnoreCase(jsBean().argsJson.optString(KEY_REQUIRE_LOCATION, VALUE_TRUE)));
        // optJSONObject yields null when lastResult is absent or not an object; re-enter mode
        // reads it back below.
        VideoRecordController.getInstance().setExtraJson(jsBean().argsJson.optJSONObject(KEY_LAST_RESULT));
        VideoRecordController.getInstance().setParams(jsBean().argsJson.optJSONObject(KEY_EXTRA_INFO));

        // Must follow setParams, because clientType is read from the appendInfo object that was
        // just stored.
        RequestUtils.setMerchantName(VideoRecordController.getInstance().getParamString("clientType"));

        // optString without a default gives an empty string when sceneToken is missing.
        PermissionTokenResolver.setOverride(jsBean().argsJson.optString(KEY_SCENE_TOKEN));

        // set callback
        InspectCallback2 callback = new InspectCallback2() {
            @Override
            public void onError(int errorCode, String info) {
                VideoLogger.logWarning(TAG, "onError");
                // Sends the recorder's message with the code.
                jsCallbackError(info, errorCode);
            }

            @Override
            public void onResult(int resultCode, VideoUploadTask taskId, long shootDuration) {
                VideoLogger.logWarning(TAG, "onSuccess");
                try {
                    JSONObject videoInfo = buildResult(taskId, shootDuration);
                    if (videoInfo == null) {
                        jsCallbackError("on success but videoInfo is null", 1000);
                    } else {
                        jsCallback(videoInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsCallbackError(e.toString(), 1000);
                }
            }

        };
        VideoRecordController.getInstance().addListener(callback);
        // begin !
        if (MODE_SHOOT_VIDEO.equalsIgnoreCase(mode)) {
            shootVideo(jsHost().getActivity());
        } else {
            try {
                // Re-enter expects lastResult to carry url.localVideoUrl, the shape buildResult
                // produces. A JSONException is reported to the JS caller as code 1000.
                reEnter(jsHost().getActivity(), (String) (((JSONObject) VideoRecordController.getInstance().getExtraJson().get("url")).get("localVideoUrl")));
            } catch (JSONException e) {
                e.printStackTrace();
                jsCallbackError(e.toString(), 1000);
            }
        }

    }



    /**
     * Does nothing for a null activity; otherwise hands off to ShopVideoGuideHandler with false as
     * its second argument.
     */
    public static void shootVideo(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6055496)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6055496);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "begin shootVideo");
        ShopVideoGuideHandler.beginShootVideo(activity, false);
    }

    /**
     * Loads the video model for fullPath into the shared holder, then opens the shoot-type
     * preview. A failure while loading is only printed, so the preview still opens with whatever
     * model the holder already had.
     */
    public static void reEnter(Activity activity, String fullPath) {
        Object[] objArr = {activity, fullPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12485583)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12485583);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logWarning(TAG, "begin reEnter");
        try {
            VideoModelHolder.getInstance().setVideoModel(VideoRecordController.getInstance().getVideoModel(fullPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoPageJumper.jumpToPreview(activity, "previewTypeShoot", "", false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3312184)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3312184);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Null or empty input gives an empty object; text that fails to parse gives null after the
     * error is printed. For example, "" yields {}, '{"a":1}' yields an object with a = 1, and
     * "abc" yields null.
     */
    private JSONObject buildReEnterObject(String userObject) {
        Object[] objArr = {userObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9543571)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9543571);
        }
        JSONObject jsonObject = null;
        if (userObject == null || userObject.isEmpty()) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(userObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns null when the task is null or its processed path is null or empty, and the callback
     * reports that as an error. Otherwise the JSON has resultCode 0 and the parts extraInfo, url,
     * sceneInfo and stepInfo, each filled from the task's getters as written here.
     */
    public static JSONObject buildResult(VideoUploadTask taskId, long shootLength) throws JSONException {
        Object[] objArr = {taskId, Long.valueOf(shootLength)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7689585)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7689585);
        }
        VideoLogger.logDebug(TAG, "buildResult");
        if (taskId == null || taskId.getProcessedPath() == null || taskId.getProcessedPath().isEmpty()) {
            VideoLogger.logWarning(TAG, "buildResult but info is null");
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("resultCode", 0);
        JSONObject extraInfo = new JSONObject();
        String watermarkXML = "";
        // Coordinates and a watermark are added only when a location exists and its status code is
        // 0. Otherwise the watermark stays empty and is still passed to MssUtil.getVideoUrl.
        if (taskId.getLocation() != null && taskId.getLocation().getStatusCode() == 0) {
            extraInfo.put("latitude", taskId.getLocation().getLatitude());
            extraInfo.put("longitude", taskId.getLocation().getLongitude());
            extraInfo.put("coordinate", "gcj02");
            watermarkXML = WatermarkUtil.buildWatermark(taskId.getProcessedPath(), taskId.getLocation().getLatitude(), taskId.getLocation().getLongitude());
        } else {
            VideoLogger.logWarning(TAG, "buildResult but location is null.");
        }
        extraInfo.put("endtime", taskId.getDescription());
        result.put("extraInfo", extraInfo);
        JSONObject url = new JSONObject();
        url.put("videoUrl", MssUtil.getVideoUrl(taskId.getProcessedPath(), watermarkXML));
        url.put("imgUrl", taskId.getThumbnailPath());
        // exec reads back this field from lastResult in re-enter mode, so the page can send this
        // result object back unchanged.
        url.put("localVideoUrl", taskId.getFullPath());
        result.put("url", url);
        JSONObject sceneInfo = new JSONObject();
        sceneInfo.put("moveRate", taskId.getSpeed());
        sceneInfo.put("accelerate", taskId.getAccuracy());
        sceneInfo.put("videoSdkVersion", SDK_VERSION);
        sceneInfo.put("videoShopType", taskId.getRemoteUrl());
        sceneInfo.put("videoLength", taskId.getMode());
        sceneInfo.put("videoShootLength", shootLength);
        // identityResult is set, as the extras' string form, only when the extras are non-empty.
        if (taskId.getExtras() != null && taskId.getExtras().length() > 0) {
            sceneInfo.put("identityResult", taskId.getExtras().toString());
        }
        result.put("sceneInfo", sceneInfo);
        result.put("stepInfo", taskId.getStepsJson());
        return result;
    }

    private void jsCallbackError(String error, int errorCode) {
        Object[] objArr = {error, Integer.valueOf(errorCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9739314)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9739314);
            return;
        }
        // Sends status "fail", errorMessage and resultCode through the same jsCallback used for
        // success; if a put fails, the object is sent with the fields added so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "fail");
            obj.put("errorMessage", error);
            obj.put("resultCode", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback(obj);
    }

    public static boolean isApkInDebug(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1905341)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1905341)).booleanValue();
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the app's flags; any exception, such as one from a
            // null context, yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


}
