/*
 * Runs file uploads with a cap on how many run at once. upload() checks the request, hashes the
 * endpoint, c and d into a task key, drops duplicates and enqueues the task. enqueue() starts it
 * if activeTasks has room and otherwise parks it in waitingTasks. The transfer callback from
 * startUpload routes the result to onUploadSucceeded or onUploadFailed. Both report metrics, free
 * the slot and promote one waiting task through onTaskFinished, then post the user callback to the
 * main thread. A request's retryCount serves as its state: 1 waiting, 2 running, 3 succeeded, 4
 * ended by the transfer, 5 cancelled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.MssUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传管理类
 * <p>
 * 管理上传的Task及多任务的上传
 */
public class UploadManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3071932963446526466L);
    }

    //正在上传的task map
    public Map<String, UploadRequest2> activeTasks;
    //队列等待的任务
    public Map<String, UploadRequest2> waitingTasks;

    /**
     * Performs the transfer in startUpload. Its config supplies both maxConcurrent and client.
     */
    public MssUploader config;

    //上传配置
    public MssUploadConfig client;

    //并发上传的最大限制
    public static int maxConcurrent = 5;

    /**
     * Result and progress callbacks are posted through this main-looper handler, so users receive
     * them on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(MssUploader config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 9712709)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 9712709);
            return;
        }
        this.activeTasks = new ConcurrentHashMap<>();
        this.waitingTasks = new ConcurrentHashMap<>();
        this.config = config;
        // maxConcurrent is static, so each new manager overwrites the limit for all instances. The
        // value is taken from the config's retryCount.
        maxConcurrent = config.config.retryCount;
        this.client = config.config;
    }

    /**
     * 任务入队列
     *
     * @param request 待执行的请求
     */
    private synchronized void enqueue(final UploadRequest2 request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 15301290)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 15301290);
            return;
        }
        // Both maps are keyed by getFileName(), while upload() and cancel() look tasks up by the
        // hashed name given to the request. The two must be the same key for duplicate checks and
        // cancel() to find a task.
        String objectKey = request.getFileName();
        // Example: with maxConcurrent 5 and five tasks active, a sixth request goes into
        // waitingTasks with count 1 and waits for a slot to free.
        if (activeTasks.size() < maxConcurrent) {
            request.setRetryCount(2);
            activeTasks.put(objectKey, request);
            startUpload(request);
        } else {
            request.setRetryCount(1);
            waitingTasks.put(objectKey, request);
        }
    }

    /**
     * 任务上传完成后：1.queue删除自己，2.遍历waiting队列找到task并执行
     *
     * @param request task请求
     */
    private synchronized void onTaskFinished(UploadRequest2 request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 9580718)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 9580718);
            return;
        }

        MssLogger.logWarning("UploadManager", "upload finish, object :" + request.getObjectKey() + ";status:" + request.retryCount);
        activeTasks.remove(request.getFileName());
        if (waitingTasks.size() <= 0) {
            return;
        }
        Set<String> sets = waitingTasks.keySet();
        // ConcurrentHashMap allows removal inside this loop but keeps no order, so the promoted
        // task need not be the oldest. Each visited entry is removed; the first with count 1 moves
        // to activeTasks and starts, and the loop ends.
        for (String key : sets) {
            UploadRequest2 wait = waitingTasks.remove(key);
            if (wait != null && wait.getRetryCount() == 1) {
                wait.setRetryCount(2);
                activeTasks.put(key, wait);
                startUpload(wait);
                break;
            }
        }
    }

    /**
     * 上传失败处理：日志、打点及回调
     *
     * @param request      task请求
     * @param errorResult 错误返回
     */
    private void onUploadFailed(final UploadRequest2 request, final NetworkError errorResult) {
        if (PatchProxy.isSupport(new Object[]{request, errorResult}, this, changeQuickRedirect, 1221109)) {
            PatchProxy.accessDispatch(new Object[]{request, errorResult}, this, changeQuickRedirect, 1221109);
            return;
        }
        // Count 5 is set only by cancel() and is reported as -5001; any other count takes its code
        // from the error.
        int errCode = 5 == request.getRetryCount() ? -5001 : ErrorCodes.getErrorCode(errorResult);
        MssLogger.logWarning("UploadManager", "object:" + request.getObjectKey() + ";fail code:" + errCode);
        reportMetrics(request, errCode);

        // totalBytes holds the start time stamped in startUpload, so t is the elapsed
        // milliseconds. The report is sent only when t is within timeoutLimit seconds; for
        // example, timeoutLimit 30 allows t up to 30000.
        long t = System.currentTimeMillis() - request.totalBytes;
        if (request.totalBytes > 0 && t <= MssCoreConfig.timeoutLimit * 1000) {
            UploadReporter.reportUpload(StringUtils2.join(config.getToken(), request.bucket), "s3_simple_upload", ErrorCodes.getErrorMessage(errorResult), request.startTime, t, request.cancelled);
        }

        MssLogger.logWarning("UploadManager", "upload fail msg: " + errorResult.toString());

        // The slot is freed and a waiting task promoted before the callback is posted, so the next
        // upload does not wait on the main thread.
        onTaskFinished(request);

        mainHandler.post(() -> notifyFailure(request, errorResult));
    }

    /**
     * 上传成功处理：日志、打点及回调
     *
     * @param request     task请求
     * @param uploadResult 最后成功结果
     */
    private void onUploadSucceeded(final UploadRequest2 request, final PatchConfig uploadResult) {
        if (PatchProxy.isSupport(new Object[]{request, uploadResult}, this, changeQuickRedirect, 11463196)) {
            PatchProxy.accessDispatch(new Object[]{request, uploadResult}, this, changeQuickRedirect, 11463196);
            return;
        }
        request.setRetryCount(3);
        reportMetrics(request, 200);

        long t = System.currentTimeMillis() - request.totalBytes;
        if (request.totalBytes > 0 && t <= MssCoreConfig.timeoutLimit * 1000) {
            UploadReporter.reportUpload(StringUtils2.join(config.getToken(), request.bucket), "s3_simple_upload", "200", request.startTime, t, request.cancelled);
        }

        onTaskFinished(request);

        mainHandler.post(() -> notifySuccess(request, uploadResult));
    }

    private static void notifyFailure(UploadRequest2 request, NetworkError errorResult) {
        if (PatchProxy.isSupport(new Object[]{request, errorResult}, null, changeQuickRedirect, 8934051)) {
            PatchProxy.accessDispatch(new Object[]{request, errorResult}, null, changeQuickRedirect, 8934051);
            return;
        }
        // A request without a callback finishes without notifying anyone.
        if (request.getCallback() != null) {
            request.getCallback().onFailure(errorResult);
        }
    }

    private static void notifySuccess(UploadRequest2 request, PatchConfig uploadResult) {
        if (PatchProxy.isSupport(new Object[]{request, uploadResult}, null, changeQuickRedirect, 6260140)) {
            PatchProxy.accessDispatch(new Object[]{request, uploadResult}, null, changeQuickRedirect, 6260140);
            return;
        }
        if (request.getCallback() != null) {
            request.getCallback().onSuccess(uploadResult);
        }
    }

    private void reportMetrics(UploadRequest2 request, int errCode) {
        if (PatchProxy.isSupport(new Object[]{request, new Integer(errCode)}, this, UploadManager.changeQuickRedirect, 13041505)) {
            PatchProxy.accessDispatch(new Object[]{request, new Integer(errCode)}, this, UploadManager.changeQuickRedirect, 13041505);
            return;
        }
        if (request == null) {
            return;
        }

        // bytesSent holds the time upload() created the request, so netCost includes time spent
        // queued. Reports with no stamp or past timeoutLimit seconds are skipped.
        int netCost = (int) (System.currentTimeMillis() - request.bytesSent);
        if (request.bytesSent > 0 && netCost <= MssCoreConfig.timeoutLimit * 1000) {
            UploadReporter.reportNetwork("s3_simple_upload", errCode, (int) request.getStartTime(), 0, netCost);
        }
    }

    private void startUpload(final UploadRequest2 request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, UploadManager.changeQuickRedirect, 5716621)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, UploadManager.changeQuickRedirect, 5716621);
            return;
        }
        final UploadCallback2 uploadCallback = request.getCallback();
        final String key = request.getFilePath();

        File file = new File(key);
        // startTime receives the file length and totalBytes the start time stamp; both result
        // paths read totalBytes as that stamp.
        request.startTime = file.length();
        request.totalBytes = System.currentTimeMillis();

        request.source.filePath = key;
        TransferCallback3 callback = new TransferCallback3() {
            @Override
            public void onProgress(long p, long t) {
                // Progress is posted to the main thread and forwarded only when the user callback
                // also implements ProgressCallback2.
                getHandler().post(() -> {
                    if (uploadCallback instanceof ProgressCallback2) {
                        ((ProgressCallback2) uploadCallback).onProgress(p, t);
                    }
                });
            }

            @Override
            public void onFinish(NetworkError e) {
                // Count 4 is set before the error check, so it overwrites the 5 that cancel() set.
                request.setRetryCount(4);
                MssLogger.debug("UploadManager", "upload fail:" + e.toString() + ";object:" + request.getObjectKey());
                //取消的时候，不走失败回调
                if (ErrorCodes.getErrorCode(e) != -5001) {
                    onUploadFailed(request, e);
                }
            }

            @Override
            public void onStart(PatchConfig uploadResult) {
                onUploadSucceeded(request, uploadResult);
            }
        };

        MssLogger.logWarning("UploadManager", "upload with retrofit");

        // cancelled is reset after the transfer is handed to config, and later reports pass its
        // value along.
        config.upload(request, callback);
        //重置取消上传的标识
        request.cancelled = false;
    }

    /**
     * Runs under the manager lock, like enqueue and onTaskFinished. A key found in neither map is
     * ignored.
     */
    public synchronized void cancel(CheckpointUploadRequest checkpointRequest) {
        if (PatchProxy.isSupport(new Object[]{checkpointRequest}, this, UploadManager.changeQuickRedirect, 8554949)) {
            PatchProxy.accessDispatch(new Object[]{checkpointRequest}, this, UploadManager.changeQuickRedirect, 8554949);
            return;
        }
        //任务唯一标识
        String validName = Md5Hasher.md5(client.params.getEndpoint() + "/" + checkpointRequest.c + "/" + checkpointRequest.d);
        UploadRequest2 request;
        // A waiting task has no transfer to stop, so it is only removed and reported. The
        // onTaskFinished call inside onUploadFailed may then promote another waiting task.
        if (waitingTasks.size() > 0 && (request = waitingTasks.remove(validName)) != null) {
            MssLogger.logWarning("UploadManager", "set request cancel:" + request.getObjectKey());
            request.setRetryCount(5);
            onUploadFailed(request, new NetworkError(new NetworkError2("Upload Canceled"), null));
        }
        // An active task is reported first, which frees its slot, and its call is cancelled
        // afterwards if it has one.
        if ((request = activeTasks.remove(validName)) != null) {
            MssLogger.logWarning("UploadManager", "cancel execute task:" + request.getObjectKey());
            request.setRetryCount(5);
            onUploadFailed(request, new NetworkError(new NetworkError2("Upload Canceled"), null));

            if (request.call != null) {
                request.call.cancel();
            }
        }
    }

    public void upload(CheckpointUploadRequest checkpointRequest, String filePath, UploadCallback2<ProxyWrapper, NetworkError> callback) {
        if (PatchProxy.isSupport(new Object[]{checkpointRequest, filePath, callback}, this, UploadManager.changeQuickRedirect, 9683710)) {
            PatchProxy.accessDispatch(new Object[]{checkpointRequest, filePath, callback}, this, UploadManager.changeQuickRedirect, 9683710);
            return;
        }
        // Check failures call the callback directly on the caller's thread, not through
        // mainHandler, and queue nothing. c must pass isValidDomainLabel, else code 101 is
        // returned.
        if (!UrlUtils.isValidDomainLabel(checkpointRequest.c)) {
            callback.onFailure(new NetworkError(new NetworkError2(1, 101, new IllegalArgumentException("bucket命名不规范")), null));
            return;
        }
        // d is checked with isValidPath only for S3Plus requests, and a failure gives code 102.
        if (client.getRequestType() == MssBaseRequest.RequestType.S3Plus &&
                !UrlUtils.isValidPath(checkpointRequest.d)) {
            callback.onFailure(new NetworkError(new NetworkError2(1, 102, new IllegalArgumentException("object命名不规范")), null));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            callback.onFailure(new NetworkError(new NetworkError2(1, 102, new IllegalArgumentException("待上传文件不存在")), null));
            MssLogger.logWarning("UploadManager", "error upload file is not exist!!!");
            return;
        }
        //任务唯一标识
        String validName = Md5Hasher.md5(client.params.getEndpoint() + "/" + checkpointRequest.c + "/" + checkpointRequest.d);

        // The duplicate check and the enqueue run as one step under the lock. A duplicate is
        // dropped without its callback being called.
        synchronized (this) {
            if (activeTasks.containsKey(validName) || waitingTasks.containsKey(validName)) {
                MssLogger.logWarning("UploadManager", "upload cell is repeat, drop it.");
                return;
            }
            if (MssCoreConfig.isCheckpointEnabled()) {
                // Any saved checkpoint record for this c and d is removed before the new request
                // is queued.
                CheckpointUploadRequest.CheckpointRecord.removeRecord(checkpointRequest.c, checkpointRequest.d);
            }
            UploadRequest2 request = new UploadRequest2(checkpointRequest, validName, filePath, callback);
            request.bytesSent = System.currentTimeMillis();
            enqueue(request);
        }
    }

    public static Handler getHandler() {
        return mainHandler;
    }
}
