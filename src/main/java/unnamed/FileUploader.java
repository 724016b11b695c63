/*
 * Uploads video files on a background HandlerThread and reports each path's progress to its
 * listener on the main thread. enqueue records the listener in pendingUploads and posts the path
 * to ActionHandler. ActionHandler tells MainHandler the upload started, runs the request
 * synchronously, then posts an UploadResult back. MainHandler looks up the listener by path when
 * each message arrives, so a path removed by cancel gets no further callbacks. Paths are uploaded
 * one at a time in enqueue order, since a single looper handles them.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FileUploader {
    /**
     * Hears one file's upload: started, done with the service's answer, or failed. (Not the
     * detection-result UploadCallback of PointDetector, which shares the simple name.)
     */
    public interface UploadCallback {
        /**
         * Called on the main thread once the background thread picks up this path, before the
         * request is sent.
         */
        void onStart(String filePath);

        /**
         * Called on the main thread when the service reports success.
         */
        void onSuccess(String filePath, VideoResponse response);

        /**
         * Called on the main thread when the request throws or the reply is not a success.
         */
        void onFail(String filePath);
    }

    /*上传异步线程*/
    public HandlerThread actionThread;
    /*上传Actionhander*/
    public ActionHandler actionHandler;
    /*上传mainhandler*/
    public MainHandler mainHandler;
    /*等待上传的视频*/
    public HashMap<String, UploadCallback> pendingUploads;

    static public ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-7487694980048521118L);
    }

    public FileUploader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4450236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4450236);
            return;
        }

        // The thread must be started before getLooper, which has no looper to return for a thread
        // that is not running.
        actionThread = new HandlerThread("FileUpload_ActionThread");
        actionThread.start();
        actionHandler = new ActionHandler(actionThread.getLooper());
        mainHandler = new MainHandler(Looper.getMainLooper());
        // Keyed by file path. It is written by enqueue and cancel on the caller's thread and read
        // by MainHandler on the main thread.
        pendingUploads = new LinkedHashMap<>();
    }

    public void cancel(String key) {
        ChangeQuickRedirect changeQuickRedirect = FileUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16367958)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16367958);
            return;
        }

        // This only stops callbacks: a path already queued or running on the action thread is
        // still uploaded.
        if (pendingUploads != null && !TextUtils.isEmpty(key)) {
            pendingUploads.remove(key);
        }
    }

    public void enqueue(String key, UploadCallback listener) {
        ChangeQuickRedirect changeQuickRedirect = FileUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key, listener}, this, changeQuickRedirect, 7340748)) {
            PatchProxy.accessDispatch(new Object[]{key, listener}, this, changeQuickRedirect, 7340748);
            return;
        }

        // An empty or null path is dropped without any callback.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Enqueuing the same path again replaces its listener, and both queued uploads then report
        // to the newest one. Entries are removed only by cancel, never after a result.
        pendingUploads.put(key, listener);
        Message msg = actionHandler.obtainMessage();
        msg.obj = key;
        actionHandler.sendMessage(msg);
    }

    public static MainHandler getMainHandler(FileUploader uploader) {
        return uploader.mainHandler;
    }

    public static HashMap getPendingUploads(FileUploader uploader) {
        return uploader.pendingUploads;
    }

    private final class ActionHandler extends Handler {
        static public ChangeQuickRedirect changeQuickRedirect;

        public ActionHandler(Looper looper) {
            super(looper);
            ChangeQuickRedirect changeQuickRedirect = ActionHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{FileUploader.this, looper}, this, changeQuickRedirect, 16401694)) {
                PatchProxy.accessDispatch(new Object[]{FileUploader.this, looper}, this, changeQuickRedirect, 16401694);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            ChangeQuickRedirect changeQuickRedirect = ActionHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11264224)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11264224);
                return;
            }

            if (msg == null) {
                return;
            }

            // Messages without a String path are ignored.
            if (msg.obj instanceof String) {
                String filePath = (String) msg.obj;
                Message mainMsg = getMainHandler(FileUploader.this).obtainMessage();
                // what 0 marks the start notice, which MainHandler turns into onStart.
                mainMsg.what = 0;
                mainMsg.obj = filePath;
                getMainHandler(FileUploader.this).sendMessage(mainMsg);
                // 实际的上传操作
                UploadResult uploadResult = new UploadResult();
                // response stays null unless the service reports success, and a null response
                // later becomes onFail.
                uploadResult.key = filePath;
                try {
                    ApiRequestBuilder<VideoResponse> apiRequestBuilder = new ApiRequestBuilder<>();
                    apiRequestBuilder.setUrl("video");
                    apiRequestBuilder.setMethod(filePath);
                    apiRequestBuilder.setTag("/api/uploader/video/v2");
                    apiRequestBuilder.setResultType(VideoResponse.class);
                    apiRequestBuilder.addParam("bizType", "dish");
                    apiRequestBuilder.addParam("subBizType", "zhaopai");
                    // This blocks the action thread until the service answers, so later paths wait
                    // their turn.
                    ApiResponse<VideoResponse> apiResponse = apiRequestBuilder.executeSync();
                    if (apiResponse.isSuccess()) {
                        VideoResponse videoResponse = apiResponse.getData();
                        uploadResult.response = videoResponse;
                    }
                } catch (Exception e) {
                    // The exception is only logged; the listener learns of it through onFail.
                    LogUtils8.debug("upload failed : " + e.getMessage());
                    uploadResult.response = null;
                }

                // UI线程进行回调
                Message resultMsg = getMainHandler(FileUploader.this).obtainMessage();
                // what 1 carries the finished result. It is queued after the start notice, so the
                // main thread handles the start notice first.
                resultMsg.what = 1;
                resultMsg.obj = uploadResult;
                getMainHandler(FileUploader.this).sendMessage(resultMsg);
            }
        }
    }

    /**
     * Runs on the main looper, so every listener method is called on the main thread.
     */
    private final class MainHandler extends Handler {
        static public ChangeQuickRedirect changeQuickRedirect;

        public MainHandler(Looper looper) {
            super(looper);
            ChangeQuickRedirect changeQuickRedirect = MainHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{FileUploader.this, looper}, this, changeQuickRedirect, 229312)) {
                PatchProxy.accessDispatch(new Object[]{FileUploader.this, looper}, this, changeQuickRedirect, 229312);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            ChangeQuickRedirect changeQuickRedirect = MainHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11678347)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11678347);
                return;
            }
            if (msg == null) {
                return;
            } else if (0 == msg.what && msg.obj instanceof String) {
                String key = (String) msg.obj;
                // A path that was cancelled or enqueued with a null listener makes this a no-op.
                UploadCallback listener = pendingUploads.get(key);
                if (listener != null) {
                    listener.onStart(key);
                }
            } else if (1 == msg.what && msg.obj instanceof UploadResult) {
                UploadResult uploadResult = (UploadResult) msg.obj;
                UploadCallback listener = pendingUploads.get(uploadResult.key);
                if (listener != null) {
                    // A null response covers both an unsuccessful reply and a thrown exception.
                    if (uploadResult.response != null) {
                        listener.onSuccess(uploadResult.key, uploadResult.response);
                    } else {
                        listener.onFail(uploadResult.key);
                    }
                }
            }
        }
    }

    /**
     * Carries a path and its reply from the action thread to the main thread. The key stays empty
     * and the response null until the upload fills them in.
     */
    private final class UploadResult {
        static public ChangeQuickRedirect changeQuickRedirect;
        /*path*/
        public String key = "";
        public VideoResponse response = null;

        public UploadResult() {

        }
    }
}
