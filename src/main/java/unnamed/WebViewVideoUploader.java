/*
 * Prepares and uploads a video for a web page on a background thread, reporting progress to the
 * JavaScript handler. startUpload hands an UploadTask2 to a cached thread pool; the task reads the
 * JS arguments, probes the file's metadata, resamples it until under the size limit, makes sure a
 * cover image exists, and then either uploads directly or passes the prepared video to the
 * caller's onPrepared. Outcomes go through reportFailure or reportSuccess, which first send JSON
 * to the handler and then notify the UploadCallback.
 */
package unnamed;

import android.content.Context;
import unnamed.WebViewVideoUploader.UploadTask2;
import unnamed.WebViewVideoUploader.UploadCallback;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.video.model.UploadVideoData;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewVideoUploader {

    /**
     * When urlType is not "1", onPrepared takes the place of the built-in upload, and this class
     * then calls neither onSuccess nor onError for that task unless onPrepared throws.
     */
    public interface UploadCallback {
        void onSuccess(JSONObject data);

        void onError(String errMsg);

        void onPrepared(JsHandler handler, HashMap<String, String> extra, UploadVideoData video);
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static WebViewVideoUploader INSTANCE = new WebViewVideoUploader();
    }

    public static WebViewVideoUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HashMap<String, String> sessions;
    public HashMap<String, String> extras;
    /**
     * Created on the first upload and replaced whenever it has been shut down.
     */
    public ExecutorService executor;

    public WebViewVideoUploader() {
        sessions = new HashMap<>();
        extras = new HashMap<>();
    }

    class UploadTask2 implements Runnable {
        public UploadVideoData video;
        public JsHandler handler;
        public UploadCallback callback;

        public UploadTask2(UploadVideoData video, JsHandler handler, UploadCallback callback) {
            this.video = video;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The start event is sent before any work, so the page sees it even for inputs that
            // fail later.
            reportStart(handler);
            HashMap<String, String> extra = new HashMap<>();
            // optString gives "" when extra is absent; parsing "" throws JSONException, which is
            // only logged, leaving the extra map empty.
            String extraStr = handler.jsBean().argsJson.optString("extra");
            int maxSize = handler.jsBean().argsJson.optInt("size");
            // A missing, zero or negative size falls back to 50 MiB, that is 52,428,800 bytes.
            if (maxSize <= 0) {
                maxSize = 50 * 1024 * 1024;
            }
            try {
                JSONObject jsonObj = new JSONObject(extraStr);
                Iterator<String> it = jsonObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    extra.put(key, jsonObj.getString(key));
                }
            } catch (JSONException e) {
                MTLog.logInfo(e.toString());
            }
            MediaMetadataRetriever retr = null;
            try {
                // Only a local path with no videoKey is processed; every other combination ends in
                // "videoPath error".
                if (video.videoPath != null && video.videoKey == null) {
                    retr = new MediaMetadataRetriever();
                    retr.setDataSource(video.videoPath);
                    if (video.videoPath.lastIndexOf(".") != -1) {
                        video.format = video.videoPath.substring(video.videoPath.lastIndexOf(".") + 1);
                    }
                    // extractMetadata gives null for a missing key, so parseInt throws and the
                    // outer catch reports the exception message as the failure.
                    video.width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    video.height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    video.bitRate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    video.duration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    MTLog.logVerboseWithTag("videosize", "" + video.size);
                    // compress until the video is below the size limit
                    while (video.size >= maxSize) {
                        // video.size is reread after each resampling pass, so the loop ends only
                        // when it drops below maxSize or a pass returns false, which reports
                        // "compress error" and returns.
                        boolean ok = com.dianping.video.shopshortvideo.VideoResampler.resampleVideo(handler.jsHost().getContext(), video);
                        if (!ok) {
                            reportFailure(handler, "compress error", callback);
                            return;
                        }
                        MTLog.logVerboseWithTag("videosize", "" + video.size);
                    }
                    // An existing coverPath is used as is. If the JPEG save fails, "cover error"
                    // is reported.
                    boolean res = !TextUtils.isEmpty(video.coverPath);
                    if (!res) {
                        // With no argument getFrameAtTime picks a representative frame; the JPEG
                        // goes into the app's private "upload" directory, named with the current
                        // time in milliseconds.
                        Bitmap cover = retr.getFrameAtTime();
                        File dir = handler.jsHost().getContext().getDir("upload", Context.MODE_PRIVATE);
                        File coverFile = new File(dir, "cover" + System.currentTimeMillis() + ".jpg");
                        res = BitmapSaver.saveBitmapAsJpeg(cover, coverFile);
                        if (res) {
                            video.coverPath = coverFile.getAbsolutePath();
                        }
                    }
                    if (res) {
                            String uploadType = handler.jsBean().argsJson.optString("urlType");
                            // Only "1" selects the built-in upload; any other value, including an
                            // absent urlType, hands the video and parsed extras to
                            // callback.onPrepared.
                            if ("1".equals(uploadType)) {
                                VideoUploader2.uploadVideo(handler.jsHost().getContext(), video.coverPath, video.videoPath, new VideoUploadCallback() {

                                    @Override
                                    public void onUploadSuccess(String fileId, String coverUrl, String videoUrl) {
                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("width", video.width);
                                            json.put("height", video.height);
                                            json.put("size", video.size);
                                            // Metadata duration is in milliseconds, so 12500 is
                                            // sent as 12.5 seconds.
                                            json.put("duration", video.duration / 1000f);
                                            json.put("fileId", fileId);
                                            json.put("coverUrl", coverUrl);
                                            json.put("videoUrl", videoUrl);
                                            reportSuccess(handler, json, callback);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            reportFailure(handler, "resp error", callback);
                                        }
                                    }

                                    @Override
                                    public void onUploadFailed(int code, String errMsg) {
                                        reportFailure(handler, errMsg, callback);
                                    }

                                    @Override
                                    public void onUploadProgress(long totalSize, long uploadedSize) {
                                        try {
                                            JSONObject json = new JSONObject();
                                            // Multiplying before dividing keeps an integer
                                            // percentage, e.g. 3,000 of 12,000 bytes gives "25";
                                            // progress goes only to the handler, not to the
                                            // UploadCallback.
                                            json.put("rate", "" + (uploadedSize * 100 / totalSize));
                                            json.put("progress", "uploading");
                                            handler.jsCallback(json);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                });
                            } else {
                                callback.onPrepared(handler, extra, video);
                            }
                    } else {
                        reportFailure(handler, "cover error", callback);
                    }
                } else {
                    reportFailure(handler, "videoPath error", callback);
                }
            } catch (Exception e) {
                // Any exception above, including metadata parse errors and one thrown by
                // onPrepared, is reported with its message.
                reportFailure(handler, e.getMessage(), callback);
            } finally {
                // Runs on every path, including the early return after a compress error, so the
                // retriever is always released once created.
                if (retr != null) {
                    try {
                        retr.release();
                    } catch (Exception e) {
                        MTLog.logInfo(e.toString());
                    }
                }
            }
        }

    }

    /**
     * Each call runs as its own task, and a cached pool starts a new thread when none is idle, so
     * several uploads can run at once. If execute throws, the error is logged and neither handler
     * nor callback is told.
     */
    public void startUpload(UploadVideoData video, JsHandler handler, UploadCallback callback) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            executor.execute(new UploadTask2(video, handler, callback));
        } catch (Exception e) {
            MTLog.logInfoWithTag("WebViewUploadVideoStore", "startUpload err:" + e.toString());
        }
    }

    /**
     * Sends status "fail" with errMsg to the page, then calls onError; org.json drops a key put
     * with a null value, so a null errMsg is omitted from the JSON.
     */
    private void reportFailure(JsHandler handler, String errMsg, UploadCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.jsCallback(json);
        callback.onError(errMsg);
    }

    public void reportStart(JsHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("progress", "start");
            json.put("status", "action");
            handler.jsCallback(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page receives the data under "video" with progress "success", while onSuccess receives
     * the bare data object.
     */
    public void reportSuccess(JsHandler handler, JSONObject data, UploadCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("video", data);
            json.put("progress", "success");
            handler.jsCallback(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(data);
    }

}
