/*
 * Exposes MSS file upload to MSI callers: uploadFileToMss checks auth data and the page, gets a
 * client from MssUploadManager, resolves the file path, picks simple or multipart upload by file
 * size and queues an UploadTask. Results come back through a RequestCallback5, which the annotated
 * entry point forwards to the MsiContext, while progress leaves as throttled onMssProgressUpdate
 * events tagged with the taskId from the call arguments. abortUploadTask passes the same kind of
 * taskId to the manager's abortTask, and requirePermissions decides whether an upload first needs
 * Storage.read.
 */
package com.meituan.android.mss.msi;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.mss.msi.upload.MssUploadManager;
import com.meituan.android.mss.msi.upload.MssUploadProcessMsiEvent;
import com.meituan.android.mss.msi.upload.UploadFileToMssParam;
import com.meituan.android.mss.msi.upload.UploadFileToMssResponse;
import com.meituan.android.mss.msi.upload.UploadTask;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.util.MapValueReader;
import com.meituan.msi.util.MsiResponseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.MiniAppFileApi;
import unnamed.MssClient;
import unnamed.MsiContext;
import unnamed.MsiResponse2;
import unnamed.PermissionProvider;
import unnamed.RequestCallback5;

/**
 * mss模块上传相关msi接口
 */
@Keep
public class MssUploadMsiApi implements IMsiApi, PermissionProvider {
    static {
        Paladin.record(-4908831983631940949L);
    }

    /**
     * Detail codes placed in ApiErrorInfo for a missing file, missing auth parameters and a
     * missing taskId.
     */
    public static final int ERROR_MSG_PARAMS_ERROR_FILE_NOT_EXIST_EXCEPTION = 20001;
    public static final int ERROR_CODE_LACK_AUTH_PARAMS_EXCEPTION = 20002;
    public static final int ERROR_MSG_PARAMS_ERROR_TASK_ID_NOT_EXIST_EXCEPTION = 20003;

    public static final int ERROR_UPLOAD_FILE_EXCEPTION = 20005;

    /** 上报进度变更时间间隔 **/
    public static final int PROGRESS_DISPATCH_DURATION = 100;

    /**
     * 进度变更事件
     */
    public static final String EVENT_UPLOAD_FILE_PROGRESS_UPDATE = "onMssProgressUpdate";

    /**
     * A path starting with this is used as an absolute path; any other path goes through
     * MiniAppFileApi.getRealPath.
     */
    public static final String FILE_ABS_SCHEME = "/";
    public static final String MSI_FILE_SCHEME = "msifile";

    /**
     * Horn key read through MapValueReader; only when it is true can a permission-free scheme skip
     * the Storage.read request.
     */
    public static String HORN_MSI_SKIP_EXTERNAL_STORAGE_READ_PERMISSION = "1230200_88610817_skip_external_storage_read_permission";

    /** 这些前缀的文件访问不需要权限 **/
    public static final List<String> schemesNotNeedPermission = new ArrayList<>(Arrays.asList(MSI_FILE_SCHEME, "mscfile"));
    /**
     * 判断是否需要权限
     */
    private boolean needPermission(String path) {
        if (path == null) return true;
        for (String scheme : schemesNotNeedPermission)
            if (path.startsWith(scheme + ":")) return false;
        return true;
    }

    /**
     * Compares the size in whole mebibytes, rounded down, with the threshold: with threshold 10 a
     * 10.9 MiB file counts as 10 and goes as one request, while an 11 MiB file goes multipart with
     * the given partSize.
     */
    private UploadTask.UploadType calculateUploadType(@NotNull File file, int multiUploadThreshold, int partSize) {
        UploadTask.UploadType type;
        if ((file.length() / 1024 / 1024) <= multiUploadThreshold) {
            type = UploadTask.UploadType.SAMPLE;
        } else {
            type = UploadTask.UploadType.MULTIPART;
        }
        if (type == UploadTask.UploadType.MULTIPART) {
            type.partSize = partSize;
        }
        return type;
    }

    @Nullable
    private Map<String, String> castParamsToMap(@Nullable Object params) {
        if (params == null) {
            return null;
        }
        if (!(params instanceof Map)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) params;
        return map;
    }

    @Nullable
    private String getTaskIdFromContext(@NotNull MsiContext context) {
        JsonObject paramObj = context.getArgs();
        if (paramObj == null) {
            return null;
        }
        JsonElement taskId = paramObj.get("taskId");
        if (taskId == null) {
            return null;
        }
        return taskId.getAsString();
    }


    @Nullable
    @Override
    public String[] requirePermissions(String apiName, Object data) {
        if (data instanceof UploadFileToMssParam) {
            UploadFileToMssParam param = (UploadFileToMssParam) data;
            return (needPermission(param.filePath) || !MapValueReader.getBoolean(HORN_MSI_SKIP_EXTERNAL_STORAGE_READ_PERMISSION)) ?
                    new String[]{"Storage.read"} : null;
        }
        return null;
    }


    @MsiApiMethod(name = "uploadFileToMss", request = UploadFileToMssParam.class, response = UploadFileToMssResponse.class, scope = "mss")
    public void uploadFileToMss(final UploadFileToMssParam params, final MsiContext msiContext) {
        uploadFileToMss(msiContext, params, new RequestCallback5<UploadFileToMssResponse>() {
            @Override
            public void onSuccess(MsiResponse2<UploadFileToMssResponse> response) {
                msiContext.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String errorMsg, IError errorInfo) {
                msiContext.onFail(errorCode, errorMsg, errorInfo);
            }
        });
    }

    @WorkerThread
    public void uploadFileToMss(final MsiContext msiContext, final UploadFileToMssParam params, final RequestCallback5<UploadFileToMssResponse> callback) {
        // Either an auth URL or STS data is needed; with neither the call fails with 1407 before
        // touching the page or the file.
        if (params == null || (TextUtils.isEmpty(params.authUrl) && params.stsAuthData == null)) {
            callback.onError(1407, "缺少鉴权相关参数", ApiErrorInfo.of(29999));
            return;
        }
        Activity reference = msiContext.getActivity();
        Context context;
        if (reference != null) {
            context = reference.getApplicationContext();
        } else {
            context = null;
        }
        if (reference == null || context == null) {
            callback.onError(1405, "获取页面context错误", ApiErrorInfo.ofInternal(58999));
            return;
        }

        MssClient mssClient;
        // An auth URL takes precedence over STS data when both are given.
        if (!TextUtils.isEmpty(params.authUrl)) {
            Map<String, String> authHeader = castParamsToMap(params.authHeader);
            mssClient = MssUploadManager.getInstance().getOrCreateAuthClient(context, params.bizId, params.bucket,
                    params.authUrl, authHeader, callback);
        } else if (params.stsAuthData != null) {
            mssClient = MssUploadManager.getInstance().getOrCreateStsClient(context, params.bizId, params.bucket,
                    params.stsAuthData);
        } else {
            callback.onError(1407, "缺少鉴权相关参数", ApiErrorInfo.of(ERROR_CODE_LACK_AUTH_PARAMS_EXCEPTION));
            return;
        }

        if (!TextUtils.isEmpty(params.customHost)) {
            mssClient.setEndpoint(params.customHost);
        }
        // setDebug is a static call, so isOnline applies to MssClient as a whole rather than just
        // this client.
        MssClient.setDebug(params.isOnline);

        MiniAppFileApi api = msiContext.getFileApi();

        // Relative and scheme paths are resolved by the file API; a null path or unresolved result
        // becomes the empty string, which fails the exists check below as a missing file.
        String resolvedFilePath = params.filePath == null ? null
                : (params.filePath.startsWith(FILE_ABS_SCHEME) ? params.filePath : api.getRealPath(params.filePath));
        resolvedFilePath = resolvedFilePath == null ? "" : resolvedFilePath;

        File file = new File(resolvedFilePath);
        if (!file.exists()) {
            callback.onError(400, "文件不存在", ApiErrorInfo.of(ERROR_MSG_PARAMS_ERROR_FILE_NOT_EXIST_EXCEPTION));
        } else {
            // The taskId is taken from the raw arguments, not from params, and later tags both
            // progress events and the success response.
            final String taskId = getTaskIdFromContext(msiContext);

            if(taskId == null) {
                callback.onError(400, "taskId不存在", ApiErrorInfo.of(ERROR_MSG_PARAMS_ERROR_TASK_ID_NOT_EXIST_EXCEPTION));
                return;
            }

            final UploadTask task = new UploadTask(taskId, file,
                    params.name, calculateUploadType(file, params.multiUploadThreshold, params.partSize), params.resumeDataEnable);

            task.setBucket(params.bucket);
            task.setClient(mssClient);
            // A new callback object per task, so progressEvent and lastDispatchTime are never
            // shared between tasks.
            MssUploadManager.getInstance().addTask(task, new UploadTask.UploadCallback() {
                private final MssUploadProcessMsiEvent progressEvent = new MssUploadProcessMsiEvent();
                // Starting at 0 makes the first progress call dispatch at once, as elapsed time
                // since boot is far above 100 ms.
                private long lastDispatchTime = 0L;

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    // Sends at most about one event per 100 ms, but always the call where
                    // bytesWritten equals totalSize so the final one is never dropped; with
                    // lastDispatchTime at 1000 ms a call at 1050 is skipped and one at 1120 is
                    // sent.
                    if (Math.abs(SystemClock.elapsedRealtime() - lastDispatchTime) > PROGRESS_DISPATCH_DURATION || bytesWritten == totalSize) {
                        // The lock keeps concurrent progress calls from interleaving their writes
                        // into the one reused event object while it is filled and sent.
                        synchronized (progressEvent) {
                            progressEvent.taskId = taskId;
                            progressEvent.totalBytesSent = bytesWritten;
                            progressEvent.totalBytesExpectedToSend = totalSize;
                            // Fraction of the file sent, e.g. 512 of 2048 bytes gives 0.25.
                            progressEvent.progress = (double) bytesWritten / totalSize;
                            lastDispatchTime = SystemClock.elapsedRealtime();
                            msiContext.dispatchEvent("mss", EVENT_UPLOAD_FILE_PROGRESS_UPDATE, progressEvent, taskId);
                        }
                    }
                }

                @Override
                public void onSuccess(UploadFileToMssResponse uploadFileToMssResponse) {
                    MsiResponse2<UploadFileToMssResponse> msiResponse = new MsiResponse2<>(uploadFileToMssResponse, null);
                    MsiResponseUtils.setTaskId(msiResponse, taskId);
                    callback.onSuccess(msiResponse);
                }

                @Override
                public void onFail(int errCode, String errMessage) {
                    // The task's own code and message are kept; ERROR_UPLOAD_FILE_EXCEPTION marks
                    // where the failure arose.
                    callback.onError(errCode, errMessage, ApiErrorInfo.of(ERROR_UPLOAD_FILE_EXCEPTION));
                }
            });
        }

    }

    @MsiApiMethod(name = "abortUploadTask", scope = "mss")
    public void abortUploadTask(final MsiContext msiContext) {
        try {
            //终止某个上传任务，传入{taskId: string}
            String taskId = getTaskIdFromContext(msiContext);
            if(taskId != null) {
                MssUploadManager.getInstance().abortTask(taskId);
                msiContext.onSuccess(null);
            } else {
                msiContext.onError(1407, "taskId不存在");
            }
        } catch (Exception e) {
            msiContext.onError(1405, "客户端终止任务中兜底错误");
        }
    }


    /**
     * 上传任务进度变更通知
     */
    @MsiApiMethod(name = EVENT_UPLOAD_FILE_PROGRESS_UPDATE, response = MssUploadProcessMsiEvent.class, scope = "mss", isCallback = true)
    public void onUploadProgressUpdateEvent(MsiContext msiContext) {
    }



}
