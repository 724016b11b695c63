/*
 * Uploads a local file to an object storage endpoint and reports either a public URL or error code
 * 3400 to an UploadFileListener. There are two entry points. uploadFile sends the file in one
 * request. uploadFileWithMultipart initiates a multipart upload, queues one task per part on the
 * shared UploadMultipartTaskQueue, and completes the upload once the queue succeeds. Both build a
 * storage client whose RequestHandler fetches a signature string from the configured auth URL,
 * over Retrofit HTTP or the mapi service depending on the request type. Each outcome ends in
 * callbackOnFail or callbackOnSuccess.
 */
package com.meituan.doraemon.api.net.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.google.gson.JsonElement;
import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.net.retrofit.MCApiRetrofit;
import com.meituan.doraemon.api.net.retrofit.MCApiRetrofitManager;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.PrintUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.CheckpointUploadRequest;
import unnamed.DataRequest;
import unnamed.Header3;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.MssClient;
import unnamed.NetworkError;
import unnamed.ProxyWrapper;
import unnamed.RequestExecutor3;
import unnamed.RequestHandler;
import unnamed.UploadCallback2;

/**
 * Process-wide singleton that holds no per-upload state except the cached mapi service, so
 * concurrent uploads share only mMApiService.
 */
public class UploadFileHelper {
    public static final String TAG = "UploadFileHelper";

    /**
     * Lazily filled from APIEnviroment on the first mapi-type signature request and reused
     * afterwards; it stays null until then.
     */
    public RequestExecutor3 mMApiService;
    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        public static UploadFileHelper INSTANCE = new UploadFileHelper();
    }

    private UploadFileHelper() {
    }

    public static UploadFileHelper getInstance() {
        return UploadFileHelper.Holder.INSTANCE;
    }

    /**
     * 单文件上传
     * @param uploadFileConfig 上传文件描述类，包含文件local文件路径 remote文件保存路径 加签信息
     * @param listener 上传文件回调
     */
    public void uploadFile(final Context context, final UploadFileConfig uploadFileConfig, final UploadFileListener listener) {
        // Anything thrown while building the client or starting the upload is reported through the
        // listener as a plain failure with no NetworkError.
        try {
            MssClient mss = getMssInstance(context, uploadFileConfig);

            // First Step: Upload file
            final CheckpointUploadRequest checkpointUploadRequest = new CheckpointUploadRequest(uploadFileConfig.getBucket(), uploadFileConfig.getRemotePath());
            // The checkpoint flag is set before the request is handed to the client, in the same
            // way as the multipart path.
            checkpointUploadRequest.checkpointLoaded = true;

            // The client calls back asynchronously; success and failure both end in the shared
            // callback helpers, so the listener sees exactly one outcome per callback.
            mss.uploadFile(checkpointUploadRequest, uploadFileConfig.getFilePath(), new UploadCallback2<ProxyWrapper, NetworkError>() {
                @Override
                public void onFailure(NetworkError error) {
                    callbackOnFail("简单上传文件失败", error, listener, uploadFileConfig);
                }

                @Override
                public void onSuccess(ProxyWrapper proxyWrapper) {
                    // All is done, return url to user
                    callbackOnSuccess(proxyWrapper, uploadFileConfig, listener);
                }
            });

        } catch (Exception e) {
            callbackOnFail("简单上传文件失败", null, listener, uploadFileConfig);
        }
    }

    /**
     * 分片文件上传
     * @param uploadFileConfig 上传文件描述类，包含文件local文件路径 remote文件保存路径 加签信息
     * @param listener 上传文件回调
     */
    public void uploadFileWithMultipart(final Context context, final UploadFileConfig uploadFileConfig, final UploadFileListener listener) {
        try {
            // Final because the nested callbacks reuse this same client for the per-part tasks and
            // the completion step.
            final MssClient mss = getMssInstance(context, uploadFileConfig);

            // First Step: Initiate Multipart
            final CheckpointUploadRequest checkpointUploadRequest = new CheckpointUploadRequest(uploadFileConfig.getBucket(), uploadFileConfig.getRemotePath());
            checkpointUploadRequest.checkpointLoaded = true;
            // Step one creates the multipart session; the returned uploadId ties the later part
            // uploads and the completion call together.
            mss.initiateMultipart(checkpointUploadRequest, uploadFileConfig.getFilePath(), new UploadCallback2<InitiateMultipartUploadResult, NetworkError>() {
                @Override
                public void onSuccess(final InitiateMultipartUploadResult initiateMultipartUploadResult) {

                    // Part planning and queueing run on a worker thread rather than in the
                    // initiate callback, since they read the file size from disk.
                    MCThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Step2: add MultipartTask To UploadMultipartTaskQueue
                            String uploadId = initiateMultipartUploadResult.uploadId;
                            // A negative size signals that the size lookup failed, and the upload
                            // stops before any part is queued.
                            int totalSize = MCFileOperate.getFileSize(uploadFileConfig.getFilePath()).getSize();
                            // 返回文件大小失败，直接返回
                            if (totalSize < 0) {
                                callbackOnFail("上传分片分片步骤失败", null, listener, uploadFileConfig);
                                return;
                            }

                            // Parts are all getPartSize() bytes except possibly the last, e.g. a
                            // 10-byte file with part size 4 gives 10 % 4 = 2, so partCount = 10 /
                            // 4 + 1 = 3 with sizes 4, 4, 2.
                            boolean isPerfectDivision = totalSize % uploadFileConfig.getPartSize() == 0;
                            int partCount;
                            if (isPerfectDivision) {
                                partCount = totalSize / uploadFileConfig.getPartSize();
                            } else {
                                partCount = totalSize / uploadFileConfig.getPartSize() + 1;
                            }
                            final UploadMultipartTaskQueue uploadMultipartTaskQueue = UploadMultipartTaskQueue.getInstance();
                            // Part numbers are 1-based and run up to partCount inclusive, matching
                            // the numbering passed to each task.
                            for (int i = 1 /* start with 1 */; i <= partCount; ++i) {
                                // Set the size of each sharing, except the buttom
                                int curPartSize = uploadFileConfig.getPartSize();
                                // Only the final part of an uneven split is shortened to the
                                // remainder; with an even split every part keeps the full size.
                                if (!isPerfectDivision && (i == partCount)) {
                                    // for buttom sharing
                                    curPartSize = totalSize % curPartSize;
                                }

                                // Each task shares the client, request and uploadId, and differs
                                // only by part number and size.
                                UploadMultipartTask uploadMultipartTask = new UploadMultipartTask(mss, checkpointUploadRequest, uploadId,
                                        i, curPartSize, uploadFileConfig);
                                uploadMultipartTaskQueue.addTask(uploadMultipartTask);
                            }

                            // Step3: complete multpart to merge shards
                            uploadMultipartTaskQueue.setListener(new UploadMultipartTaskQueue.UploadMultipartListener() {
                                @Override
                                public void onSuccess(CompleteMultipartUpload completeMultipartUpload) {
                                    mss.completeMultipart(checkpointUploadRequest, uploadId, uploadFileConfig.getFilePath(), completeMultipartUpload, new UploadCallback2<ProxyWrapper, NetworkError>() {
                                        @Override
                                        public void onFailure(NetworkError error) {
                                            callbackOnFail("上传分片完成步骤失败", error, listener, uploadFileConfig);
                                        }

                                        @Override
                                        public void onSuccess(ProxyWrapper proxyWrapper) {
                                            callbackOnSuccess(proxyWrapper, uploadFileConfig, listener);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(NetworkError error) {
                                    callbackOnFail("上传分片步骤发生失败", error, listener, uploadFileConfig);
                                }
                            });
                            // The listener is set before the queue starts, so the completion or
                            // failure callback is in place before any part finishes.
                            uploadMultipartTaskQueue.startTask();
                        }
                    });
                }

                @Override
                public void onFailure(NetworkError error) {
                    callbackOnFail("上传分片初始化失败", error, listener, uploadFileConfig);
                }
            });
        } catch (Exception e) {
            // Here the exception message becomes the step message in the log, unlike the single
            // upload path, which logs a fixed text.
            callbackOnFail(e.getMessage(), null, listener, uploadFileConfig);
        }
    }

    /**
     * The listener always receives code 3400 with its message; the step text and any NetworkError
     * details go only to the code log, together with the full config dump.
     */
    final void callbackOnFail(String stepErrorMsg, NetworkError error, UploadFileListener uploadFileListener, UploadFileConfig uploadFileConfig) {
        if (uploadFileListener != null) {
            uploadFileListener.onFail(3400, ErrorCodeMsg.getMsg(3400));
        }
        MCLog.codeLog(TAG, buildUploadConfigLog(uploadFileConfig).append("stepErrorMsg = ").append(stepErrorMsg)
                .append(buildUploadErrorLog(error)).toString());
    }

    final void callbackOnSuccess(ProxyWrapper proxyWrapper, UploadFileConfig uploadFileConfig, UploadFileListener uploadFileListener) {
        if (proxyWrapper != null && proxyWrapper.bridge != null && !TextUtils.isEmpty(proxyWrapper.bridge.url)) {
            String httpHost = "https://" + uploadFileConfig.getHost();
            String outsideUrl = httpHost + "/v1/mss_" + uploadFileConfig.getTenantId() + "/" + uploadFileConfig.getBucket() + "/" + uploadFileConfig.getRemotePath();

            if (uploadFileListener != null) {
                uploadFileListener.onSuccess(outsideUrl);
            }
        } else {
            if (uploadFileListener != null) {
                uploadFileListener.onFail(3400, ErrorCodeMsg.getMsg(3400));
            }
        }
    }

    /**
     * Builds a storage client per upload whose signature callback is bound to this upload's
     * config, with the endpoint set to https plus the configured host.
     */
    @NotNull
    private MssClient getMssInstance(final Context context, final UploadFileConfig uploadFileConfig) {
        MssClient mss = MssClient.createClient(context, new RequestHandler() {
            @Override
            @WorkerThread
            public String request(String s) {
                String res = requestUploadSignStr(context, s, uploadFileConfig);
                // A null or empty signature result is normalised to an empty string before it is
                // returned to the client.
                if (TextUtils.isEmpty(res)) {
                    return "";
                }
                return res;
            }
        });

        mss.setEndpoint("https://" + uploadFileConfig.getHost());
        return mss;
    }

    /**
     * Returns null when the key or any required config field is empty, or when the request type is
     * neither "http" nor "mapi". Otherwise it delegates to the matching transport.
     */
    private String requestUploadSignStr(Context context, String requestKey, UploadFileConfig uploadFileConfig) {

        if (TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(uploadFileConfig.getAuthUrl())
                || TextUtils.isEmpty(uploadFileConfig.getRequestSignKey()) || TextUtils.isEmpty(uploadFileConfig.getResponseSignKey())) {
            return null;
        }

        String requestType = uploadFileConfig.getRequestType();
        if ("http".equals(requestType)) {
            return requestSignByHttp(context, requestKey, uploadFileConfig);
        } else if ("mapi".equals(requestType)) {
            return requestSignByMapi(requestKey, uploadFileConfig);
        } else {
            return null;
        }
    }

    /**
     * Runs synchronously on the calling worker thread. It returns the value under responseSignKey
     * from a 200 JSON response, or null on a network error, an empty body, another status code or
     * a JSON parse failure.
     */
    private String requestSignByHttp(Context context, String requestKey, UploadFileConfig uploadFileConfig) {
        String authUrl = uploadFileConfig.getAuthUrl();
        String requestMethod = uploadFileConfig.getRequestMethod();
        Map<String, Object> requestParams = uploadFileConfig.getRequestParams();
        Map<String, Object> requestHeaders = uploadFileConfig.getRequestHeaders();
        String requestSignKey = uploadFileConfig.getRequestSignKey();
        String responseSignKey = uploadFileConfig.getResponseSignKey();

        String socketUrl = authUrl;
        String relativeUrl = "";
        if (TextUtils.isEmpty(authUrl)) {
            return null;
        }
        // Splits the auth URL at its last slash into a base for Retrofit and a relative path, e.g.
        // "host/api/sign" gives base "host/api/" and path "sign". A URL ending in "/" is used
        // whole with an empty path.
        if (!authUrl.endsWith("/")) {
            int lastBreakIndex = authUrl.lastIndexOf('/');
            if (lastBreakIndex != -1) {//有斜杠符号
                socketUrl = authUrl.substring(0, lastBreakIndex + 1);
                relativeUrl = authUrl.substring(lastBreakIndex + 1);
            } else {
                socketUrl = "";
            }
        }

        Map<String, Object> finalRequestParams = new HashMap<>();
        // The sign key is put first, so a configured param with the same name overrides it.
        finalRequestParams.put(requestSignKey, requestKey);
        if (requestParams != null) {
            finalRequestParams.putAll(requestParams);
        }

        Map<String, String> headers = null;
        // Header values are stringified with String.valueOf; headers stay null when none are
        // configured.
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            headers = new HashMap<>();
            Iterator<Map.Entry<String, Object>> iterator = requestHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        MCApiRetrofit retrofit = MCApiRetrofitManager.getRetrofit(context, socketUrl);
        Call<JsonElement> jsonElementCall = null;
        Response<JsonElement> response = null;
        // Methods other than "GET" and "POST" send nothing, leaving response null so the method
        // returns null.
        if ("GET".equals(requestMethod)) {
            try {
                jsonElementCall = retrofit.getRequest(headers, relativeUrl, finalRequestParams);
                response = jsonElementCall.execute();
            } catch (IOException e) {
                cancelRequest(jsonElementCall);
                MCLog.codeLog(TAG, e);
            }
        } else if ("POST".equals(requestMethod)) {
            try {
                jsonElementCall = retrofit.postJsonRequest(headers, relativeUrl, finalRequestParams, finalRequestParams);
                response = jsonElementCall.execute();
            } catch (IOException e) {
                cancelRequest(jsonElementCall);
                MCLog.codeLog(TAG, e);
            }
        }

        // Body emptiness is judged on the JsonElement's toString form; when it is empty or the
        // response is missing, the call is cancelled.
        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
            if (response.code() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    return jsonObject.optString(responseSignKey);
                } catch (JSONException e) {
                    MCLog.codeLog(TAG, e);
                    return null;
                }
            }
        } else {
            cancelRequest(jsonElementCall);
        }
        return null;
    }

    /**
     * Synchronous mapi variant that returns the responseSignKey value from the response's DPObject
     * payload, or null on any missing piece or parse error.
     */
    private String requestSignByMapi(String requestKey, UploadFileConfig uploadFileConfig) {
        String requestMethod = uploadFileConfig.getRequestMethod();
        Map<String, Object> requestParams = uploadFileConfig.getRequestParams();
        Map<String, Object> requestHeaders = uploadFileConfig.getRequestHeaders();
        String requestSignKey = uploadFileConfig.getRequestSignKey();
        String responseSignKey = uploadFileConfig.getResponseSignKey();

        // The auth URL is reused as the base for both methods; GET adds query parameters to it,
        // and POST uses it unchanged.
        Uri.Builder builder = Uri.parse(uploadFileConfig.getAuthUrl()).buildUpon();
        CacheableResource request = null;
        if ("GET".equals(requestMethod)) {
            if (requestParams != null && !requestParams.isEmpty()) {
                Iterator<Map.Entry<String, Object>> iterator = requestParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // The sign key is appended after the configured params, so a param with the same name
            // appears twice in the query.
            builder.appendQueryParameter(requestSignKey, requestKey);
            request = DataRequest.createGetWithType(builder.toString(), CacheType.DISABLED);
        } else if ("POST".equals(requestMethod)) {
            // POST params are flattened into alternating key, value strings, ending with the sign
            // key and request key.
            List<String> paramsList = new ArrayList<>();
            if (requestParams != null && !requestParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                    paramsList.add(entry.getKey());
                    paramsList.add(String.valueOf(entry.getValue()));
                }
            }
            paramsList.add(requestSignKey);
            paramsList.add(requestKey);
            request = DataRequest.createPostWithParams(builder.toString(), paramsList.toArray(new String[0]));
        } else {
            // An unsupported method leaves request null, which the next check turns into a null
            // result.
            MCLog.codeLog(TAG, "requestSignByMapi requestMethod is " + requestMethod + "is invalid");
        }

        if (request == null) {
            MCLog.codeLog(TAG, "requestSignByMapi request is null");
            return null;
        }

        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            List<Header3> headers = new ArrayList<>();
            Iterator<Map.Entry<String, Object>> iterator = requestHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                headers.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
            request.setHeaders(headers);
        }

        // A fixed "picasso" header set to "no-js" is applied after the configured headers.
        List<Header3> headers = new ArrayList<>();
        APIEnviroment apiEnviroment = APIEnviroment.getInstance();
        String wxVersion = "no-js";
        headers.add(new BasicNameValuePair("picasso", wxVersion));
        request.setHeaders(headers);

        // Init MApiService
        if (mMApiService == null) {
            mMApiService = apiEnviroment.getMApiService();
        }

        if (mMApiService == null) {
            MCLog.codeLog(TAG, "MapiService is null");
            return null;
        }

        // Blocks until the mapi service returns; only a MsgResponse whose result is a DPObject is
        // parsed further.
        MsgResponse response = (MsgResponse) mMApiService.execSync(request);
        if (response == null || !(response.result() instanceof DPObject)) {
            return null;
        }

        String res = null;
        DPObject dpObject = (DPObject) response.result();
        // The payload comes from the "data" field, or else the pieces in the string-array field
        // are joined; "datalist" is tried only if both are empty.
        String bigString = dpObject.B("data");
        String[] smallString = dpObject.D("fuck64kdatalist");
        String big = stringFor64k(bigString, smallString);

        try {
            res = big;

            if (TextUtils.isEmpty(res)) {
                res = dpObject.B("datalist");
            }
            if (!TextUtils.isEmpty(res)) {
                // The payload may be a JSON object or a JSON string that itself holds an object. A
                // string is parsed a second time, while other value types give null.
                Object json = new JSONTokener(res).nextValue();
                if (json instanceof String) {
                    JSONObject jsonObject = new JSONObject((String) json);
                    return jsonObject.optString(responseSignKey);
                } else if (json instanceof JSONObject) {
                    JSONObject jsonObject = new JSONObject(res);
                    return jsonObject.optString(responseSignKey);
                }
            }
        } catch (Throwable b) {
            MCLog.codeLog(TAG, "requestSignByMapi request error");
            return null;
        }
        return null;
    }

    /**
     * Dumps every config field plus the request params and headers as a multi-line block for the
     * code log.
     */
    @NotNull
    private StringBuilder buildUploadConfigLog(UploadFileConfig uploadFileConfig) {
        return new StringBuilder("----------------uploadInfo----------------\n")
                .append("authUrl = ")
                .append(uploadFileConfig.getAuthUrl())
                .append("\n")
                .append("requestType = ")
                .append(uploadFileConfig.getRequestType())
                .append("\n")
                .append("requestMethod = ")
                .append(uploadFileConfig.getRequestMethod())
                .append("\n")
                .append("requestSignKey = ")
                .append(uploadFileConfig.getRequestSignKey())
                .append("\n")
                .append("responseSignKey = ")
                .append(uploadFileConfig.getResponseSignKey())
                .append("\n")
                .append("bucket = ")
                .append(uploadFileConfig.getBucket())
                .append("\n")
                .append("filePath = ")
                .append(uploadFileConfig.getFilePath())
                .append("\n")
                .append("remotePath = ")
                .append(uploadFileConfig.getRemotePath())
                .append("\n")
                .append("host = ")
                .append(uploadFileConfig.getHost())
                .append("\n")
                .append("tenantId = ")
                .append(uploadFileConfig.getTenantId())
                .append("\n")
                .append("-------request params ------- \n")
                .append(PrintUtils.map2Str(uploadFileConfig.getRequestParams()))
                .append("-------request params ------- \n")
                .append("-------request headrrs ------- \n")
                .append(PrintUtils.map2Str(uploadFileConfig.getRequestHeaders()))
                .append("-------request headrrs ------- \n")
                .append("----------------uploadInfo----------------");
    }

    /**
     * Collects client exception type and reason and any server error text; returns null when no
     * NetworkError was passed.
     */
    private StringBuilder buildUploadErrorLog(NetworkError e) {
        if (e != null) {
            StringBuilder errorSb = new StringBuilder("\n----------------S3SDK uploadError----------------\n");
            if (e.clientError != null) {
                errorSb.append("clientException: ")
                        .append("exceptionType = ")
                        .append(e.clientError.getExceptionType())
                        .append("\n")
                        .append("reasonType = ")
                        .append(e.clientError.getReasonType())
                        .append("\n");
            }

            if (e.serverError != null && e.serverError.getError() != null) {
                errorSb.append("serviceException: ")
                        .append(e.serverError.getError().toString())
                        .append("\n")
                ;
            }

            return errorSb.append("\n----------------S3SDK uploadError----------------");
        }
        return null;
    }

    /**
     * Prefers s when non-empty, otherwise concatenates ss in order, e.g. s = "" and ss =
     * {"ab","cd"} gives "abcd"; with neither present it returns "".
     */
    private static String stringFor64k(String s, String[] ss) {
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        if (ss != null && ss.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String string : ss) {
                sb.append(string);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Null-tolerant, because the call may fail before a Call object exists.
     */
    private void cancelRequest(Call<JsonElement> request) {
        if (null != request) {
            request.cancel();
        }
    }
}
