/*
 * Runs video uploads requested by a web page through a JsHandler, one background task per request,
 * and reports each stage back to the page and to an UploadCallback. UploadTask reads the request
 * arguments, probes the local file's metadata, compresses it until it is under a size limit and
 * makes a cover image when none is set. Then it either uploads the files itself or hands the
 * prepared video to the callback's onReady. Each task on success or failure goes through
 * reportSuccess or reportError, which answer the page first and then the callback. A single shared
 * instance from getInstance owns the thread pool.
 */
package com.sankuai.merchant.h5.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.util.t;
import com.dianping.video.model.UploadVideoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<String, String> pendingParams;
    private HashMap<String, String> resultParams;
    /**
     * Created lazily by startUpload and replaced with a new cached pool whenever it is found shut
     * down, so callers never create it themselves.
     */
    private ExecutorService executor;

    static {
        com.meituan.android.paladin.b.a("de7fcccdb2a04e24d7f7250c245bd99e");
    }

    /**
     * onFinish gets the video JSON after this class uploaded the files, onFail gets the error
     * text, and onReady is called instead of any upload when the request's urlType is not "1".
     */
    public interface UploadCallback {
        void onFinish(JSONObject obj);

        void onFail(String error);

        void onReady(JsHandler jsHandler, HashMap<String, String> params, UploadVideoData video);
    }

    /**
     * Static route used by UploadTask and its anonymous listener to reach the private reportError,
     * so every failure path sends the page a fail message and then calls onFail.
     */
    public static void forwardError(UploadVideoStore store, JsHandler handler, String error, UploadCallback callback) {
        store.reportError(handler, error, callback);
    }

    /**
     * Only SingletonHolder calls this; when PatchProxy dispatches the constructor elsewhere the
     * body, including the map setup, is skipped.
     */
    private UploadVideoStore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "938b7550de794df4f82a0b2c17393150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "938b7550de794df4f82a0b2c17393150");
            return;
        }
        this.pendingParams = new HashMap<>();
        this.resultParams = new HashMap<>();
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which happens on the first
     * getInstance call; JVM class initialisation makes that creation happen once even across
     * threads.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static UploadVideoStore INSTANCE = new UploadVideoStore();
    }

    /**
     * Runs on the executor thread; holds one request's video, page handler and callback, and
     * mutates the video object in place (format, size, cover path) as it goes.
     */
    public class UploadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private UploadCallback callback;
        private JsHandler handler;
        private UploadVideoData video;

        public UploadTask(UploadVideoData video2, JsHandler handler2, UploadCallback callback2) {
            Object[] objArr = {UploadVideoStore.this, video2, handler2, callback2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e37734874f0081d44586d0c5aff70bed", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e37734874f0081d44586d0c5aff70bed");
                return;
            }
            this.video = video2;
            this.handler = handler2;
            this.callback = callback2;
        }

        @Override // java.lang.Runnable
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy reports a replacement for this method the call is dispatched there
            // and none of the upload work below runs.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2753e088652dedbd0abaeafdf8249149", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2753e088652dedbd0abaeafdf8249149");
                return;
            }
            // The page hears "start" before any parsing, so even a request that fails at once gets
            // start followed by fail.
            UploadVideoStore.this.reportStart(this.handler);
            HashMap<String, String> hashMap = new HashMap<>();
            // optString returns an empty string when "extra" is missing, and parsing that throws
            // JSONException, which is only logged, leaving the map empty.
            String optString = this.handler.jsBean().argsJson.optString("extra");
            int optInt = this.handler.jsBean().argsJson.optInt("size");
            // A missing, zero or negative "size" falls back to 52428800; a request with size
            // 10485760 keeps that as the limit.
            int i = optInt <= 0 ? 52428800 : optInt;
            try {
                JSONObject jSONObject = new JSONObject(optString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, jSONObject.getString(next));
                }
            } catch (JSONException e) {
                t.d(e.toString());
            }
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                // A video that already has a videoKey, or has no path, skips all local work and is
                // reported as "videoPath error".
                if (this.video.videoPath != null && this.video.videoKey == null) {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(this.video.videoPath);
                    // Takes the text after the last dot of the whole path, so "/sdcard/clip.mp4"
                    // gives format "mp4"; a path with no dot leaves format unchanged.
                    if (this.video.videoPath.lastIndexOf(".") != -1) {
                        this.video.format = this.video.videoPath.substring(this.video.videoPath.lastIndexOf(".") + 1);
                    }
                    // parseInt and parseLong throw when the retriever returns no value, and that
                    // exception lands in the catch below with its message sent as the error.
                    this.video.width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                    this.video.height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
                    this.video.bitRate = mediaMetadataRetriever.extractMetadata(20);
                    this.video.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                    t.b("videosize", "" + this.video.size);
                    // compress until the video fits the requested size limit
                    while (this.video.size >= i) {
                        if (!com.dianping.video.shopshortvideo.a.a(this.handler.jsHost().getContext(), this.video)) {
                            UploadVideoStore.forwardError(UploadVideoStore.this, this.handler, "compress error", this.callback);
                            return;
                        }
                        t.b("videosize", "" + this.video.size);
                    }
                    if (TextUtils.isEmpty(this.video.coverPath)) {
                        // The frame comes from the same retriever opened above, so it is taken
                        // from the original file rather than any compressed output.
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
                        // Written under the app's private "upload" directory as cover<current
                        // millis>.jpg, so repeated uploads get distinct file names.
                        File file = new File(this.handler.jsHost().getContext().getDir("upload", 0), "cover" + System.currentTimeMillis() + ".jpg");
                        if (!com.dianping.util.image.c.a(frameAtTime, file)) {
                            UploadVideoStore.forwardError(UploadVideoStore.this, this.handler, "cover error", this.callback);
                            return;
                        }
                        this.video.coverPath = file.getAbsolutePath();
                    }
                            // Only urlType "1" makes this class upload the files; the extras map
                            // built above is used only in the other branch, where onReady receives
                            // it with the prepared video.
                            if ("1".equals(this.handler.jsBean().argsJson.optString("urlType"))) {
                                VideoUploader.uploadVideo(this.handler.jsHost().getContext(), this.video.coverPath, this.video.videoPath, new VideoUploadListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override // com.sankuai.merchant.h5.util.VideoUploadListener
                                    public void onSuccess(String fileId, String coverUrl, String videoUrl) {
                                        Object[] objArr2 = {fileId, coverUrl, videoUrl};
                                        ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect4, false, "87ff14b55aba54496ecddf53208eaa53", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect4, false, "87ff14b55aba54496ecddf53208eaa53");
                                            return;
                                        }
                                        try {
                                            JSONObject jSONObject2 = new JSONObject();
                                            jSONObject2.put("width", UploadTask.this.video.width);
                                            jSONObject2.put("height", UploadTask.this.video.height);
                                            jSONObject2.put("size", UploadTask.this.video.size);
                                            // Divides by 1000 as a float, so a duration of 12500
                                            // is sent as 12.5.
                                            jSONObject2.put("duration", UploadTask.this.video.duration / 1000.0f);
                                            jSONObject2.put("fileId", fileId);
                                            jSONObject2.put("coverUrl", coverUrl);
                                            jSONObject2.put("videoUrl", videoUrl);
                                            // reportSuccess wraps this object under "video" for
                                            // the page but passes it unwrapped to onFinish.
                                            UploadVideoStore.this.reportSuccess(UploadTask.this.handler, jSONObject2, UploadTask.this.callback);
                                        } catch (JSONException e2) {
                                            e2.printStackTrace();
                                            // Building the result failed, so the request is
                                            // reported as "resp error" instead of succeeding.
                                            UploadVideoStore.forwardError(UploadVideoStore.this, UploadTask.this.handler, "resp error", UploadTask.this.callback);
                                        }
                                    }

                                    @Override // com.sankuai.merchant.h5.util.VideoUploadListener
                                    public void onError(int statusCode, String errorMsg) {
                                        Object[] objArr2 = {new Integer(statusCode), errorMsg};
                                        ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect4, false, "058ae7b28c677690a0881a320bfcddc6", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect4, false, "058ae7b28c677690a0881a320bfcddc6");
                                        } else {
                                            // The uploader's message is passed through unchanged;
                                            // the status code is not forwarded.
                                            UploadVideoStore.forwardError(UploadVideoStore.this, UploadTask.this.handler, errorMsg, UploadTask.this.callback);
                                        }
                                    }

                                    @Override // com.sankuai.merchant.h5.util.VideoUploadListener
                                    public void onProgress(long total, long current) {
                                        Object[] objArr2 = {new Long(total), new Long(current)};
                                        ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect4, false, "56a5f9be95e0ec05b67b8c070b82e2b1", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect4, false, "56a5f9be95e0ec05b67b8c070b82e2b1");
                                            return;
                                        }
                                        try {
                                            JSONObject jSONObject2 = new JSONObject();
                                            // Computed in long with integer division, so 30 of 120
                                            // bytes gives "25"; the rate is sent as a string.
                                            jSONObject2.put("rate", "" + current * 100L / total);
                                            jSONObject2.put("progress", "uploading");
                                            // Progress goes only to the page; the UploadCallback
                                            // hears nothing until success or failure.
                                            UploadTask.this.handler.jsCallback(jSONObject2);
                                        } catch (JSONException e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                this.callback.onReady(this.handler, hashMap, this.video);
                            }
                } else {
                    UploadVideoStore.forwardError(UploadVideoStore.this, this.handler, "videoPath error", this.callback);
                }
            } catch (Exception e2) {
                // Any other failure, such as setDataSource rejecting the path or a metadata parse
                // error, reaches the page and callback through the same fail path, with the
                // exception message possibly null.
                UploadVideoStore.forwardError(UploadVideoStore.this, this.handler, e2.getMessage(), this.callback);
            } finally {
                // The finally also runs on the early returns above and when run ends while an
                // asynchronous upload is still pending; the listener does not touch the retriever,
                // so releasing it here is fine.
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e3) {
                        t.d(e3.toString());
                    }
                }
            }
        }
    }

    public static UploadVideoStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void startUpload(UploadVideoData video, JsHandler jsHandler, UploadCallback callback) {
        Object[] objArr = {video, jsHandler, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c7e17815c1de3d8d3ca48b5458fbc10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c7e17815c1de3d8d3ca48b5458fbc10");
            return;
        }
        // Rebuilding a shut-down pool lets later calls still run; each call queues its own task,
        // so several uploads can be in progress at once.
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool();
        }
        try {
            this.executor.execute(new UploadTask(video, jsHandler, callback));
        } catch (Exception e) {
            // A rejected task is only logged, so neither the page nor the callback hears about it.
            t.e("WebViewUploadVideoStore", "startUpload err:" + e.toString());
        }
    }

    public void reportStart(JsHandler handler) {
        Object[] objArr = {handler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22427f5232220a77f65bfed015d22b42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22427f5232220a77f65bfed015d22b42");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // The page receives {"progress":"start","status":"action"} as its first message for
            // each request.
            jSONObject.put("progress", "start");
            jSONObject.put("status", "action");
            handler.jsCallback(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reportError(JsHandler handler, String error, UploadCallback callback) {
        Object[] objArr = {handler, error, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6313be94020ae8eacb97c34ffd514147", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6313be94020ae8eacb97c34ffd514147");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // A failed put is only printed; the message is still sent with whatever fields were
            // set.
            jSONObject.put("status", "fail");
            jSONObject.put("errMsg", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page is told before the callback, so onFail runs after the page already has the fail
        // status.
        handler.jsCallback(jSONObject);
        callback.onFail(error);
    }

    public void reportSuccess(JsHandler handler, JSONObject obj, UploadCallback callback) {
        Object[] objArr = {handler, obj, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ebc17c477f1344280ff05597b3b7e5da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ebc17c477f1344280ff05597b3b7e5da");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // The page gets {"video": obj, "progress": "success"}; if building it throws, the page
            // gets nothing but onFinish still runs.
            jSONObject.put("video", obj);
            jSONObject.put("progress", "success");
            handler.jsCallback(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onFinish(obj);
    }
}
