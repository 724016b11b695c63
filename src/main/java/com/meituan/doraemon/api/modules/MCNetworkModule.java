/*
 * Handles a script-facing file upload request. It validates the argument map and fills defaults
 * for request type, method, host and part size. It then builds an UploadFileConfig and asks the
 * context for Storage permission before any upload starts. Once permission is granted, the work
 * moves to a background thread, which checks that the local file exists and picks a multipart or
 * single upload depending on whether partSize was supplied. MCUploadFileListener passes the upload
 * helper's outcome back to the caller's callback, adding the returned URL to a result map under
 * "fileUrl".
 */
package com.meituan.doraemon.api.modules;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.net.upload.UploadFileConfig;
import com.meituan.doraemon.api.net.upload.UploadFileHelper;
import com.meituan.doraemon.api.net.upload.UploadFileListener;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.sdk.debug.MCDebug;

import java.util.Collections;
import java.util.Map;

public class MCNetworkModule extends MCNetworkBaseModule {

    static {
        Paladin.record(-3965226477317556146L);
    }

    @SuppressWarnings("WeakerAccess")
    public MCNetworkModule(final MCContext moduleContext) {
        super(moduleContext);
    }


    /**
     * Links one upload to the module callback and to the result map that is filled in on success;
     * the fields are public and can be replaced after construction.
     */
    private static class MCUploadFileListener implements UploadFileListener {
        public IModuleResultCallback callback;
        public IModuleMethodArgumentMap result;

        public MCUploadFileListener(IModuleResultCallback callback, IModuleMethodArgumentMap result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            if (callback != null) {
                callback.fail(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(String s) {
            // If either reference is null, the success is dropped silently and no fail is reported
            // instead.
            if (result == null || callback == null) {
                return;
            }
            // The map is filled in place and handed over; each upload creates a fresh map, so
            // results are not shared between calls.
            result.putString("fileUrl", s);
            callback.success(result);
        }

    }


    @Override
    public void uploadFile(final IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        // Without a callback there is nowhere to report to, so the request is ignored and no
        // upload or permission prompt happens.
        if (callback == null) {
            return;
        }
        if (params == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // Validation runs before any value is read, so the typed getters below only see keys that
        // passed their type checks.
        if (!checkUploadFileParams(params)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        String authUrl = "";
        if (params.hasKey("authUrl")) {
            authUrl = params.getString("authUrl");
        }

        //默认http
        String requestType = null;
        if (params.hasKey("requestType")) {
            requestType = params.getString("requestType");
        }
        // An absent key and an empty string both fall back to "http"; the same pattern gives "GET"
        // for the method.
        if (TextUtils.isEmpty(requestType)) {
            requestType = "http";
        }

        //默认GET
        String requestMethod = null;
        if (params.hasKey("requestMethod")) {
            requestMethod = params.getString("requestMethod");
        }
        if (TextUtils.isEmpty(requestMethod)) {
            requestMethod = "GET";
        }

        // When the key is missing, the config receives an immutable empty map rather than null.
        Map<String, Object> requestParams = Collections.emptyMap();
        if (params.hasKey("requestParams") && params.getMap("requestParams") != null) {
            requestParams = params.getMap("requestParams").toMap();
        }

        Map<String, Object> requestHeaders = Collections.emptyMap();
        if (params.hasKey("requestHeaders") && params.getMap("requestHeaders") != null) {
            requestHeaders = params.getMap("requestHeaders").toMap();
        }

        //默认5M
        int partSize = 5 * 1024 * 1024;
        if (params.hasKey("partSize")) {
            // partSize is given in megabytes, so 5 becomes 5 * 1024 * 1024 = 5242880 bytes; values
            // of 2048 or more exceed the int range in this multiplication.
            partSize = params.getInt("partSize") * 1024 * 1024;
        }

        String requestSignKey = "";
        if (params.hasKey("requestSignKey")) {
            requestSignKey = params.getString("requestSignKey");
        }

        String responseSignKey = "";
        if (params.hasKey("responseSignKey")) {
            responseSignKey = params.getString("responseSignKey");
        }

        String bucket = "";
        if (params.hasKey("bucket")) {
            bucket = params.getString("bucket");
        }

        String remotePath = "";
        if (params.hasKey("remotePath")) {
            remotePath = params.getString("remotePath");
        }

        String host = null;
        if (params.hasKey("host")) {
            host = params.getString("host");
        }
        // The default host is applied first, so in debug mode MCDebug.trasferHost rewrites either
        // the supplied host or the default one.
        if (TextUtils.isEmpty(host)) {
            host = "objectstore.example";
        }
        if (MCDebug.isDebug()) {
            host = MCDebug.trasferHost(0, host);
        }

        String tenantId = "";
        if (params.hasKey("tenantId")) {
            tenantId = params.getString("tenantId");
        }

        String filePath = "";
        if (params.hasKey("filePath")) {
            filePath = params.getString("filePath");
        }
        if (filePath.startsWith("file://")) {
            filePath = filePath.substring(7);
        }
        final UploadFileConfig uploadFileConfig = new UploadFileConfig()
                .setHost(host)
                .setAuthUrl(authUrl)
                .setRequestType(requestType)
                .setRequestMethod(requestMethod)
                .setRequestParams(requestParams)
                .setRequestHeaders(requestHeaders)
                .setRequestSignKey(requestSignKey)
                .setResponseSignKey(responseSignKey)
                .setBucket(bucket)
                .setRemotePath(remotePath)
                .setFilePath(filePath)
                .setTenantId(tenantId)
                .setPartSize(partSize);
        // The scene token from the arguments goes along with the permission request for
        // "uploadFile".
        String sceneToken = DataFormatChecker.getSceneToken(params);
        MCContext context = getMCContext();
        String[] permissionList = new String[]{"Storage"};
        // The upload runs only inside onGranted; a denial is turned into a permission error on the
        // same callback, and the config built above is captured for later use.
        context.requestAPIPermissons("uploadFile", permissionList, sceneToken, new IPermissionCallback() {
            @Override
            public void onDenied(int errorCode, String errorMsg) {
                ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMsg);
            }

            @Override
            public void onGranted(String grantedDesc) {
                // The existence check and the start of the upload run through MCThreadUtil rather
                // than directly inside the permission callback.
                MCThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!MCFileOperate.exists(uploadFileConfig.getFilePath())) {
                            // Error code 4100 is reported with its standard message when the local
                            // file is missing after permission is granted.
                            callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                            return;
                        }
                        IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        //根据partSize判断上传方式
                        if (params.hasKey("partSize")) {
                            UploadFileHelper.getInstance().uploadFileWithMultipart(getContext(), uploadFileConfig, new MCUploadFileListener(callback, result));
                        } else {
                            UploadFileHelper.getInstance().uploadFile(getContext(), uploadFileConfig, new MCUploadFileListener(callback, result));
                        }
                    }
                });
            }
        });

    }

    /**
     * Each field is checked in turn with DataFormatChecker.checkParamsValid; the && chain stops at
     * the first field that fails and returns false. Keys that get defaults in uploadFile are
     * passed false in the third argument, unlike the others.
     */
    private boolean checkUploadFileParams(final IModuleMethodArgumentMap params) {
        if (params == null) {
            return false;
        }

        if (DataFormatChecker.checkParamsValid(params, "authUrl", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "requestType", false, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "requestMethod", false, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "requestParams", false, ModuleArgumentType.Map, false) &&
                DataFormatChecker.checkParamsValid(params, "requestHeaders", false, ModuleArgumentType.Map, false) &&
                DataFormatChecker.checkParamsValid(params, "requestSignKey", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "responseSignKey", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "filePath", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "remotePath", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "host", false, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "bucket", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "tenantId", true, ModuleArgumentType.String, true) &&
                DataFormatChecker.checkParamsValid(params, "partSize", false, ModuleArgumentType.Number, true,
                        new DataFormatChecker.Checker<Integer>() {
                            @Override
                            public boolean check(Integer param) {
                                // Rejects part sizes below 5 megabytes: 4 fails and 5 passes,
                                // which keeps multipart chunks at least as large as the default.
                                return param >= 5;
                            }
                        })) {
            return true;
        } else {
            return false;
        }
    }
}
