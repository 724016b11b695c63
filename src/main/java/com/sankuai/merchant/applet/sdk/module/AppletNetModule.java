/*
 * Exposes network calls to Weex applet scripts: a JSON request forwarded to a dispatcher, file
 * downloads to device storage, and multipart file uploads. Every entry point checks its parameters
 * and the applet's domain whitelist before doing anything. Download and upload also ask the
 * permission manager for the storage scope, and they continue only from its granted callback.
 * Uploads stream the file through a progress-reporting request body. Progress goes back on a
 * kept-alive JS callback with status "handle", and one final success or fail message closes each
 * call.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.api.UrlBuilder;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.model.DownloadInfoModel;
import com.sankuai.merchant.applet.sdk.model.UploadFileModel;
import com.sankuai.merchant.applet.sdk.permission.PermissionCallback;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.sankuai.merchant.applet.sdk.support.AppletWrapModel;
import com.sankuai.merchant.applet.sdk.support.AppletRequestDispatcher;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.AppletDownloader;
import com.sankuai.merchant.applet.sdk.util.MediaUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.platform.net.NetClientHolder;
import com.sankuai.merchant.platform.utils.UriPathUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Each public method reads the current applet from the base module, so the whitelist and ISV
 * checks always reflect the applet bound to this module instance.
 */
public class AppletNetModule extends AppletBaseModule {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, the call is dispatched to
     * the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Runs off the UI thread. After validation, the whole parameter object is serialized back to a
     * JSON string and handed to the dispatcher, which decides from the ISV flag how to send it.
     */
    @JSMethod(uiThread = false)
    public void request(final JSONObject requestParamsDict, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{requestParamsDict, callback}, this, changeQuickRedirect, false, "63b0b523079f511595e1b2a6ebc8de68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestParamsDict, callback}, this, changeQuickRedirect, false, "63b0b523079f511595e1b2a6ebc8de68");
            return;
        }
        // A null dictionary, a missing or empty "url", and a non-whitelisted URL each end the call
        // with one fail message and no request.
        if (requestParamsDict == null) {
            sendFail(callback, "入参为空");
            return;
        }
        String url = null;
        if (requestParamsDict.containsKey("url")) {
            url = requestParamsDict.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            sendFail(callback, "入参url为空");
            return;
        }
        if (!isWhiteUrl(url)) {
            sendFail(callback, "接口域名不在白名单中");
            return;
        }
        AppletInfo appletInfo = getAppletInfo();
        // With no applet info the request is treated as non-ISV, which also means isWhiteUrl let
        // it through.
        boolean isIsvApplet = appletInfo != null ? appletInfo.getIsISVApplet() : false;

        //发送请求并返回结果
        AppletRequestDispatcher.sendRequest(requestParamsDict.toJSONString(), isIsvApplet, new ResultCallback<HashMap>() {
            public static ChangeQuickRedirect quickRedirect;

            // The dispatcher's result map is passed to JS unchanged as the success payload.
            @Override
            public void onSuccess(HashMap result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "f13dc1b840212bc8a6e294284db42fc6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "f13dc1b840212bc8a6e294284db42fc6");
                    return;
                }
                sendSuccess(callback, result, false);
            }

            @Override
            public void onFail(String statusMsg) {
                if (PatchProxy.isSupport(new Object[]{statusMsg}, this, quickRedirect, false, "5b16c1d4783961b291f3e854d8ab95bc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{statusMsg}, this, quickRedirect, false, "5b16c1d4783961b291f3e854d8ab95bc");
                    return;
                }
                sendFail(callback, statusMsg);
            }
        });
    }

    /**
     * Reports a fixed "fail" status on every call without looking at the parameters or sending
     * anything.
     */
    @JSMethod(uiThread = false)
    public void fetch(JSONObject requestParamsDict, final JSCallback callback, JSCallback handleCallback) {
        if (PatchProxy.isSupport(new Object[]{requestParamsDict, callback, handleCallback}, this, changeQuickRedirect, false, "3bd8c47d4af574a038279e59591fe2e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestParamsDict, callback, handleCallback}, this, changeQuickRedirect, false, "3bd8c47d4af574a038279e59591fe2e3");
            return;
        }
        callback.invoke(new AppletWrapModel<>().setStatus("fail").setErrorMsg("暂不支持此方式调用"));
    }

    /**
     * Order matters: the URL is validated and whitelisted before the context check and the storage
     * permission prompt. The actual download starts only from onGranted.
     */
    @JSMethod(uiThread = true)
    public void downloadFile(JSONObject downloadfileParams, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{downloadfileParams, callback}, this, changeQuickRedirect, false, "8778af847e70d06ba0f5ccc452c0d70c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{downloadfileParams, callback}, this, changeQuickRedirect, false, "8778af847e70d06ba0f5ccc452c0d70c");
            return;

        }
        if (downloadfileParams == null) {
            sendFail(callback, "入参为空");
            return;
        }
        String url = null;
        if (downloadfileParams.containsKey("url")) {
            url = downloadfileParams.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            sendFail(callback, "入参url为空");
            return;
        }
        if (!isWhiteUrl(url)) {
            sendFail(callback, "接口域名不在白名单中");
            return;
        }
        //context为空，sdk异常
        if (isNullContext()) {
            // The permission request and the storage directory lookup both need the applet
            // activity, so a missing context stops here.
            sendFail(callback, "context为空");
            return;
        }

        // Copied into a final local so the anonymous permission callback below can capture it.
        final String urlCopy = url;
        //检测应用运行权限

        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storage", new PermissionCallback() {
            // Callback-level Robust hook with the same skip-the-body behaviour as the module's
            // field.
            public static ChangeQuickRedirect quickRedirect;

            // Permission granted: the download and all of its progress and result messages are
            // handled by downloadUrl.
            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "568658ff8fdd6b2f764fffcfccd1477d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "568658ff8fdd6b2f764fffcfccd1477d");
                    return;
                }
                downloadUrl(urlCopy, callback);
            }

            // On denial, the permission manager's message goes to JS with code 100001, and the
            // denial flag is only logged.
            @Override
            public void onDenied(int flag, String msg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(flag), msg}, this, quickRedirect, false, "30cb101cb756eca61e32f4b620d66db9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(flag), msg}, this, quickRedirect, false, "30cb101cb756eca61e32f4b620d66db9");
                    return;
                }
                sendFail(callback, msg, 100001);
                AppletLogger.error(String.format("授权失败 code:%s;msg:%s", flag, msg));
            }
        });
    }

    /**
     * Validates the URL, the file path and the caller headers, checks the whitelist and context,
     * and then asks for storage permission. The upload itself starts in onGranted with values
     * captured as finals.
     */
    @JSMethod(uiThread = true)
    public void uploadFile(JSONObject uploadfileParams, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{uploadfileParams, callback}, this, changeQuickRedirect, false, "20f6718b0c7db58ffb891d6f0e188857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uploadfileParams, callback}, this, changeQuickRedirect, false, "20f6718b0c7db58ffb891d6f0e188857");
            return;

        }
        if (uploadfileParams == null) {
            sendFail(callback, "入参为空");
            return;
        }
        String url = null;
        if (uploadfileParams.containsKey("url")) {
            url = uploadfileParams.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            sendFail(callback, "入参url为空");
            return;
        }
        String filePath = null;
        if (uploadfileParams.containsKey("filePath")) {
            filePath = uploadfileParams.getString("filePath");
        }
        if (TextUtils.isEmpty(filePath)) {
            sendFail(callback, "入参filePath为空");
            return;
        }

        //判断header的content-type和referer
        Map headerMap = null;
        // "header" is read as a JSON object. A missing key leaves headerMap null, and no caller
        // headers are then added.
        if (uploadfileParams.containsKey("header")) {
            headerMap = uploadfileParams.getJSONObject("header");
        }
        // Key names are compared case-insensitively, so "Referer" and "CONTENT-TYPE" are both
        // rejected. Content-Type comes from the multipart body that uploadFileInternal builds.
        if (headerMap != null) {
            for (Object headerKey : headerMap.keySet()) {
                if ("referer".equalsIgnoreCase(String.valueOf(headerKey))) {
                    sendFail(callback, "header不允许设置Referer");
                    return;
                }
                if ("content-type".equalsIgnoreCase(String.valueOf(headerKey))) {
                    sendFail(callback, "header不允许设置Content-Type");
                    return;
                }
            }
        }
        // The whitelist is checked only after the header check, so a bad header is reported first
        // even for a non-whitelisted URL.
        if (!isWhiteUrl(url)) {
            sendFail(callback, "接口域名不在白名单中");
            return;
        }
        final AppletInfo appletInfo = getAppletInfo();
        final boolean isIsvApplet = appletInfo != null ? appletInfo.getIsISVApplet() : false;
        // "name" is the multipart field name for the file part, and "formData" holds the extra
        // text fields. Either may be absent and come back null.
        final String fieldName = uploadfileParams.getString("name");
        final String filePathValue = filePath;
        final String uploadUrl = url;
        final Map formData = uploadfileParams.getJSONObject("formData");
        final Map headerMapValue = headerMap;
        //context为空，sdk异常
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        // Any exception thrown while building or enqueuing the upload is caught in onGranted and
        // reported as a fail with code -1, so JS still gets a reply.
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storage", new PermissionCallback() {

            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9eff58343fc26d8a02c575403c7a069d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9eff58343fc26d8a02c575403c7a069d");
                    return;
                }
                try {
                    uploadFileInternal(uploadUrl, fieldName, filePathValue, formData, headerMapValue, isIsvApplet, callback);
                } catch (Exception e) {
                    AppletLogger.error(e.getMessage());
                    sendFail(callback, "上传失败:" + e.getMessage(), -1);
                }
            }

            @Override
            public void onDenied(int flag, String msg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(flag), msg}, this, quickRedirect, false, "e405257d754bfc56c7078f94c2ec400b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(flag), msg}, this, quickRedirect, false, "e405257d754bfc56c7078f94c2ec400b");
                    return;
                }
                sendFail(callback, msg, 100001);
                AppletLogger.error(String.format("授权失败 code:%s;msg:%s", flag, msg));
            }
        });

    }

    /**
     * 判断域名是否在白名单中
     */
    private boolean isWhiteUrl(String url) {
        // Non-ISV applets, and calls with no applet info, always pass. ISV applets are checked
        // against the net whitelist from their applet info, which is null when the applet has no
        // whitelist object.
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "aea1bc07ef9413e99308a0e2e9a3d7eb", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "aea1bc07ef9413e99308a0e2e9a3d7eb");
        }

        AppletInfo appletInfo = getAppletInfo();
        boolean isIsvApplet = false;
        List<String> whiteList = null;
        if (appletInfo != null) {
            isIsvApplet = appletInfo.getIsISVApplet();
            if (appletInfo.getWhiteList() != null) {
                whiteList = appletInfo.getWhiteList().getAppletNetWhiteList();
            }
        }
        // Example: an ISV applet whose list does not cover the URL's domain returns false, and the
        // caller sends the not-whitelisted fail message.
        if (isIsvApplet) {
            return AppletRequestDispatcher.isInWhiteList(url, whiteList);
        } else {
            return true;
        }
    }


    /**
     * Splits the URL into a base name and a suffix. Images and videos go to the camera folder of
     * external storage and are registered with the gallery; any other type goes to the applet
     * storage directory.
     */
    private void downloadUrl(String url, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, this, changeQuickRedirect, false, "987530f620b0ccee46aac4f0a4576955", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, this, changeQuickRedirect, false, "987530f620b0ccee46aac4f0a4576955");
            return;
        }
        // A dot counts as the extension only if it comes after the last slash. For
        // ".../files/report.pdf" the suffix is ".pdf" and the name "report". For ".../v1.2/data"
        // the dot is in a directory, so pointIndex becomes the length, the suffix is "" and the
        // name is "data".
        int pointIndex = url.lastIndexOf(".");
        if (pointIndex <= url.lastIndexOf("/")) {
            pointIndex = url.length();
        }
        final String suffix = url.substring(pointIndex);
        String name = url.substring(url.lastIndexOf("/") + 1, pointIndex);
        // When the applet storage directory is null, even media downloads fail with a storage
        // error, although their target lies outside that directory.
        File file = AppletConfig.getStorageDir(getAppletActivity());
        if (file != null) {
            final String fileName = file.getAbsolutePath() + File.separator + name;
            final String fileType = MediaUtil.getFileType(suffix);
            //图片和视频写入相册目录，其余文件写入小程序目录
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + name;
            // The suffix is passed separately from the target path, and MediaUtil classifies the
            // file from that suffix alone.
            AppletDownloader.download(url, "video".equals(fileType) || "image".equals(fileType) ? path : fileName, suffix, new AppletDownloader.DownloadCallback() {
                public static ChangeQuickRedirect quickRedirect;

                // The url argument here is the downloader's reported result, and it is what gets
                // added to the gallery and returned to JS in DownloadInfoModel.
                @Override
                public void onSuccess(String url) {
                    if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, "29dbed45aaa04927366532c0377a5b8f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, "29dbed45aaa04927366532c0377a5b8f");
                        return;
                    }
                    if ("video".equals(fileType)) {
                        MediaUtil.addVideoToGallery(getAppletActivity(), url);
                    } else if ("image".equals(fileType)) {
                        MediaUtil.addImageToGallery(getAppletActivity(), url);
                    }
                    sendSuccess(callback, new DownloadInfoModel(url), true);
                }

                // Each progress value is sent through sendSuccess with the same flag as the final
                // result. JS tells them apart by the DownloadInfoModel contents.
                @Override
                public void onProgress(double progress) {
                    if (PatchProxy.isSupport(new Object[]{new Double(progress)}, this, quickRedirect, false, "a120f68f34db42c53c7453dec6436f0c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Double(progress)}, this, quickRedirect, false, "a120f68f34db42c53c7453dec6436f0c");
                        return;
                    }
                    sendSuccess(callback, new DownloadInfoModel(progress), true);
                }

                // Unlike the other failure paths, this one builds the fail payload directly with
                // error code -1 and skips it when the callback is null.
                @Override
                public void onFail() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b7d3d994df97013a41d06843e99d2260", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b7d3d994df97013a41d06843e99d2260");
                        return;
                    }
                    if (callback != null) {
                        callback.invoke(new AppletWrapModel<>().setStatus("fail").setErrorMsg("下载失败").setErrorCode(-1));
                    }
                }
            });
        } else {
            sendFail(callback, "存储异常");
        }
    }

    /**
     * Receives the fraction of the upload written so far, 0 to 1, from FileUploadBody as chunks
     * are sent.
     */
    interface ProgressListener {
        public void onProgress(double value);
    }

    /**
     * Resolves the file, builds a multipart POST of the form fields and the file part, adds the
     * string-valued caller headers, and enqueues the call on the shared client. Results arrive on
     * OkHttp's callback thread.
     */
    private void uploadFileInternal(String url, String fieldName, String filePath, Map<String, Object> formData, Map<String, Object> headerMap, boolean isIsvApplet, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, fieldName, filePath, formData, headerMap, new Byte(isIsvApplet ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "a6d15840655e9e1078c8ec5e2354c3dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, fieldName, filePath, formData, headerMap, new Byte(isIsvApplet ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "a6d15840655e9e1078c8ec5e2354c3dd");
            return;
        }
        //路径处理，动态设置真实的宿主路径
        String realPath = filePath;
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith(File.separator)) {
            realPath = "file://" + filePath;
        }
        // An unresolvable URI or a missing file ends the upload with code -1 before any request is
        // built.
        String file = UriPathUtil.getPath(getAppletActivity(), Uri.parse(realPath));
        if (TextUtils.isEmpty(file)) {
            sendFail(callback, "文件路径异常", -1);
            return;
        }
        final File uploadFile = new File(file);
        if (!uploadFile.exists()) {
            sendFail(callback, "文件不存在", -1);
            return;
        }

        //非ISV小程序需转换上传地址
        if (!isIsvApplet) {
            // Only non-ISV uploads are rewritten through UrlBuilder. ISV uploads go to the URL
            // exactly as the whitelist check saw it.
            url = UrlBuilder.convertUrl(url);
        }

        // The file part is always sent as generic binary, whatever the file's real type.
        final MediaType FILE = MediaType.parse("application/octet-stream");
        //接口层设计的进度信息
        FileUploadBody uploadBody = new FileUploadBody(uploadFile, FILE, new ProgressListener() {
            public static ChangeQuickRedirect quickRedirect;

            // Each chunk written by FileUploadBody becomes a "handle" message on the same JS
            // callback.
            @Override
            public void onProgress(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, quickRedirect, false, "feff433edbdb56aa2835471180c76efa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, quickRedirect, false, "feff433edbdb56aa2835471180c76efa");
                    return;
                }
                sendProgress(callback, value);
            }
        });
        // FORM type makes the body multipart/form-data, and OkHttp sets the request Content-Type
        // with its boundary, which is why callers may not set that header.
        MultipartBody.Builder param = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //设置formdata
        if (formData != null) {
            // Form values are sent as their toString text, and null values are skipped, so
            // {"a":1,"b":null} adds only the field a="1".
            Iterator<String> iterator = formData.keySet().iterator();
            String key;
            Object value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = formData.get(key);
                if (value != null) {
                    param.addFormDataPart(key, value.toString());
                }
            }
        }
        //文件内容
        param.addFormDataPart(fieldName, uploadFile.getName(), uploadBody);
        // The file part is added after all form fields.
        Request.Builder requestBuilder = new Request.Builder().post(param.build()).url(url);
        //设置头信息
        if (headerMap != null) {
            // Only String header values are added. A numeric or boolean value such as {"x-id": 5}
            // is dropped silently.
            Iterator<Map.Entry<String, Object>> entries = headerMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                if (entry.getValue() instanceof String) {
                    requestBuilder.addHeader(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        Request request = requestBuilder.build();
        //发起请求
        NetClientHolder.getClient().newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect quickRedirect;

            // Network-level failures, such as no connection or a timeout, report the IOException
            // message with code -1.
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.isSupport(new Object[]{call, e}, this, quickRedirect, false, "84f8291086a443b5e15fb20f980c8558", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{call, e}, this, quickRedirect, false, "84f8291086a443b5e15fb20f980c8558");
                    return;
                }
                sendFail(callback, "上传失败:" + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, quickRedirect, false, "ec533716e4c61ab9f0124ca48d6ba237", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, quickRedirect, false, "ec533716e4c61ab9f0124ca48d6ba237");
                    return;
                }
                // A non-2xx status closes the response and reports the HTTP status code as the
                // error code. For example, a 413 reaches JS as code 413.
                if (response == null) {
                    sendFail(callback, "上传失败:response为null", -1);
                    return;
                }
                //http错误
                if (!response.isSuccessful()) {
                    response.close();
                    sendFail(callback, "上传失败", response.code());
                    return;
                }

                // From here the body is closed in the finally block on every path, including the
                // early return for unparseable text.
                ResponseBody body = response.body();
                if (body == null) {
                    sendFail(callback, "上传失败:responseBody为null", -1);
                    return;
                }
                try {
                    // An empty response body still counts as success, with no response object.
                    // Non-empty text that is not a JSON object is reported as a fail that carries
                    // the raw text.
                    String responseStr = body.string();
                    UploadFileModel model = new UploadFileModel();
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject object = transferResponse(responseStr);
                        if (object == null) {
                            sendFail(callback, "上传失败:" + responseStr, -1);
                            return;
                        } else {
                            model.setResponseObject(object);
                        }
                    }
                    // The success message carries progress 1.00 as well, so JS can treat it as the
                    // last progress update.
                    model.setProgress(1.00);
                    sendSuccess(callback, model, true);
                } catch (Throwable e) {
                    sendFail(callback, "上传失败:" + e.getMessage(), -1);
                } finally {
                    body.close();
                }

            }
        });
    }


    /**
     * Request body that streams a file from disk and reports the fraction written after every
     * chunk. It can be written once per call of writeTo, and each call starts again at zero.
     */
    static class FileUploadBody extends RequestBody {
        public static ChangeQuickRedirect quickRedirect;
        private File file;
        private MediaType mediaType;
        private ProgressListener progressListener;

        /**
         * Fields are set only here. With a patch active they stay null and the patched methods
         * must supply the values.
         */
        public FileUploadBody(File file, MediaType mediaType, ProgressListener progressListener) {
            if (PatchProxy.isSupport(new Object[]{file, mediaType, progressListener}, this, quickRedirect, false, "a68befd5400341c2b644753a3fd1f5b5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{file, mediaType, progressListener}, this, quickRedirect, false, "a68befd5400341c2b644753a3fd1f5b5");
                return;
            }
            this.file = file;
            this.mediaType = mediaType;
            this.progressListener = progressListener;
        }

        @Override
        public long contentLength() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "84e183f4a1186147b69e7aca98f8f911", 4611686018427387904L)) {
                return (Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "84e183f4a1186147b69e7aca98f8f911");
            }
            // Reports the file size so OkHttp can send an exact length for the part; it is also
            // the denominator for progress.
            return file.length();
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        /**
         * Reads the file in chunks of at most 8 KB through a scratch buffer and passes each chunk
         * on to the sink. For a 20000-byte file the listener gets 8192/20000 = 0.4096, then
         * 0.8192, then 1.0.
         */
        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            if (PatchProxy.isSupport(new Object[]{bufferedSink}, this, quickRedirect, false, "ce03928144aa055ef3b3578f1ccd0f59", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bufferedSink}, this, quickRedirect, false, "ce03928144aa055ef3b3578f1ccd0f59");
                return;
            }
            long total = contentLength(), uploaded = 0, byteRead;
            //分批多次写入
            Source source = Okio.source(file);
            // write(sinkBuffer, byteRead) moves exactly the bytes just read, which leaves the
            // scratch buffer empty for the next read.
            Buffer sinkBuffer = new Buffer();
            try {
                // read returns -1 at end of file. An empty file never enters the loop, so no
                // progress is reported and total 0 is never used as a divisor.
                while ((byteRead = source.read(sinkBuffer, 1024 * 8)) != -1) {
                    bufferedSink.write(sinkBuffer, byteRead);
                    uploaded += byteRead;
                    progressListener.onProgress(((double) uploaded) / ((double) total));
                }
            } finally {
                // The file source is closed even if the sink throws partway through, for example
                // when the connection drops.
                source.close();
            }
        }
    }

    /**
     * Returns the parsed object, or null when the text does not parse as a JSON object. Any
     * throwable from the parser is swallowed, and the caller turns null into a fail.
     */
    private JSONObject transferResponse(String responseStr) {
        if (PatchProxy.isSupport(new Object[]{responseStr}, this, changeQuickRedirect, false, "6e625ea230c4f714ddf549cadec2cc62", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{responseStr}, this, changeQuickRedirect, false, "6e625ea230c4f714ddf549cadec2cc62");
        }
        JSONObject object = null;
        try {
            object = com.alibaba.fastjson.JSON.parseObject(responseStr);
        } catch (Throwable e) {
        }
        return object;
    }

    /**
     * Sends an intermediate "handle" message with an UploadFileModel holding only the progress. A
     * null callback is ignored.
     */
    private void sendProgress(JSCallback callback, double progress) {
        if (PatchProxy.isSupport(new Object[]{callback, new Double(progress)}, this, changeQuickRedirect, false, "97eb4fad4c9d30e9e09dc2a4f8ac9d92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Double(progress)}, this, changeQuickRedirect, false, "97eb4fad4c9d30e9e09dc2a4f8ac9d92");
            return;
        }
        if (callback != null) {
            UploadFileModel model = new UploadFileModel();
            model.setProgress(progress);
            // invokeAndKeepAlive keeps the Weex callback usable, so further progress messages and
            // the final success or fail can still be delivered on it.
            callback.invokeAndKeepAlive(new AppletWrapModel<>().setStatus("handle").setData(model));
        }
    }
}
