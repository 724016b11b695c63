package com.meituan.poi.camera.msi;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.poi.base.IBaseBizAdaptor;
import com.meituan.msi.poi.base.OpenEnhancedCameraParam;
import com.meituan.msi.poi.base.OpenEnhancedCameraResponse;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.anticheat.AntiCheatBin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import com.meituan.poi.camera.anticheat.AntiCheatManager;
import unnamed.CardScanner;
import unnamed.EnhancedCameraUtil;
import unnamed.ImageUtils3;
import unnamed.MsiContext2;
import unnamed.MsiCustomContext;
import unnamed.PicassoHelper;
import unnamed.RecognizeConfig;
import unnamed.RecognizeListener;
import unnamed.SdkConfig;
import unnamed.TokenRegistry;

/**
 * Base adaptor that holds a main-thread Handler, shared by every permission callback it creates,
 * and a set of numeric error codes assigned in the constructor.
 */
public abstract class BaseBizAdaptorImpl extends IBaseBizAdaptor {

    /**
     * Static hook consulted by every PatchProxy guard in this class; each guarded method checks it
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main Looper, so runnables posted here run on the UI thread; the scan is started
     * through it once permissions are granted.
     */
    public Handler mainHandler;

    /**
     * Codes 501 to 506 are assigned in the constructor; the failure paths below pass 503, 505 and
     * 506 as literals, plus 440 for an empty sceneToken.
     */
    public int errorCodeInvalidInput;
    public int errorCodeInvalidState;
    public int errorCodeCameraPermission;
    public int errorCodeNotSupported;
    public int errorCodeFailure;
    public int errorCodeStoragePermission;

    public BaseBizAdaptorImpl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this method id, the dispatched implementation replaces the
        // body, so the handler and the codes are never assigned here.
        if (PatchProxy.isSupport(args, this, redirect, 7440001)) {
            PatchProxy.accessDispatch(args, this, redirect, 7440001);
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        errorCodeInvalidInput = 501;
        errorCodeInvalidState = 502;
        errorCodeCameraPermission = 503;
        errorCodeNotSupported = 504;
        errorCodeFailure = 505;
        errorCodeStoragePermission = 506;
    }

    // 从参数Map中取值，取不到时返回默认值
    private String getParamValue(Object data, String key, String defulat) {
        Object[] args = {data, key, defulat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns toString of the entry only when data is a Map, key is non-empty and the entry is
        // non-null; e.g. {sceneToken: 12} with key sceneToken gives "12", while a missing key
        // gives defulat.
        return PatchProxy.isSupport(args, this, redirect, 114994) ? (String) PatchProxy.accessDispatch(args, this, redirect, 114994) : (!(data instanceof Map) || key == null || key.isEmpty() || ((Map) data).get(key) == null) ? defulat : ((Map) data).get(key).toString();
    }

    // 将图片复制到临时目录，返回wdfile://路径
    private String prepareImagePath(Activity activity, String sceneToken, String imagePath, final MsiContext2 msiContext) {
        Object[] args = {activity, sceneToken, imagePath, msiContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6543475)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6543475);
        }
        // A null path yields an empty local id instead of an exception.
        if (imagePath == null) {
            return "";
        }
        String tmpDir = msiContext.getFileConfig().getTmpDir();
        File file = new File(imagePath);
        if (file.getParentFile() == null || !TextUtils.equals(file.getParentFile().getAbsolutePath() + File.separator, tmpDir)) {
            String digest = "";
            String suffix = "";
            InputStream inputStream = null;
            if (imagePath.startsWith("content://")) {
                Uri uri = Uri.parse(imagePath);
                try {
                    inputStream = Privacy.createContentResolver(activity, sceneToken).openInputStream(uri);
                    String mimeType = Privacy.createContentResolver(activity, sceneToken).getType(uri);
                    if (inputStream == null) {
                        return "";
                    }
                    if (mimeType != null) {
                        // The MIME subtype becomes the suffix, e.g. image/png gives .png; a null
                        // MIME type leaves the suffix empty.
                        suffix = "." + mimeType.replace("image/", "");
                    }
                    digest = PicassoHelper.getStreamDigest(inputStream);
                    inputStream = Privacy.createContentResolver(activity, sceneToken).openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                suffix = PicassoHelper.getFileExtension(imagePath);
                digest = PicassoHelper.getFileDigest(new File(imagePath));
            }
            // The name depends on the content, so the same image always maps to the same tmp file,
            // e.g. digest ab12 with suffix .jpg gives tmp_ab12.jpg.
            String fileName = "tmp_" + digest + suffix;
            String absolutePath = new File(msiContext.getFileConfig().getTmpDir(), fileName).getAbsolutePath();
            return (inputStream != null ? PicassoHelper.copyStream(inputStream, absolutePath) : PicassoHelper.copyFile(imagePath, absolutePath, EnhancedCameraConfig.getInstance().getModelDir())) ? "wdfile://" + fileName : imagePath;
        }
        return "wdfile://" + file.getName();
    }

    //开启摄像头获取图片必要配置拉起相机调用recognize识别
    private void recognizeAndRespond(final Activity activity, final ApiCallback<OpenEnhancedCameraResponse> callback, final MsiContext2 msiContext) {
        Object[] args = {activity, callback, msiContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13880058)) {
            PatchProxy.accessDispatch(args, this, redirect, 13880058);
            return;
        }
        // The scene code becomes the recognition mode, the biz key becomes the model path and the
        // debug flag turns on verbose output.
        RecognizeConfig config = new RecognizeConfig.Builder()
                .setChannel(9)
                .setMode(EnhancedCameraConfig.getInstance().getSceneCode())
                .setModelPath(EnhancedCameraConfig.getInstance().getBizKey())
                .setMaxSize(1)
                .setMinSize(2)
                .setVerbose(EnhancedCameraConfig.getInstance().isDebugEnabled())
                .setExtra(null).build();
        // onError, onResult and onCancel each answer the callback at most once and then unregister
        // this listener from the CardScanner singleton; onStart and onFinish do nothing.
        EnhancedCameraUtil.startScan(new RecognizeListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    // Every scanner error is reported as 505 with the scanner's message; the
                    // scanner's own code is not passed on.
                    callback.onFail(505, message);
                }
                CardScanner.getInstance().unregisterListener(this);
            }

            @Override
            public void onResult(int code, RecognizeResult recognizeResult) {
                // The captured photo comes from the AntiCheatManager singleton, not from
                // recognizeResult; a missing bin or an empty image path is reported as a 505
                // failure.
                AntiCheatBin antiCheatBin = AntiCheatManager.getInstance().getAntiCheatBin();
                if (antiCheatBin == null || antiCheatBin.getImgPath() == null || antiCheatBin.getImgPath().isEmpty()) {
                    if (callback != null) {
                        callback.onFail(505, "return empty picture");
                    }
                    CardScanner.getInstance().unregisterListener(this);
                } else {
                    if (callback != null) {
                        String prepareImagePath = BaseBizAdaptorImpl.callPrepareImagePath(BaseBizAdaptorImpl.this, activity, EnhancedCameraConfig.getInstance().getModelDir(), antiCheatBin.getImgPath(), msiContext);
                        OpenEnhancedCameraResponse openEnhancedCameraResponse = new OpenEnhancedCameraResponse();
                        openEnhancedCameraResponse.images = new ArrayList<>();
                        OpenEnhancedCameraResponse.Images images = new OpenEnhancedCameraResponse.Images();
                        images.localId = prepareImagePath;
                        openEnhancedCameraResponse.images.add(images);
                        // extraInfo carries the capture pose and heading; a JSONException only
                        // prints its trace, and the partly filled object is still sent.
                        JSONObject extraInfo = new JSONObject();
                        try {
                            extraInfo.put("zoom", antiCheatBin.getImgZoom());
                            extraInfo.put("pitch", antiCheatBin.getImgPitch());
                            extraInfo.put("yaw", antiCheatBin.getImgYam());
                            extraInfo.put("pitch", antiCheatBin.getImgPitch());
                            extraInfo.put("roll", antiCheatBin.getImgRoll());
                            extraInfo.put("magneticHeading", antiCheatBin.getImgDirection());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        openEnhancedCameraResponse.extraInfo = extraInfo;
                        // detectInfo is the JSON form of the same AntiCheatBin, produced by
                        // EnhancedCameraUtil.
                        openEnhancedCameraResponse.detectInfo = EnhancedCameraUtil.getAntiCheatJson(antiCheatBin);
                        callback.onSuccess(openEnhancedCameraResponse);
                    }
                    CardScanner.getInstance().unregisterListener(this);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFail(505, "cancel");
                }
                CardScanner.getInstance().unregisterListener(this);
            }

            @Override
            public void onFinish() {
            }
        }, activity, config);
    }

    /**
     * Captures what is needed either to report a denial or to start the scan once the permission
     * guard answers.
     */
    static class PermissionResultHandler implements MsiPermissionGuard.PermissionCallback {

        final BaseBizAdaptorImpl adaptor;
        final Activity activity;
        final ApiCallback apiCallback;
        final MsiContext2 msiContext;
        final Map<String, String> permissionMap;
        final String sceneToken;

        @Override
        public void onPermissionResult(String token, String[] permissions, int[] grantResults, String message) {
            // When not all permissions were granted, each requested permission is checked again
            // and the first one still missing fails the call: Camera gives 503, Storage.read or
            // Storage.write gives 506, and anything else gives 505. The iteration order of the
            // HashMap decides which one is reported when several are denied.
            if (!MsiPermissionGuard.isAllGranted(grantResults)) {
                for (String permission : permissionMap.keySet()) {
                    if (!hasPermission(adaptor, msiContext.getApiPortal().getContainerContext(), permission, sceneToken) && apiCallback != null) {
                        int code = 505;
                        String errorMessage;
                        switch (permission) {
                            case "Camera":
                                code = 503;
                                errorMessage = "camera permission is unauthorized";
                                break;
                            case "Storage.write":
                            case "Storage.read":
                                code = 506;
                                errorMessage = "storage permission is unauthorized";
                                break;
                            default:
                                errorMessage = "permission is not valid";
                                break;
                        }
                        apiCallback.onFail(code, errorMessage);
                        return;
                    }
                }

                // Reached when every re-check passes even though the result said not all were
                // granted.
                if (apiCallback != null) {
                    apiCallback.onFail(505, "permission is not valid, but don't know which");
                }
            } else {
                // The scan start is posted to the main-thread handler, so the camera launches on
                // the UI thread whichever thread delivered the result.
                BaseBizAdaptorImpl.getHandler(adaptor).post(new PermissionGrantedRunnable(this));
            }
        }

        PermissionResultHandler(BaseBizAdaptorImpl adaptor, Activity activity, ApiCallback apiCallback, MsiContext2 msiContext, Map<String, String> permissionMap, String sceneToken) {
            this.adaptor = adaptor;
            this.activity = activity;
            this.apiCallback = apiCallback;
            this.msiContext = msiContext;
            this.permissionMap = permissionMap;
            this.sceneToken = sceneToken;
        }

        /**
         * Carries the activity, callback and context captured by the handler into
         * recognizeAndRespond when it runs.
         */
        static class PermissionGrantedRunnable implements Runnable {

            final PermissionResultHandler permissionCallback;

            @Override
            public void run() {
                BaseBizAdaptorImpl.callRecognizeAndRespond(permissionCallback.adaptor, permissionCallback.activity, permissionCallback.apiCallback, permissionCallback.msiContext);
            }

            PermissionGrantedRunnable(PermissionResultHandler permissionCallback) {
                this.permissionCallback = permissionCallback;
            }
        }
    }
    /**
     * Static accessors through which the nested classes reach the adaptor's handler and its
     * private methods.
     */
    public static Handler getHandler(BaseBizAdaptorImpl callers) {
        return callers.mainHandler;
    }
    /**
     * Delegates to checkPermission, which returns false when innerContext is null.
     */
    public static boolean hasPermission(BaseBizAdaptorImpl callers, ApiPortal.InnerContext innerContext, String permission, String sceneToken) {
        return callers.checkPermission(innerContext, permission, sceneToken);
    }

    public static String callPrepareImagePath(BaseBizAdaptorImpl callers, Activity activity, String sceneToken, String imagePath, MsiContext2 msiContext) {
        return callers.prepareImagePath(activity, sceneToken, imagePath, msiContext);
    }
    public static void callRecognizeAndRespond(BaseBizAdaptorImpl callers, Activity activity, ApiCallback apiCallback, MsiContext2 msiContext) {
        callers.recognizeAndRespond(activity, apiCallback, msiContext);
    }

    @Override
    public void openEnhancedCamera(final MsiCustomContext msiContext, OpenEnhancedCameraParam param, final ApiCallback<OpenEnhancedCameraResponse> callback) {
        Object[] args = {msiContext, param, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The checks run in order: msiContext, then activity, then param.data as a Map, then
        // sceneToken, then the SDK config. Each failure answers the callback if one is given and
        // otherwise returns silently.
        if (PatchProxy.isSupport(args, this, redirect, 6470235)) {
            PatchProxy.accessDispatch(args, this, redirect, 6470235);
            return;
        } else if (msiContext == null) {
            if (callback != null) {
                callback.onFail(505, "msiContext is null!");
                return;
            }
            return;
        } else {
            final Activity activity = msiContext.getActivity();
            if (activity == null) {
                if (callback != null) {
                    callback.onFail(505, "activity is null!");
                    return;
                }
                return;
            }
            Object obj = param.data;
            if (!(obj instanceof Map)) {
                if (callback != null) {
                    callback.onFail(505, "data of param is null!");
                    return;
                }
                return;
            }
            getParamValue(obj, "mode", "camera");
            // A missing sceneToken falls back to the default string; only an entry whose text is
            // empty reaches the 440 failure.
            final String sceneToken = getParamValue(param.data, "sceneToken", "sceneToken");
            if (sceneToken == null || sceneToken.isEmpty()) {
                if (callback != null) {
                    callback.onFail(440, "sceneToken is null!");
                    return;
                }
                return;
            } else {
                // The token is stored in TokenRegistry and also kept as the config's model dir,
                // which later serves as the scene token for the image copy and as every value of
                // the permission map.
                TokenRegistry.setToken(sceneToken);
                EnhancedCameraConfig.getInstance().setModelDir(sceneToken);
                // A negative scene code means no SDK config has been applied yet, so a default one
                // tagged map_poi is built from the activity and applied before the validity check
                // below.
                if (EnhancedCameraConfig.getInstance().getSceneCode() < 0) {
                    SdkConfig config = new SdkConfig.Builder().setLimit(124).setTag("map_poi").setEnableMetrics(false).setContext(activity).build();
                    EnhancedCameraConfig.getInstance().applyConfig(config);
                    EnhancedCameraConfig.getInstance().setForceUpdate(false);
                }
                if (EnhancedCameraConfig.getInstance().getSceneCode() < 0 || TextUtils.isEmpty(EnhancedCameraConfig.getInstance().getBizKey())) {
                    if (callback != null) {
                        callback.onFail(505, "appID or businessId is not valid!");
                        return;
                    }
                    return;
                } else {
                    // Each call sets the model name to a fresh random tmp_*.jpg path inside the
                    // tmp dir.
                    EnhancedCameraConfig.getInstance().setModelName(msiContext.getFileConfig().getTmpDir() + "tmp_" + ImageUtils3.randomId() + ".jpg");
                    // The map keys are the permission names to request, and
                    // PermissionResultHandler checks these same keys again on denial; every value
                    // is the model dir.
                    Map hashMap = new HashMap();
                    hashMap.put("Storage.write", EnhancedCameraConfig.getInstance().getModelDir());
                    hashMap.put("Storage.read", EnhancedCameraConfig.getInstance().getModelDir());
                    hashMap.put("Camera", EnhancedCameraConfig.getInstance().getModelDir());
                    requestPermissions(msiContext.getApiPortal().getContainerContext(), (String[]) hashMap.keySet().toArray(new String[0]), sceneToken, new PermissionResultHandler(this, activity, callback, msiContext, hashMap, sceneToken));

                }
                return;
            }
        }
    }
    public void requestPermissions(ApiPortal.InnerContext innerContext, @NonNull String[] permissionsgroup, String sceneToken, MsiPermissionGuard.PermissionCallback permissionCallback) {
        Object[] args = {innerContext, permissionsgroup, sceneToken, permissionCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6717704)) {
            PatchProxy.accessDispatch(args, this, redirect, 6717704);
            return;
        }
        // With no innerContext or no guard, the callback runs synchronously with null grantResults
        // and an explanatory message instead of prompting the user.
        MsiPermissionGuard msiPermissionGuard = innerContext != null ? innerContext.getPermissionGuard() : null;
        if (msiPermissionGuard != null) {
            msiPermissionGuard.requestPermissions(innerContext.getHostContext().getActivity(), permissionsgroup, sceneToken, permissionCallback);
        } else {
            permissionCallback.onPermissionResult(sceneToken, permissionsgroup, null, "innerContext or msiPermissionGuard is null");
        }
    }
    private boolean checkPermission(ApiPortal.InnerContext innerContext, @NonNull String permission, String sceneToken) {
        Object[] args = {innerContext, permission, sceneToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The result is false without an innerContext; otherwise the guard checks this permission
        // and token against the host activity.
        return PatchProxy.isSupport(args, this, redirect, 10291158) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 10291158)).booleanValue() : innerContext != null && MsiPermissionGuard.isPermissionGranted(innerContext.getHostContext().getActivity(), permission, sceneToken);
    }
}
