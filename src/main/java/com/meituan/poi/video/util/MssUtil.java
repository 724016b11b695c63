package com.meituan.poi.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.poi.video.model.UploadStatusInfo;
import com.meituan.poi.video.model.VideoUploadTask;
import com.sankuai.merchant.h5.MerchantJSBPerformer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CheckpointUploadRequest;
import unnamed.MssClient;
import unnamed.NetworkError;
import unnamed.PoiVideoStorage;
import unnamed.ProgressCallback2;
import unnamed.ProxyWrapper;
import unnamed.RequestHandler;
import unnamed.TaskState;
import unnamed.VideoLogger;

/**
 * Uploads of the shop video pages to MSS: the video, its cover and the key frames of its steps
 * (remote names under {@link #getRootPath()}, as UploadStatusInfo.buildItem gives them), and single
 * pictures. Requests are signed through the merchant gateway's upload signature.
 */
public class MssUtil {
    private static final String TAG = "MssUtil";
    /** MSS endpoint host and the bucket alias the shop videos are kept in. */
    public static final String HOST = "s3plus.example";
    public static final String BUCKET = "poi-video";

    private static volatile MssClient client;
    /** running video uploads by their cancel token */
    private static final Map<String, UploadTask2> RUNNING = new ConcurrentHashMap<>();

    /**
     * Listener of a whole video upload: the video's progress and result, and one call per picture
     * (index 0 the cover, then the key frames in step order).
     */
    public interface UploadProgressListener<T, E> extends ProgressCallback2<T, E> {
        void onPreUpload(long total);

        void onBegin(String cancelUrl, String cancelToken);

        void onImageSuccess(int index, String remoteUrl);

        void onImageFail(int index);
    }

    /**
     * One running video upload, kept on its VideoUploadTask. It remembers what happened so far, so
     * that a page that attaches later (resumeVideoUpload) is told the same.
     */
    public static class UploadTask2 implements ProgressCallback2<ProxyWrapper, NetworkError> {
        final VideoUploadTask task;
        final CheckpointUploadRequest request;
        final String token;
        final String cancelUrl;
        private UploadProgressListener<ProxyWrapper, NetworkError> listener;
        long total;
        long progress;
        boolean finished;
        ProxyWrapper result;
        NetworkError error;
        final List<Object[]> images = new ArrayList<>();

        UploadTask2(VideoUploadTask task, CheckpointUploadRequest request, String token, String cancelUrl) {
            this.task = task;
            this.request = request;
            this.token = token;
            this.cancelUrl = cancelUrl;
        }

        public synchronized boolean isFinished() {
            return finished;
        }

        synchronized void attach(UploadProgressListener<ProxyWrapper, NetworkError> l) {
            listener = l;
            if (l == null) {
                return;
            }
            l.onPreUpload(total);
            l.onBegin(cancelUrl, token);
            for (Object[] image : images) {
                if (image[1] != null) {
                    l.onImageSuccess((Integer) image[0], (String) image[1]);
                } else {
                    l.onImageFail((Integer) image[0]);
                }
            }
            if (progress > 0) {
                l.onProgress(progress, total);
            }
            if (finished) {
                if (result != null) {
                    l.onSuccess(result);
                } else {
                    l.onFailure(error);
                }
            }
        }

        synchronized void begin(long size) {
            total = size;
            if (listener != null) {
                listener.onPreUpload(size);
                listener.onBegin(cancelUrl, token);
            }
        }

        synchronized void image(int index, String remoteUrl) {
            images.add(new Object[]{index, remoteUrl});
            if (listener != null) {
                if (remoteUrl != null) {
                    listener.onImageSuccess(index, remoteUrl);
                } else {
                    listener.onImageFail(index);
                }
            }
        }

        @Override
        public synchronized void onProgress(long progress, long max) {
            this.progress = progress;
            if (max > 0) {
                this.total = max;
            }
            if (listener != null) {
                listener.onProgress(progress, max);
            }
        }

        @Override
        public void onSuccess(ProxyWrapper wrapper) {
            synchronized (this) {
                finished = true;
                result = wrapper;
                RUNNING.remove(token);
                task.setUploaded(true);
                task.setRemoteUrl(wrapper != null && wrapper.bridge != null && !TextUtils.isEmpty(wrapper.bridge.url)
                        ? wrapper.bridge.url : task.getProcessedPath());
                if (listener != null) {
                    listener.onSuccess(wrapper);
                }
            }
        }

        @Override
        public void onFailure(NetworkError networkError) {
            synchronized (this) {
                finished = true;
                error = networkError;
                RUNNING.remove(token);
                if (task.getUploadCallback() == this) {
                    task.setUploadCallback(null);
                }
                if (listener != null) {
                    listener.onFailure(networkError);
                }
            }
        }
    }

    /** Remote folder root of the shop videos and their pictures. */
    public static String getRootPath() {
        return "https://" + HOST + "/" + BUCKET;
    }

    /** The object key of a remote path under the root ("poivideo/x.mp4"), or the path as given. */
    static String objectKey(String remotePath) {
        String root = getRootPath() + "/";
        if (remotePath != null && remotePath.startsWith(root)) {
            return remotePath.substring(root.length());
        }
        return remotePath;
    }

    static MssClient getClient(Context context) {
        if (client == null) {
            synchronized (MssUtil.class) {
                if (client == null) {
                    MssClient c = MssClient.createClientWithBiz(context.getApplicationContext(), new RequestHandler() {
                        @Override
                        public String request(String stringToSign) {
                            return MerchantJSBPerformer.requestVideoSignature(stringToSign, BUCKET);
                        }
                    }, BUCKET);
                    client = c;
                }
            }
        }
        // the MSS endpoint: -Dpoivideo.mss.endpoint where set (a test's local server), else the host above
        client.setEndpoint(System.getProperty("poivideo.mss.endpoint", "https://" + HOST));
        return client;
    }

    /** Uploads one local file under objectKey; the callback gets the stored object. */
    public static void uploadFile(Context context, String localPath, String objectKey, ProgressCallback2<ProxyWrapper, NetworkError> callback) {
        if (context == null || TextUtils.isEmpty(localPath) || TextUtils.isEmpty(objectKey)) {
            VideoLogger.logWarning(TAG, "uploadFile with empty path: " + localPath + " -> " + objectKey);
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }
        getClient(context).uploadFile(new CheckpointUploadRequest(BUCKET, objectKey), localPath, callback);
    }

    /** Uploads the shop-front picture checked during recording. */
    public static void uploadShopFace(Context context, String imagePath, ProgressCallback2<ProxyWrapper, NetworkError> callback) {
        uploadFile(context, imagePath, "pic/" + new File(imagePath).getName(), callback);
    }

    /** True while the task's upload runs (started while recording, or by an earlier page). */
    public static boolean isUploading(VideoUploadTask task) {
        return task != null && task.getUploadCallback() != null && !task.getUploadCallback().isFinished();
    }

    /** Silent mode: the upload starts during the recording; the upload page attaches later. */
    public static void uploadWhenRecord(Context context, VideoUploadTask task) {
        if (context == null || task == null || isUploading(task)) {
            return;
        }
        uploadVideo(context.getApplicationContext(), task, null);
    }

    /** Attaches the listener to the task's running upload; it is told what happened so far. */
    public static void resumeVideoUpload(Context context, VideoUploadTask task, UploadProgressListener<ProxyWrapper, NetworkError> listener) {
        UploadTask2 running = task != null ? task.getUploadCallback() : null;
        if (running == null) {
            uploadVideo(context, task, listener);
            return;
        }
        running.attach(listener);
    }

    /**
     * Uploads the task: first its pictures (cover, then one key frame per step that has one), each
     * reported by index, then the video, whose progress and result go to the listener.
     */
    public static void uploadVideo(Context context, VideoUploadTask task, UploadProgressListener<ProxyWrapper, NetworkError> listener) {
        if (task == null) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        UploadStatusInfo.UploadStatusItem item = UploadStatusInfo.buildItem(context, task);
        task.setStatusItem(item);
        String videoKey = objectKey(task.getProcessedPath());
        CheckpointUploadRequest request = new CheckpointUploadRequest(BUCKET, videoKey);
        UploadTask2 upload = new UploadTask2(task, request, videoKey, task.getProcessedPath());
        task.setUploadCallback(upload);
        RUNNING.put(upload.token, upload);
        upload.attach(listener);
        upload.begin(new File(task.getFullPath()).length());

        // cover
        uploadImage(context, upload, 0, task.getCoverPath(), task.getThumbnailPath());
        // key frames, named as buildItem names them
        String imageDir = PoiVideoStorage.getImageDir(context);
        int index = 1;
        for (TaskState step : task.getSteps()) {
            if (step == null || step.getStatus() == -1) {
                continue;
            }
            String local = imageDir + File.separator + task.getBaseName() + "_" + step.getDetail().getWidth() + ".jpg";
            uploadImage(context, upload, index++, local, step.getLabel());
        }
        getClient(context).uploadFile(request, task.getFullPath(), upload);
    }

    private static void uploadImage(Context context, final UploadTask2 upload, final int index, String localPath, final String remotePath) {
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(remotePath) || !new File(localPath).exists()) {
            upload.image(index, null);
            return;
        }
        uploadFile(context, localPath, objectKey(remotePath), new ProgressCallback2<ProxyWrapper, NetworkError>() {
            @Override
            public void onProgress(long progress, long max) {
            }

            @Override
            public void onSuccess(ProxyWrapper wrapper) {
                upload.image(index, remotePath);
            }

            @Override
            public void onFailure(NetworkError error) {
                VideoLogger.logWarning(TAG, "image " + index + " upload failed");
                upload.image(index, null);
            }
        });
    }

    /** Stops the video upload that onBegin reported with this url and token. */
    public static void cancelUpload(Context context, String cancelUrl, String cancelToken) {
        UploadTask2 upload = cancelToken != null ? RUNNING.remove(cancelToken) : null;
        if (upload == null || context == null) {
            return;
        }
        getClient(context).cancelUpload(upload.request);
        if (upload.task.getUploadCallback() == upload) {
            upload.task.setUploadCallback(null);
        }
    }

    /** Address of the uploaded video, with the watermark to print on it when there is one. */
    public static String getVideoUrl(String processedPath, String watermarkXML) {
        if (TextUtils.isEmpty(processedPath) || TextUtils.isEmpty(watermarkXML)) {
            return processedPath;
        }
        try {
            return processedPath + (processedPath.contains("?") ? "&" : "?") + "watermark=" + URLEncoder.encode(watermarkXML, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return processedPath;
        }
    }
}
