/*
 * Uploads video files one at a time on a dedicated background thread and reports start, success
 * and failure back on the main thread. upload stores the caller's callback under the file path and
 * queues the path to the worker handler. The worker posts a start message, runs a blocking upload,
 * then posts a result message carrying an UploadResult. The main-thread handler looks up the
 * callback by path when each message arrives, so the callbacks map is shared between upload,
 * removeCallback and that handler.
 */
package com.sankuai.merchant.platform.fast.media.video.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoUploadManager {

    private HandlerThread workerThread;
    private UploadWorkerHandler workerHandler;
    private MainThreadHandler mainHandler;
    /**
     * Keyed by file path, so a second upload of the same path replaces the earlier callback and
     * both uploads then notify the newer one; entries are not removed after a result arrives.
     */
    private HashMap<String, UploadCallback> callbacks;

    public VideoUploadManager() {
        workerThread = new HandlerThread("FileUpload_ActionThread");
        // The thread must be started before getLooper, which otherwise returns null instead of the
        // worker's looper.
        workerThread.start();

        workerHandler = new UploadWorkerHandler(workerThread.getLooper());
        mainHandler = new MainThreadHandler(Looper.getMainLooper());

        callbacks = new LinkedHashMap<>();
    }

    public void upload(String filePath, UploadCallback callback) {
        // A null or empty path queues nothing, so the callback is never invoked.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Registered before the message is sent so the start notification can already find it.
        callbacks.put(filePath, callback);
        Message message = workerHandler.obtainMessage();
        message.obj = filePath;
        workerHandler.sendMessage(message);
    }

    public void removeCallback(String filePath) {
        if (callbacks == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        callbacks.remove(filePath);
    }

    public final class UploadWorkerHandler extends Handler {

        public UploadWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without a String path are dropped without any notification.
            if (msg == null || !(msg.obj instanceof String)) {
                return;
            }

            String filePath = (String) msg.obj;
            //回调onstart
            Message startMessage = mainHandler.obtainMessage();
            // What 0 makes the main handler call onStart.
            startMessage.what = 0;
            startMessage.obj = filePath;
            mainHandler.sendMessage(startMessage);

            UploadResult result = new UploadResult();
            result.filePath = filePath;
            try {
                FileUpload.UploadRequestBuilder<VideoResponse> builder = new FileUpload.UploadRequestBuilder<>();
                builder.withCategory("video");
                builder.withBizType(filePath);
                builder.withFileName("/api/uploader/video/v2");
                builder.withResponseClass(VideoResponse.class);
                builder.withParam("bizType", "dish");
                builder.withParam("subBizType", "zhaopai");
                ApiResponse<VideoResponse> apiResponse = builder.uploadSync();
                // On an unsuccessful response, result.response stays null, which the main handler
                // reports as onError.
                if (apiResponse.isSuccess()) {
                    result.response = apiResponse.getData();
                    //解析response返回数据，若成功则发送成功消息
                }
            } catch (Exception e) {
                LogUtils2.logMessage("upload failed : " + e.getMessage());
                // A thrown exception also leaves a null response, so it too becomes onError rather
                // than propagating.
                result.response = null;
            }

            Message resultMessage = mainHandler.obtainMessage();
            // Sent to the same queue after the start message, so onStart always arrives before
            // onResponse or onError for one upload.
            resultMessage.what = 1;
            resultMessage.obj = result;
            mainHandler.sendMessage(resultMessage);
        }
    }

    public final class MainThreadHandler extends Handler {

        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            if (msg.what == 0 && msg.obj instanceof String) {
                String filePath = (String) msg.obj;
                // The callback is looked up at delivery time, so one removed with removeCallback
                // receives nothing.
                UploadCallback callback = callbacks.get(filePath);
                if (callback != null) {
                    callback.onStart(filePath);
                }
            } else if (1 == msg.what && msg.obj instanceof UploadResult) {
                UploadResult result = (UploadResult) msg.obj;
                UploadCallback callback = callbacks.get(result.filePath);
                if (callback != null) {
                    if (result.response != null) {
                        callback.onResponse(result.filePath, result.response);
                    } else {
                        callback.onError(result.filePath);
                    }
                }
            }
        }
    }

    /**
     * Carries the path back so the main handler can find the callback; a null response means
     * failure.
     */
    public final class UploadResult {
        public String filePath = "";
        public VideoResponse response = null;
    }
}
