/*
 * Bridges a web page's image-choosing call to either the camera or an in-app gallery picker, then
 * reports the outcome through the JS bridge delegate. exec checks that a bridge performer exists,
 * and chooseImage then validates the host, activity and arguments. It asks for permissions on the
 * camera path, starts the chosen activity for a result and registers a ChooseResultListener. The
 * listener passes returned URIs to a ChooseImageTask, or answers directly on cancel or an empty
 * selection. Static memory snapshots record heap state at each stage; all instances share them,
 * and each call overwrites them.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsHost;
import com.dianping.titansmodel.TTChooseImage;
import com.dianping.titansmodel.TTImageInfo;
import com.dianping.titansmodel.apimodel.ChooseImageTitans;
import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.BitmapUtils6;
import unnamed.ToastUtils;

public class MerchantChooserImageJsHandler extends DelegatedJsHandler<ChooseImageTitans, TTChooseImage> {
    /**
     * ChooseResultListener switches on these request codes, so each must stay distinct.
     */
    public static final int JSB_REQUEST_CAMERA = 10002;
    public static final int JSB_REQUEST_GALLERY = 10003;
    public static final int FAIL_CODE_NO_HOST = 501; // 未回调到 host, 没有回调 activity
    public static final int FAIL_CODE_NO_ACTIVITY_OR_PARAMS = 502; // choose 方法中传来的 activity 为 null 或者 choose 参数为空
    public static final int FAIL_CODE_CAMERA_ERROR = 503; // 相机版本调起相机错误
    public static final int FAIL_CODE_GALLERY_ERROR = 504; // 图库版本调起图库错误

    static {
        Paladin.record(-1727510057773166381L);
    }

    /**
     * 记录相机图库的调用环境
     **/
    public static String[] memoryInfoForInit;
    /**
     * Each snapshot comes from getCurrentMemoryInfo: free, total and max heap in MB, then the
     * time.
     */
    public static String[] memoryInfoForChoose;
    public static String[] memoryInfoForCameraJump;
    public static String[] memoryInfoForGalleryJump;
    public static String[] memoryInfoForCameraResult;
    public static String[] memoryInfoForGalleryResult;
    public static String[] memoryInfoForBeforeConvert;
    public static String[] memoryInfoForAfterConvert;
    public static long base64Size;
    /**
     * Divisor for converting byte counts to megabytes: 1024 * 1024 = 1048576.
     */
    public static final long BYTES_IN_MB = 1024 * 1024;

    /**
     * Every early failure answers through failCallbackWithoutPermission, so the page still gets an
     * empty photo list plus a code. The snapshot is taken before any check, so it is recorded even
     * for failed calls.
     */
    private void chooseImage(final ChooseImageTitans chooseArgs, final IJSHandlerDelegate<TTChooseImage> delegate) {
        memoryInfoForChoose = getCurrentMemoryInfo();
        JsHost jsHost = delegate.getJsHost();
        if (jsHost == null) {
            failCallbackWithoutPermission(FAIL_CODE_NO_HOST, "no host");
            return;
        }
        Activity activity = jsHost.getActivity();

        // A null activity or null arguments stop here with code 502, before any permission prompt
        // or activity launch.
        if (chooseArgs == null || activity == null) {
            failCallbackWithoutPermission(FAIL_CODE_NO_ACTIVITY_OR_PARAMS, "no activity or choose data is null");
            return;
        }
        // Only a type of "camera", in any letter case, takes the camera path; null, empty or any
        // other type opens the gallery picker.
        boolean isCamera = needCamera(chooseArgs.type);
        final String sceneToken = getSceneToken();
        if (isCamera) {
            // Both permissions are requested together, and allSuccess is true only if both are
            // granted.
            List<String> permissionRequest = new ArrayList<>();
            permissionRequest.add("Camera");
            permissionRequest.add("Storage");

            TitansPermissionUtil.requestPermissions(activity, permissionRequest, sceneToken, new IRequestPermissionCallback() {

                @Override
                public void onResult(
                        boolean allSuccess,
                        int errorCode
                ) {
                    if (allSuccess) {
                        // Reserves the destination URI before launching and keeps it for the
                        // listener, which passes it to ChooseImageTask instead of reading a URI
                        // from the result intent.
                        Uri cameraOutputFile = BitmapUtils6.insertImageToGallery(getContext());

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // On API 24 and higher this sets the intent's flags to persistable URI
                        // permission, replacing any flags set earlier.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputFile);
                        try {
                            ((Activity) delegate.getContext())
                                    .startActivityForResult(cameraIntent, JSB_REQUEST_CAMERA);
                            // The listener is registered only after the launch succeeds; if
                            // startActivityForResult throws, no listener is set and the page gets
                            // code 503.
                            final TTChooseImage chooseResult = new TTChooseImage();
                            chooseResult.photoInfos = new TTImageInfo[0];
                            // The listener receives a fresh getSceneToken() value, not the
                            // sceneToken captured for the permission request.
                            delegate.setOnActivityResultListener(
                                    new ChooseResultListener(chooseResult, chooseArgs, cameraOutputFile,
                                            delegate, getSceneToken()));

                        } catch (Exception e) {
                            failCallbackWithoutPermission(FAIL_CODE_CAMERA_ERROR, e.getMessage());
                        }
                        // Sits after the try block, so it runs even when the launch failed.
                        memoryInfoForCameraJump = getCurrentMemoryInfo();
                    } else {
                        // The permission callback's error code is passed through as the bridge
                        // error code, and a toast asks the user to grant access.
                        failCallbackWithoutPermission(errorCode, "permission denied for camera or external sdcard.");
                        ToastUtils.show(delegate.getContext(), "没有相机或sdcard的权限，请前往权限设置");
                    }
                }
            });
        } else {
            try {
                int maxNum = chooseArgs.count;
                // Clamps the requested count into 1..9: a count of 0 or -3 becomes 9, 12 becomes
                // 9, and 4 stays 4.
                maxNum = (maxNum <= 0 || maxNum > 9) ? 9 : maxNum;
                PictureChooseParam pictureChooseParam = new PictureChooseParam();
                pictureChooseParam.setMaxNum(maxNum);
                Intent intent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
                // Marks the picker launch as coming from the bridge and carries the scene token to
                // the picker activity.
                intent.putExtra("fromBridge", true);
                intent.putExtra("sceneToken", sceneToken);
                // A failure while building the intent or launching is caught and answered with
                // code 504.
                delegate.getJsHost().getActivity().startActivityForResult(intent, JSB_REQUEST_GALLERY);
                final TTChooseImage chooseResult = new TTChooseImage();
                chooseResult.photoInfos = new TTImageInfo[0];
                delegate.setOnActivityResultListener(
                        new ChooseResultListener(chooseResult, chooseArgs, null, delegate, getSceneToken()));
            } catch (Exception e) {
                failCallbackWithoutPermission(FAIL_CODE_GALLERY_ERROR, e.getMessage());
            }
            memoryInfoForGalleryJump = getCurrentMemoryInfo();
        }
    }

    @Override
    public boolean isApiSupported() {
        // The handler counts as supported only while BridgeManager has a JSB performer; exec
        // repeats this check.
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public void exec() {
        memoryInfoForInit = getCurrentMemoryInfo();
        if (BridgeManager.getJSBPerformer() != null) {
            chooseImage(args(), this);
        } else {
            final TTChooseImage chooseResult = new TTChooseImage();
            chooseResult.errorMsg = "getJSBPerformer is null.";
            failCallback(chooseResult);
        }
    }

    /**
     * 以空图片列表回调失败结果
     *
     * @param code    错误码
     * @param message 错误信息
     */
    private void failCallbackWithoutPermission(int code, String message) {
        // The photo list is an empty array, so even a failure answer carries a list and not null.
        final TTChooseImage chooseResult = new TTChooseImage();
        chooseResult.photoInfos = new TTImageInfo[0];
        chooseResult.errorCode = code;
        chooseResult.errorMsg = message;
        failCallback(chooseResult);
    }

    @Override
    public int jsHandlerType() {
        // Returns 1 only when a performer exists and reports support for common feature 9;
        // otherwise the superclass value is used.
        if (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer()
                .isCommonSupported(9)) {
            return 1;
        }
        return super.jsHandlerType();
    }

    private boolean needCamera(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return "camera".equalsIgnoreCase(type);
    }

    /**
     * Receives the camera or gallery result and fills in the result object created at launch time
     * before answering the page.
     */
    private static class ChooseResultListener implements IJSHandlerDelegate.OnActivityResultListener {

        /**
         * Held weakly so a pending listener does not keep the handler alive; if it is gone, the
         * result is dropped with no callback.
         */
        public WeakReference<IJSHandlerDelegate<TTChooseImage>> delegateRef;
        public TTChooseImage result;
        public ChooseImageTitans chooseArgs;
        public Uri cameraUri;
        public String sceneToken;

        public ChooseResultListener(
                TTChooseImage result,
                ChooseImageTitans chooseArgs,
                Uri cameraUri,
                IJSHandlerDelegate<TTChooseImage> handler,
                String sceneToken
        ) {
            delegateRef = new WeakReference<>(handler);
            this.result = result;
            this.chooseArgs = chooseArgs;
            this.cameraUri = cameraUri;
            this.sceneToken = sceneToken;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            IJSHandlerDelegate<TTChooseImage> delegate = delegateRef.get();
            if (delegate == null) {
                return;
            }
            switch (requestCode) {
                case JSB_REQUEST_CAMERA:
                    // Needs both RESULT_OK and a reserved output URI; otherwise it reports success
                    // with an empty list and a cancel message.
                    if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                        ChooseImageTask.ChooseImageParams params = new ChooseImageTask.ChooseImageParams();
                        params.uris = Arrays.asList(cameraUri);
                        params.options = chooseArgs;
                        // Hands the captured photo and the original choose options to
                        // ChooseImageTask, along with the delegate and result object.
                        new ChooseImageTask(delegate, result, sceneToken).execute(params);
                        memoryInfoForCameraResult = getCurrentMemoryInfo();
                    } else {
                        result.errorMsg = "choose camera cancelled.";
                        delegate.successCallback(result);
                    }
                    break;
                case JSB_REQUEST_GALLERY:
                    if (resultCode == Activity.RESULT_OK) {
                        List<Uri> uriList = null;
                        if (data != null) {
                            // A missing intent, missing extra or empty list all lead to the
                            // empty-selection answer below.
                            uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                        }
                        if (uriList == null || uriList.isEmpty()) {
                            result.errorMsg = "selected images empty.";
                            delegate.successCallback(result);
                        } else {
                            ChooseImageTask.ChooseImageParams params = new ChooseImageTask.ChooseImageParams();
                            params.uris = new ArrayList<Uri>();
                            // Null entries are skipped; if every entry is null, the task still
                            // runs with an empty URI list.
                            for (Uri uri : uriList) {
                                if (uri == null) {
                                    continue;
                                }
                                params.uris.add(uri);
                            }
                            params.options = chooseArgs;
                            new ChooseImageTask(delegate, result, sceneToken).execute(params);
                        }
                        memoryInfoForGalleryResult = getCurrentMemoryInfo();
                    } else {
                        result.errorMsg = "choose gallery cancelled.";
                        delegate.successCallback(result);
                    }
                    break;
            }
        }
    }

    /**
     * 输出内存相关信息（单位 MB）及当前时间
     */
    public static String[] getCurrentMemoryInfo() {
        // Slots are pre-filled with empty strings, so any slot not reached before an exception
        // comes back as "" rather than null.
        String[] memoryBox = new String[4];
        Arrays.fill(memoryBox, "");
        try {
            // Bytes are divided by a float MB, so a max heap of 268435456 bytes becomes "256.0".
            memoryBox[0] = String.valueOf(Runtime.getRuntime().freeMemory() / (float) BYTES_IN_MB);
            memoryBox[1] = String.valueOf(Runtime.getRuntime().totalMemory() / (float) BYTES_IN_MB);
            memoryBox[2] = String.valueOf(Runtime.getRuntime().maxMemory() / (float) BYTES_IN_MB);
            memoryBox[3] = new Date().toString();
        } catch (Exception ignore) {
        }
        return memoryBox;
    }
}
