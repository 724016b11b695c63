/*
 * Queues file uploads and runs them one after another, and caches the storage clients they use by
 * credentials. addTask puts a task into the insertion-ordered uploadTasks map and asks
 * UploadScheduler to run. The scheduler's atomic flag lets only one UploadRunnable be pending or
 * active. That runnable takes the oldest task and starts its upload; when the client reports
 * success or failure, the task is removed and the flag is cleared so the next task starts. Aborts
 * run on a separate single-thread executor. getOrCreateAuthClient and getOrCreateStsClient share
 * authClientCache and hold clients only weakly, so a client is rebuilt once nothing else keeps it
 * alive.
 */
package com.meituan.android.mss.msi.upload;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.mss.MssSTSModel;
import com.meituan.android.mss.msi.upload.auth.AuthResponse;
import com.meituan.android.mss.msi.upload.auth.IAuthService;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CheckpointUploadRequest;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import unnamed.MssClient;
import unnamed.MssLogger;
import unnamed.MssStsSource;
import unnamed.Md5Utils4;
import unnamed.NetworkError;
import unnamed.OkHttpCallFactoryProvider;
import unnamed.ProgressCallback2;
import unnamed.ProxyWrapper;
import unnamed.RequestCallback5;
import unnamed.RequestHandler;
import unnamed.ShortLinkResult;
import unnamed.UploadedObject;

public class MssUploadManager {
    /**
     * Iteration order is insertion order, so the first entry is always the oldest pending task.
     * The running task stays here until its finish callback removes it, which is how an abort can
     * still find it. The map is also the lock object for every access below.
     */
    public LinkedHashMap<String, UploadTask> uploadTasks;
    /**
     * Values are weak references, so a cached client can be garbage collected; a cleared reference
     * counts as a miss and its entry is overwritten by a new client.
     */
    public HashMap<String, WeakReference<MssClient>> authClientCache; // key是鉴权信息与bucket等拼接后的md5
    public UploadScheduler scheduler;

    static {
        com.meituan.android.paladin.a.c(-2446308255234848712L);
    }

    public MssUploadManager() {
        uploadTasks = new LinkedHashMap<>();
        authClientCache = new HashMap<>();
        scheduler = new UploadScheduler();
    }

    /**
     * SingletonHolder's class initialisation creates the single instance on first call, and the
     * JVM runs that initialisation only once.
     */
    public static MssUploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 取消上传,仅对未开始和正在上传的文件有效
     *
     * @param taskId 任务id
     */
    public void abortTask(@NotNull String taskId) {
        // Only queues the abort; the lookup, cancel and removal happen later on the abort thread.
        scheduler.abortTask(taskId);
    }

    /**
     * The cache key hashes the header map's toString plus "bucket_authUrl_auth"; with a null
     * header and bucket "b", url "u", it is the MD5 of "b_u_auth". A new client signs each payload
     * by posting it to authUrl through fetchAuthToken.
     */
    @WorkerThread
    public MssClient getOrCreateAuthClient(Context context, String mssBizId, String bucket, String authUrl,
                                           @Nullable Map<String, String> authHeader, final RequestCallback5<UploadFileToMssResponse> callback) {
        // 判断需要caching的mssClient
        final String mapKey = createCacheKey(authHeader, String.format("%s_%s_auth", bucket, authUrl));
        MssClient oldClient;
        WeakReference<MssClient> reference = authClientCache.get(mapKey);
        if (reference != null && (oldClient = reference.get()) != null) {
            return oldClient;
        }
        MssClient mssClient = MssClient.createClientWithBiz(context, new RequestHandler() {
            @Override
            public String request(String payload) {
                try {
                    return fetchAuthToken(authUrl, bucket, payload, authHeader);
                } catch (IOException e) {
                    MssLogger.logWarning("mss-msi", "鉴权请求异常,body为空或非success" + e.getMessage());
                    // The handler returns null on failure. The callback captured here belongs to
                    // the caller that created the client, so later callers who reuse the cached
                    // client are not the ones told about auth errors.
                    if (callback != null) {
                        callback.onError(444, "服务端鉴权失败", com.meituan.msi.api.e.d(20002));
                    }
                }
                return null;
            }
        }, TextUtils.isEmpty(mssBizId) ? "default" : mssBizId);
        authClientCache.put(mapKey, new WeakReference<>(mssClient));
        MssLogger.logWarning("mss-msi", "mssCachePool大小" + authClientCache.size());
        return mssClient;
    }

    /**
     * The key includes StsAuthData.toString, which contains ak, sk and token. New credentials
     * therefore produce a different key and a fresh client, while identical ones reuse the cached
     * client.
     */
    @WorkerThread
    public MssClient getOrCreateStsClient(Context context, String mssBizId,
                                          String bucket, final UploadFileToMssParam.StsAuthData stsAuthData) {
        // 判断需要caching的mssClient
        final String mapKey = createCacheKey(stsAuthData, String.format("%s_sts", bucket));
        MssClient oldClient;
        WeakReference<MssClient> reference = authClientCache.get(mapKey);
        if (reference != null && (oldClient = reference.get()) != null) {
            return oldClient;
        }
        MssClient mssClient = MssClient.createClientFromPkWithBiz(context, new MssStsSource() {
            @Override
            public MssSTSModel request() {
                return new MssSTSModel(
                        stsAuthData.ak,
                        stsAuthData.sk,
                        stsAuthData.token);
            }
        }, TextUtils.isEmpty(mssBizId) ? "default" : mssBizId);
        authClientCache.put(mapKey, new WeakReference<>(mssClient));
        MssLogger.logWarning("mss-msi", "mssCachePool大小" + authClientCache.size());
        return mssClient;
    }

    /**
     * Joins extra's toString and the prefix with an underscore, then hashes with MD5 hex. For
     * example, {k=v} and "b_sts" hash "{k=v}_b_sts". A null extra hashes the prefix alone.
     * getBytes uses the platform default charset.
     */
    @NotNull
    private String createCacheKey(@Nullable Object extra, @NotNull String prefixKey) {
        if (extra == null) return Md5Utils4.md5Hex(prefixKey.getBytes());

        String merged = String.format("%s_%s", extra.toString(), prefixKey);
        return Md5Utils4.md5Hex(merged.getBytes());
    }

    /**
     * Returns the oldest task without removing it; callers must hold the uploadTasks lock.
     */
    @Nullable
    private UploadTask peekFirstTask() {
        if (uploadTasks.isEmpty()) return null;

        String firstKey = uploadTasks.entrySet().iterator().next().getKey();
        return uploadTasks.get(firstKey);
    }

    private interface TaskFinishCallback {
        void callback(String taskId);
    }

    /**
     * The callback is attached before the task becomes visible to the upload thread. If an upload
     * is already running, scheduleUpload does nothing, and the task waits until resumeScheduling
     * picks it up.
     */
    public void addTask(@NotNull UploadTask task, @Nullable UploadTask.UploadCallback callback) {
        String taskid = task.getTaskId();
        task.setTaskCallback(callback);
        synchronized (uploadTasks) {
            uploadTasks.put(taskid, task);
        }
        scheduler.scheduleUpload();
    }

    private class UploadScheduler {
        public ExecutorService uploadExecutor;
        public ExecutorService abortExecutor;
        public AtomicBoolean scheduled;

        public UploadScheduler() {
            // Both executors are single-threaded, so uploads start in submission order and aborts
            // never wait behind an upload runnable.
            uploadExecutor = Jarvis.newSingleThreadExecutor(String.format("mss_msi_upload_task_thread_%s", this.hashCode()));
            abortExecutor = Jarvis.newSingleThreadExecutor(String.format("mss_msi_abort_task_thread_%s", this.hashCode()));
            // True from the moment an UploadRunnable is submitted until its task finishes or the
            // queue is found empty.
            this.scheduled = new AtomicBoolean(false);
        }

        /**
         * Clears the flag before checking the queue, so a task added just before the check is
         * still scheduled; a task added after it schedules itself.
         */
        public void resumeScheduling() {
            this.scheduled.set(false);
            if (!uploadTasks.isEmpty()) {
                scheduler.scheduleUpload();
            }
        }

        public void scheduleUpload() {
            // scheduled为true时已有上传在进行, 直接返回;
            // 上传结束后由resumeScheduling重新调度下一个任务

            if (!scheduled.compareAndSet(false, true)) return;
            // When several threads call at once, only the one whose compareAndSet succeeds submits
            // a runnable.
            uploadExecutor.submit(new UploadRunnable());
        }

        public void abortTask(String taskId) {
            abortExecutor.submit(new AbortTaskRunnable(taskId));
        }

    }

    /**
     * 上传任务线程
     */
    private class UploadRunnable implements Runnable {
        /**
         * For multipart uploads the part size is given in MiB and converted to bytes, so 5 becomes
         * 5 * 1024 * 1024 = 5242880. Checkpointing follows the task's resumable flag. The request
         * is returned right away, while the upload finishes asynchronously; every outcome path
         * calls the finish callback exactly once.
         */
        @NotNull
        private CheckpointUploadRequest startUpload(@NotNull final UploadTask item, @NotNull final TaskFinishCallback callback) {
            CheckpointUploadRequest request;
            if (item.getUploadType() == UploadTask.UploadType.MULTIPART) {
                int partSize = item.getUploadType().partSize * 1024 * 1024;
                request = new CheckpointUploadRequest(item.getBucket(), item.getName(), "", partSize);
                request.checkpointEnabled = item.resumable;
            } else {
                request = new CheckpointUploadRequest(item.getBucket(), item.getName());
            }
            final MssClient client = item.mssClient();
            final UploadTask.UploadCallback taskCallback = item.getTaskCallback();

            if (client != null) {
                final String filePath = item.getFile().getAbsolutePath();
                final String name = item.getName();
                final String itemId = item.getTaskId();
                // The type string is copied into the response; an empty string is used when the
                // task has no type.
                final String uploadType = item.getUploadType() != null ?
                        item.getUploadType().type : "";
                client.uploadFile(request, filePath, new ProgressCallback2<ProxyWrapper, NetworkError>() {
                    @Override
                    public void onProgress(long completed, long total) {
                        if (taskCallback != null) {
                            taskCallback.onProgress(completed, total);
                        }
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        // Client errors report 1405 with their detail, and server errors report
                        // 1406 with the status code. A null error, or one with neither part set,
                        // notifies nobody, but the task still finishes.
                        if (error != null && error.clientError != null) {
                            if (taskCallback != null) {
                                taskCallback.onFail(1405, error.clientError.getDetail() + "");
                            }
                        } else if (error != null && error.serverError != null) {
                            if (taskCallback != null) {
                                taskCallback.onFail(1406, error.serverError.getStatusCode() + "");
                            }
                        }
                        callback.callback(itemId);
                    }

                    @Override
                    public void onSuccess(ProxyWrapper response) {
                        UploadedObject uploadedObject;
                        ShortLinkResult shortLinkResult;
                        UploadFileToMssResponse uploadResult = new UploadFileToMssResponse();
                        uploadResult.filePath = filePath;
                        uploadResult.name = name;
                        uploadResult.taskId = itemId;
                        uploadResult.uploadType = uploadType;
                        // An uploaded-object result takes precedence; a short-link result is used
                        // only when its success flag is set. Each case fills exactly one URL
                        // field.
                        if (response != null && response.bridge != null) {
                            uploadedObject = response.bridge;
                            uploadResult.sThreeUrl = uploadedObject.url;
                        } else if (response != null && response.source != null && response.source.success) {
                            shortLinkResult = response.source;
                            uploadResult.venusUrl = shortLinkResult.originalLink;
                        } else {
                            // With neither result the task fails with 1402; the return keeps
                            // onSuccess from also firing.
                            if (taskCallback != null) {
                                taskCallback.onFail(1402, "服务端返回为空");
                            }
                            callback.callback(itemId);
                            return;
                        }
                        if (taskCallback != null) {
                            taskCallback.onSuccess(uploadResult);
                        }

                        callback.callback(itemId);
                    }
                });
            } else {
                // With no client the task is removed and the next one is scheduled, without its
                // callback being notified.
                callback.callback(item.getTaskId());
            }

            return request;
        }

        /**
         * Peeks rather than removes, so the task stays findable for aborts while it uploads. An
         * empty queue clears the flag, and resumeScheduling then stops because nothing is pending.
         */
        @Override
        public void run() {
            UploadTask item = null;
            try {
                synchronized (uploadTasks) {
                    item = peekFirstTask();
                }
                if (item == null) {
                    scheduler.resumeScheduling();
                    return;
                }

                CheckpointUploadRequest request = startUpload(item, new TaskFinishCallback() {

                    @Override
                    public void callback(String itemId) {
                        // Removal and rescheduling happen together under the lock, so the next run
                        // peeks a queue that no longer holds the finished task.
                        synchronized (uploadTasks) {
                            uploadTasks.remove(itemId);
                            scheduler.resumeScheduling();
                        }
                    }
                });
                // The request is stored only after startUpload returns; an abort arriving earlier
                // sees no request and only removes the task.
                item.setUploadRequest(request);
            } catch (Exception e) {
                // Any exception while starting reports 1405 and removes the task, so the queue
                // does not stall on it.
                MssLogger.logWarning("mss-msi", "uploadTask兜底错误:" + e.getMessage());
                if (item != null) {
                    UploadTask.UploadCallback callback = item.getTaskCallback();
                    if (callback != null) {
                        callback.onFail(1405, "客户端上传中兜底错误");
                    }
                    synchronized (uploadTasks) {
                        uploadTasks.remove(item.getTaskId());
                        scheduler.resumeScheduling();
                    }
                }
            }
        }
    }

    /**
     * 取消上传任务线程
     */
    private class AbortTaskRunnable implements Runnable {
        public String taskId;

        public AbortTaskRunnable(String taskId) {
            this.taskId = taskId;
        }

        /**
         * A task that has not started has no request yet, so it is simply removed. A running one
         * is cancelled through its client first. The closing scheduleUpload does nothing while the
         * flag is still set by a running upload.
         */
        @Override
        public void run() {
            UploadTask task;
            synchronized (uploadTasks) {
                task = uploadTasks.get(taskId);
            }
            if (task == null) return;

            CheckpointUploadRequest request = task.getUploadRequest();
            MssClient client = task.mssClient();
            if (request != null && client != null) {
                client.cancelUpload(request);
            }
            synchronized (uploadTasks) {
                uploadTasks.remove(taskId);
            }
            if (!uploadTasks.isEmpty()) {
                scheduler.scheduleUpload();
            }
        }
    }

    private static class SingletonHolder {
        public static MssUploadManager instance = new MssUploadManager();

        public SingletonHolder() {
        }

        public static MssUploadManager getInstance() {
            return instance;
        }
    }

    /**
     * One Retrofit instance with a Gson converter is shared by every auth request; the actual auth
     * URL is passed on each call.
     */
    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .callFactory(OkHttpCallFactoryProvider.create("oknv"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Posts bucketName and stringToSign as form fields to url with the given headers and returns
     * the body's auth value. A null header map is replaced so the form content type can always be
     * set. Any failed response, missing body or missing auth throws IOException, which the
     * client's request handler catches.
     */
    @WorkerThread
    private String fetchAuthToken(@NotNull String url, @NotNull String bucketName, @NotNull String payload,
                                  @Nullable Map<String, String> authHeader) throws IOException {
        IAuthService service = retrofit.create(IAuthService.class);
        if (authHeader == null) {
            authHeader = new HashMap<>();
        }
        authHeader.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", bucketName);
        params.put("stringToSign", payload);
        Response<AuthResponse> response = service.postAuth(url, authHeader, params).execute();

        if (response == null || !response.isSuccessful() || response.body() == null || response.body().auth == null) {
            throw new IOException("鉴权失败");
        }

        return response.body().auth;
    }

}
