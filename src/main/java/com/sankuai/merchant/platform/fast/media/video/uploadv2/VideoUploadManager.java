/*
 * Uploads queued local videos one at a time on a dedicated worker thread and, when a frame option
 * is configured, asks the server to extract each uploaded video's first frame and polls until the
 * frame is ready. addVideo feeds videoQueue and posts an upload message; each successful upload
 * becomes a VideoUploadItem whose title holds the returned URL, and addItem moves it into
 * itemQueue for frame work. An item in itemQueue starts with an empty path, gets the server
 * process id as its path, and is then polled in batches every pollingDelayMs until it succeeds,
 * fails or reaches maxPollCount. All listener callbacks are posted to the main thread, while queue
 * handling and synchronous network calls run on the worker looper; release stops that thread.
 */
package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CheckpointUploadRequest;
import unnamed.GsonProvider5;
import unnamed.MetricBuilder;
import unnamed.MssClient;
import unnamed.NetworkError;
import unnamed.NetworkError2;
import unnamed.ProxyWrapper;
import unnamed.RequestHandler;
import unnamed.ServiceErrorResponse;
import unnamed.UploadCallback2;
import unnamed.VideoUploadApiHolder;
import unnamed.VideoUploadItem;
import unnamed.CollectionUtils4;
import unnamed.Md5Utils4;

/**
 * 视频上传管理器
 */
public class VideoUploadManager {
    /**
     * Held weakly so the manager does not keep the context alive; once it is cleared, uploads
     * silently stop starting and metrics are skipped.
     */
    public WeakReference<Context> contextRef;
    public String bucketAlias;
    /**
     * Read from the worker thread and set to null by release; each notify method copies it to a
     * local first so a release between the check and the call cannot cause a null call.
     */
    public UploadListener listener;
    public Handler mainHandler; // 主线程
    public HandlerThread workerThread;  // 任务线程
    public UploadHandler workerHandler; //业务处理
    public LinkedList<VideoLocalData> videoQueue = new LinkedList<>();
    /**
     * Uploaded items waiting for first-frame work; an empty path means no frame process has been
     * created yet, a non-empty path is the process id being polled.
     */
    public LinkedList<VideoUploadItem> itemQueue = new LinkedList<>(); //缓存 处理中item
    public FrameConfig config;
    /**
     * Set by cancelAll and reset by addItem and addVideo, so adding new work after a cancel
     * resumes processing.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * With the defaults, an item times out after its 20th poll, roughly 20 × 5000 ms = about 100
     * seconds after polling starts.
     */
    public int pollingDelayMs = 5000;
    public int maxPollCount = 20;
    public RequestHandler requestHandler;

    static {
        com.meituan.android.paladin.a.c(-4426271014115798912L);
    }

    /**
     * Starts a worker HandlerThread named after this instance's hash code and binds the upload
     * handler to its looper; the thread keeps running until release calls quitSafely.
     */
    @SuppressLint("DefaultLocale")
    public VideoUploadManager(Context context, String bucketAlias, FrameConfig config, UploadListener listener, RequestHandler handler) {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.bucketAlias = bucketAlias;
        this.config = config;
        this.requestHandler = handler;
        workerThread = new HandlerThread(String.format("VideoUploadV2Worker_%d", hashCode()));
        workerThread.start();
        workerHandler = new UploadHandler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stops new work by clearing both queues and removing queued messages; an upload or poll
     * already running still finishes, but its follow-up scheduling sees the cancelled flag and
     * stops.
     */
    public void cancelAll() {
        //取消上传
        cancelled.set(true);
        synchronized (itemQueue) {
            itemQueue.clear();
        }
        videoQueue.clear();//待上传
        workerHandler.removeMessages(UploadHandler.WHAT_START_UPLOAD);
        workerHandler.removeMessages(UploadHandler.WHAT_START_DISPATCH_GET_FRAME);
        workerHandler.removeMessages(UploadHandler.WHAT_START_POLLING_FRAME);
    }

    /**
     * Called by the worker when an item's frame work ends in success, failure or timeout, which
     * also lets schedulePolling stop once the queue is empty.
     */
    public void removeItem(VideoUploadItem item) {
        if (item == null) {
            return;
        }
        synchronized (itemQueue) {
            itemQueue.remove(item);
        }
    }

    /**
     * 资源回收
     */
    public void release() {
        // cancelAll must run before the listener is cleared so queued messages are removed while
        // the thread is still alive.
        cancelAll();
        workerThread.quitSafely();
        listener = null;
    }

    /**
     * 添加需要获取首帧的视频
     */
    public void addItem(VideoUploadItem videoUploadItem) {
        // Each add posts its own dispatch message, because one dispatch message creates the frame
        // process for only one waiting item.
        cancelled.set(false);
        synchronized (itemQueue) {
            itemQueue.add(videoUploadItem);
            //多次进入
            workerHandler.sendEmptyMessage(UploadHandler.WHAT_START_DISPATCH_GET_FRAME);
        }
    }

    public void addVideo(VideoLocalData localData) {
        // Duplicate upload messages are harmless: while an upload is running the handler drops
        // them, and scheduleNextUpload posts again when the queue is not empty.
        cancelled.set(false);
        synchronized (videoQueue) {
            videoQueue.addLast(localData);
            workerHandler.sendEmptyMessage(UploadHandler.WHAT_START_UPLOAD);
        }
    }

    /**
     * True while anything is queued, a message is pending, or an upload or poll is in flight.
     */
    public boolean hasPendingWork() {
        return !videoQueue.isEmpty() || !itemQueue.isEmpty() || workerHandler.hasPendingWork();
    }

    /**
     * Every method is invoked on the main thread through mainHandler.post, never directly from the
     * worker.
     */
    public interface UploadListener {
        void onPreUpload(VideoLocalData localData); //视频上传前的回调

        void onFrameSuccess(VideoUploadItem videoUploadItem);//视频首帧获取成功

        void onUploadSuccess(VideoUploadItem videoUploadItem);//视频上传成功

        /**
         * 视频上传失败或获取首帧失败的回调
         *
         * @param code 错误码：-1 客户端错误，-2 创建首帧任务失败，-3 S3地址为空，-4 获取首帧结果失败，其余为服务端返回的状态码
         */
        void onFail(VideoUploadItem videoUploadItem, int code, String msg);
    }

    /**
     * 首帧配置，frameOption 为空时不获取首帧
     */
    public static class FrameConfig {
        /**
         * Serialized to JSON with Gson and sent as the frameOption field when a first-frame
         * process is created.
         */
        public FrameOption frameOption;
    }

    /**
     * 上传
     */
    private class UploadHandler extends Handler {
        /**
         * Message codes handled on the worker looper; cancelAll removes all three.
         */
        private static final int WHAT_START_UPLOAD = 100; //开启上传
        private static final int WHAT_START_DISPATCH_GET_FRAME = 200; //获取首帧
        private static final int WHAT_START_POLLING_FRAME = 300;
        /**
         * Keeps uploads strictly one at a time; cleared only by scheduleNextUpload.
         */
        public AtomicBoolean uploading = new AtomicBoolean(false);
        /**
         * Prevents overlapping poll rounds; cleared in the poll round's finally block or when
         * there is nothing to poll.
         */
        public AtomicBoolean polling = new AtomicBoolean(false);

        public UploadHandler(Looper looper) {
            super(looper);
        }

        //上报上传埋点
        private void reportMetrics(VideoLocalData localData, int... errorCode) {
            try {
                Context context = contextRef.get();
                if (context == null || localData == null) {
                    return;
                }
                // Integer division truncates to whole MB, so 5,500,000 bytes gives 5,500,000 /
                // 1024 = 5371, then 5371 / 1024 = 5, reported as 5.0.
                long len = localData.size / 1024 / 1024;
                MetricBuilder metricBuilder = new MetricBuilder(14, context);
                metricBuilder.addValues(
                        "VIDEO_UPLOAD_TIMES",
                        CollectionUtils4.asList(new Float[]{len * 1.0f})); //以MB统计
                // Positive codes other than 403 keep the default UPLOAD_FAIL reason; zero or
                // negative codes not listed become UNKNOW.
                if (errorCode.length > 0) {
                    String failReason = "UPLOAD_FAIL";
                    if (errorCode[0] == -1) {
                        failReason = "CLIENT_ERROR";
                    } else if (errorCode[0] == 403) {
                        failReason = "AUTH_FAIL";
                    } else if (errorCode[0] == -3) {
                        failReason = "UPLOAD_FAIL";
                    } else if (errorCode[0] == -2) {
                        failReason = "CREATE_FRAME_FAIL";
                    } else if (errorCode[0] == -4) {
                        failReason = "POLLING_FRAME_FAIL";
                    } else if (errorCode[0] <= 0) {
                        failReason = "UNKNOW";
                    }
                    metricBuilder.addValues(
                            "VIDEO_UPLOAD_FAIL", Collections.singletonList(1f));
                    metricBuilder.addTags("fail_reason", failReason);
                }
                metricBuilder.commit();

            } catch (Exception ignore) {
            }
        }


        //通知上传结果
        private void onUploadSuccess(VideoUploadItem uploadItem) {
            if (listener != null && mainHandler != null) {
                mainHandler.post(() -> notifyUploadSuccess(uploadItem));
                // A metric is sent on upload success only when no frame is requested. When a
                // frame is requested, the frame result reports it instead.
                if (config == null) {
                    //整个上传结束
                    reportMetrics(uploadItem.getLocalData()); //上报埋点
                } else if (config.frameOption == null) {
                    //不需要获取视频首帧
                    reportMetrics(uploadItem.getLocalData()); //上报埋点
                }
            }
        }

        //上传成功
        private void notifyUploadSuccess(VideoUploadItem uploadItem) {
            UploadListener l = listener;
            if (l != null) {
                l.onUploadSuccess(uploadItem);
            }
        }

        //通知首帧结果
        private void notifyFrameSuccess(VideoUploadItem uploadItem) {
            UploadListener l = listener;
            if (l != null) {
                l.onFrameSuccess(uploadItem);
            }
        }

        //通知
        private void notifyFrameReady(VideoUploadItem uploadItem) {
            // Reports the metric for the whole upload once the frame is ready, since
            // onUploadSuccess skipped it when a frame option is set.
            if (listener != null && mainHandler != null) {
                mainHandler.post(() -> notifyFrameSuccess(uploadItem));
                reportMetrics(uploadItem.getLocalData());
            }
        }


        //创建获取视频首帧任务
        //返回的processId
        private String createFirstFrameProcess(VideoUploadItem videoUploadItem) {
            if (config != null && config.frameOption != null) {
                //视频封面
                FrameOption option = config.frameOption;
                Map<String, Object> body = new HashMap<>();
                body.put("bucketAlias", bucketAlias);
                body.put("originUrl", videoUploadItem.title);
                body.put("frameOption", GsonProvider5.getGson().toJson(option));
                FrameProcessResponse firstFrameResp = new MerchantRequest<>()
                        .setCall(VideoUploadApiHolder.getVideoUploadApi().generateFirstFrame(body)).executeSync();
                if (firstFrameResp == null) {
                    return "";
                }
                return firstFrameResp.processIdStr;
            }
            return "";
        }

        /**
         * The key is used as the object key inside bucketAlias; success and failure both end with
         * scheduleNextUpload so the next queued video starts.
         */
        private void startUpload(VideoLocalData localData, String key) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // The security-token callback is passed as a method reference, so each token request
            // goes through requestHandler.
            MssClient.createClient(context, this::requestSecurityToken).uploadFile(new CheckpointUploadRequest(bucketAlias, key),
                    localData.filePath, //本地文件路径
                    new UploadCallback2<ProxyWrapper, NetworkError>() {
                        @Override
                        public void onFailure(NetworkError error) {
                            // Client errors map to code -1 with the exception message; server
                            // errors pass the HTTP status code and the server's error code string
                            // as the message.
                            if (listener != null) {
                                NetworkError2 clientError = error.clientError;
                                if (clientError != null) {
                                    //客户端错误
                                    notifyUploadFailed(localData, -1, clientError.getMessage());
                                } else if (error.serverError != null) {
                                    ServiceErrorResponse serverError = error.serverError;
                                    //服务端错误
                                    notifyUploadFailed(localData, serverError.getStatusCode(), serverError.getErrorCode());
                                }
                            }
                            scheduleNextUpload();
                        }

                        @Override
                        public void onSuccess(ProxyWrapper proxyWrapper) {
                            // The item is built from the local data and carries the uploaded URL
                            // in title, which createFirstFrameProcess later sends as originUrl.
                            VideoUploadItem uploadItem = new VideoUploadItem(localData);
                            if (proxyWrapper != null && proxyWrapper.bridge != null) {
                                uploadItem.title = proxyWrapper.bridge.url;
                            }
                            //上传成功
                            onUploadSuccess(uploadItem);
                            if (config != null && config.frameOption != null) {
                                // Skipping addItem after a cancel keeps the server from being
                                // asked to generate a frame nobody is waiting for.
                                if (!cancelled.get()) {
                                    //当前不是取消上传的状态 会导致服务端的处理
                                    addItem(uploadItem);
                                }
                            }
                            scheduleNextUpload();
                        }
                    });
        }

        /**
         * Clears the uploading flag before checking the queue, so a later addVideo can start an
         * upload even when this call returns early.
         */
        private void scheduleNextUpload() {
            uploading.set(false);
            if (videoQueue.isEmpty()) {
                return;
            }
            if (cancelled.get()) {
                return;
            }
            workerHandler.sendEmptyMessage(WHAT_START_UPLOAD);
        }


        //通知获取首帧失败
        private void notifyFrameFailed(@Nullable final VideoUploadItem uploadItem, final int code, final String reason) {
            // The metric is skipped when the item is null, which happens when the dispatch step
            // finds no waiting item.
            if (listener != null && mainHandler != null) {
                mainHandler.post(() -> dispatchFrameFail(uploadItem, code, reason)); //通知结果
                if (uploadItem != null) {
                    reportMetrics(uploadItem.getLocalData(), code); //上报
                }
            }
        }

        private void dispatchFrameFail(@Nullable VideoUploadItem uploadItem, int code, String reason) {
            UploadListener l = listener;
            if (l != null) {
                l.onFail(uploadItem, code, reason);
            }
        }

        /**
         * Wraps the local data in a new item so the listener receives the same type for upload and
         * frame failures.
         */
        private void notifyUploadFailed(@Nullable final VideoLocalData localData, final int code, final String reason) {
            if (listener != null && mainHandler != null) {
                VideoUploadItem uploadItem = new VideoUploadItem(localData);
                mainHandler.post(() -> dispatchUploadFail(uploadItem, code, reason)); //通知结果
                if (localData != null) {
                    reportMetrics(localData, code); //上报
                }
            }
        }

        private void dispatchUploadFail(VideoUploadItem uploadItem, int code, String reason) {
            UploadListener l = listener;
            if (l != null) {
                l.onFail(uploadItem, code, reason);
            }
        }

        /**
         * Builds a unique key from the MD5 of the whole path plus a random UUID, keeping the text
         * after the last dot as the extension: "/sdcard/clip.mp4" gives "<md5>_<uuid>.mp4", while
         * a path with no dot gives "<md5>_<uuid>".
         */
        private String generateKey(String fileName) {
            String[] split = fileName.split("\\.");
            String key;
            if (split.length < 2) {
                key = String.format("%s_%s", Md5Utils4.md5Hex(fileName.getBytes()), UUID.randomUUID());
            } else {
                key = String.format("%s_%s.%s", Md5Utils4.md5Hex(fileName.getBytes()),
                        UUID.randomUUID(), split[split.length - 1]);
            }
            return key;
        }

        /**
         * Returns an empty string when no request handler was supplied.
         */
        private String requestSecurityToken(String uri) {
            String result = "";
            if (requestHandler != null) {
                result = requestHandler.request(uri);
            }
            return result;
        }


        private void notifyPreUpload(final VideoLocalData localData) {
            UploadListener l = listener;
            if (l != null) {
                l.onPreUpload(localData);
            }
        }

        /**
         * Runs on the worker looper, since the handler is built with the worker thread's looper,
         * so the synchronous network calls below do not block the main thread.
         */
        @Override
        @UiThread
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_UPLOAD:
                    // A message arriving during an upload is dropped rather than re-queued; the
                    // running upload reschedules when it completes.
                    if (uploading.get()) {
                        return;
                    }
                    uploading.set(true);
                    VideoLocalData localData;
                    synchronized (videoQueue) {
                        localData = videoQueue.pollFirst();
                    }
                    // An empty queue still goes through scheduleNextUpload so the uploading flag
                    // set just above is cleared.
                    if (localData == null) {
                        scheduleNextUpload();
                        return;
                    }
                    if (listener != null) {
                        mainHandler.post(() -> notifyPreUpload(localData)); //待上传
                    }
                    // Exceptions from key generation or from starting the upload count as client
                    // errors (-1) and move on to the next video.
                    try {
                        String k = generateKey(localData.filePath);
                        //上传前的key
                        startUpload(localData, k);//上传
                    } catch (Exception e) {
                        notifyUploadFailed(localData, -1, e.getMessage()); //通知失败
                        scheduleNextUpload();
                    }
                    break;
                case WHAT_START_DISPATCH_GET_FRAME:
                    VideoUploadItem temp = null;
                    synchronized (itemQueue) {
                        // Picks the first item that has no process id yet; items already being
                        // polled are skipped.
                        for (VideoUploadItem item : itemQueue) {
                            if (TextUtils.isEmpty(item.path)) {
                                temp = item;
                                break;
                            }
                        }
                    }
                    // When no waiting item is found, the listener receives onFail with a null item
                    // and code -3; removeItem ignores the null.
                    if (temp == null || TextUtils.isEmpty(temp.title)) {
                        removeItem(temp);
                        notifyFrameFailed(temp, -3, "S3地址为空");
                        return;
                    }
                    try {
                        //创建任务成功 返回processID
                        String processId = createFirstFrameProcess(temp);
                        if (TextUtils.isEmpty(processId)) {
                            removeItem(temp);
                            notifyFrameFailed(temp, -2, "processId为空");
                        } else {
                            // Storing the process id in path marks the item as ready for polling
                            // and keeps the next dispatch from picking it again.
                            temp.path = processId;
                            //仅当本地创建首帧成功之后才去轮询
                            schedulePolling();
                        }
                    } catch (Exception e) {
                        //创建获取首帧任务失败的
                        removeItem(temp);
                        notifyFrameFailed(temp, -2, e.getMessage());
                    }
                    break;
                case WHAT_START_POLLING_FRAME:
                    if (polling.get()) {
                        return;
                    }
                    polling.set(true);
                    // Items are copied into a map keyed by process id so the network call runs
                    // outside the lock while results can be matched back to items.
                    Map<String, VideoUploadItem> pollingMap = new HashMap<>(); //拷贝一份数据出来
                    synchronized (itemQueue) {
                        for (VideoUploadItem item : itemQueue) {
                            if (item != null && !TextUtils.isEmpty(item.path)) {
                                pollingMap.put(item.path, item);
                                // The retry count is raised for every item in the round, whether
                                // or not the server returns a result for it.
                                item.increaseRetryCount(); //增长
                            }
                        }
                    }
                    // With nothing to poll, schedulePolling only schedules again if itemQueue
                    // still holds items, such as ones still waiting for a process id.
                    if (pollingMap.isEmpty()) {
                        polling.set(false);
                        schedulePolling(); //去下一次
                        return;
                    }
                    try {
                        List<FrameResultResponse.Result> results = pollFirstFrameResults(new ArrayList<>(pollingMap.keySet()));
                        //拉取结果成功
                        if (results != null && !results.isEmpty()) {
                            for (FrameResultResponse.Result result : results) {
                                if (result == null || TextUtils.isEmpty(result.processId)) {
                                    //返回的processId为空
                                    continue;
                                }
                                VideoUploadItem uploadItem = pollingMap.get(result.processId); //缓存的视频
                                if (uploadItem == null) {
                                    continue;
                                }
                                // Status 2 means the frame is ready and status 3 means server
                                // failure; any other status leaves the item queued unless it has
                                // reached maxPollCount.
                                if (result.status == 2) {
                                    //生成成功
                                    uploadItem.coverPath = result.firstFramePicture;
                                    //通知外面
                                    notifyFrameReady(uploadItem);
                                    removeItem(uploadItem);
                                } else if (result.status == 3) {
                                    //失败的
                                    notifyFrameFailed(uploadItem, -4, "获取视频首帧后端失败");
                                    removeItem(uploadItem);
                                } else {
                                    //还没好状态 轮训有最大次数
                                    if (uploadItem.getRetryCount() >= maxPollCount) {
                                        notifyFrameFailed(uploadItem, -4, "获取视频首帧超时");
                                        removeItem(uploadItem); //超时
                                    }
                                }
                            }
                        }
                        // Catches items the server left out of the results, which would otherwise
                        // keep polling forever; the contains check skips items already finished
                        // above.
                        for (VideoUploadItem item : pollingMap.values()) {
                            boolean pending;
                            synchronized (itemQueue) {
                                pending = itemQueue.contains(item);
                            }
                            if (pending && item.getRetryCount() >= maxPollCount) {
                                notifyFrameFailed(item, -4, "获取视频首帧超时");
                                removeItem(item); //超时
                            }
                        }
                    } catch (Exception e) {
                        // A failed poll request ends every item in this round with code -4 and the
                        // exception message, rather than retrying them.
                        for (VideoUploadItem item : pollingMap.values()) {
                            notifyFrameFailed(item, -4, e.getMessage());
                            removeItem(item);
                        }
                    } finally {
                        //无论成功失败都去下一个结果
                        polling.set(false);
                        schedulePolling();
                    }
                    break;
            }
        }

        @Nullable
        private List<FrameResultResponse.Result> pollFirstFrameResults(List<String> keys) throws Exception {
            Map<String, Object> body = new HashMap<>();
            body.put("bucketAlias", bucketAlias);
            body.put("processIds", GsonProvider5.getGson().toJson(keys));
            FrameResultResponse response = new MerchantRequest<>()
                    .setCall(VideoUploadApiHolder.getVideoUploadApi().pollingFirstFrameResult(body)).executeSync(); //当前线程
            // A null response, missing common response or non-200 code becomes an exception, which
            // the caller treats as a failure for the whole batch; a successful response may still
            // return null results.
            if (response == null || response.commonResp == null || response.commonResp.getCode() != 200) {
                //代码错误的
                throw new Exception("获取首帧结果失败");
            }
            return response.results;
        }

        private void schedulePolling() {
            // The hasMessages check keeps at most one poll queued, even when several items finish
            // process creation in a row.
            if (itemQueue.isEmpty() || workerHandler.hasMessages(WHAT_START_POLLING_FRAME)) {
                return;
            }
            if (cancelled.get()) {
                return;
            }
            workerHandler.sendEmptyMessageDelayed(WHAT_START_POLLING_FRAME, pollingDelayMs);
        }

        /**
         * Counts both queued messages and work in flight, because an upload or poll round runs
         * while no message of its kind is queued.
         */
        public boolean hasPendingWork() {
            return hasMessages(WHAT_START_UPLOAD) || hasMessages(WHAT_START_DISPATCH_GET_FRAME) || hasMessages(WHAT_START_POLLING_FRAME) || uploading.get() || polling.get();
        }
    }

}
