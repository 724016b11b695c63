/*
 * Uploads a video and its cover to the cloud video service and blocks until the upload ends.
 * uploadVideo first fetches a signature and secret id with a synchronous request through the
 * service ImageConfig2 holds, then hands both files to a TVCClient whose listener forwards
 * progress and results to the caller's callback and wakes the waiting thread. The returned
 * TextHolder carries the file id, play URL and cover URL on success; null is returned whenever
 * credentials could not be obtained.
 */
package unnamed;

import android.content.Context;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.qcloud.ugc.TVCClient;
import com.tencent.qcloud.ugc.TVCUploadListener;
import com.tencent.qcloud.ugc.impl.TVCUploadInfo;

public class VideoUploader2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7732727382903934055L);
    }

    /**
     * Blocks the calling thread for the whole upload. videoFilePath and coverFilePath must be
     * non-null, since their extensions are read with lastIndexOf. callback may be null; every
     * callback call is guarded.
     */
    public static TextHolder uploadVideo(final Context context, String videoFilePath, String coverFilePath, final VideoUploadCallback callback) {
        Object[] args = {context, videoFilePath, coverFilePath, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14029347)) {
            return (TextHolder) PatchProxy.accessDispatch(args, null, redirect, 14029347);
        }
        // Without the service no signature can be fetched, so the caller gets failure code -6000
        // and null.
        if (ImageConfig2.getInstance().getListener() == null) {
            MTLog.logTraceWithTag("QCloudUploadVideoService", "IMUploadEnvironment.getInstance().mapiService is null, call IMUploadEnvironment.setMApiService(MApiService mApiService) before upload.");
            if (callback != null) {
                callback.onUploadFailed(-6000, "can't get a valid signature or secretId for uploading a video");
            }
            return null;
        }
        // Caching is disabled for this request, so a fresh signature is fetched on each upload.
        CacheableResource request = DataRequest.createGetWithType("https://api.video.example/mapi/photo/getvideosignature.bin", CacheType.DISABLED);
        MsgResponse response = ImageConfig2.getInstance().getListener().execSync(request);
        String signature = null;
        String secretId = null;
        // Signature and secretId stay null when the response carries an error.
        if (response.error() != null) {
            MTLog.logTraceWithTag("QCloudUploadVideoService", " can't get secretId and signature " + response.message());
        } else {
            signature = ((DPObject) response.result()).B("Signature");
            secretId = ((DPObject) response.result()).B("SecretId");
            MTLog.logVerboseWithTag("QCloudUploadVideoService", "get signature and secretId");
        }
        // Both credentials must be present; an error response, or a result lacking either field,
        // takes the -6000 failure branch.
        if (signature != null && secretId != null) {
            final TextHolder textHolder = new TextHolder();
            // One-element array so the anonymous listener can set the flag; read and written only
            // while holding the VideoUploader2.class lock.
            final boolean[] done = new boolean[1];
            // Extension is the text after the last dot, e.g. "/sdcard/c.jpg" gives "jpg"; a path
            // with no dot gives null.
            String coverExtension = coverFilePath.lastIndexOf(".") != -1 ? coverFilePath.substring(coverFilePath.lastIndexOf(".") + 1) : null;
            String videoExtension = videoFilePath.lastIndexOf(".") != -1 ? videoFilePath.substring(videoFilePath.lastIndexOf(".") + 1) : null;
            TVCClient client = new TVCClient(context, secretId, signature, 15);
            TVCUploadInfo uploadInfo = new TVCUploadInfo(coverExtension, coverFilePath, videoExtension, videoFilePath);
            System.currentTimeMillis();
            client.uploadVideo(uploadInfo, new TVCUploadListener() {

                @Override // com.tencent.qcloud.ugc.TVCUploadListener
                public void onSucess(String fileId, String playUrl, String coverUrl) {
                    MTLog.logVerboseWithTag("QCloudUploadVideoService", "onSucess: fileId=" + fileId + " playUrl=" + playUrl + " coverUrl=" + coverUrl + " Thread=" + Thread.currentThread().getName());
                    // Maps fileId to name, playUrl to value and coverUrl to label of the returned
                    // holder.
                    textHolder.name = fileId;
                    textHolder.value = playUrl;
                    textHolder.label = coverUrl;
                    if (callback != null) {
                        callback.onUploadSuccess(fileId, coverUrl, playUrl);
                    }
                    // All uploads share the class lock, so notifyAll wakes every waiter; each
                    // loops on its own done flag, and only this upload's waiter returns.
                    synchronized (VideoUploader2.class) {
                        done[0] = true;
                        VideoUploader2.class.notifyAll();
                    }
                }

                @Override // com.tencent.qcloud.ugc.TVCUploadListener
                public void onFailed(final int errCode, final String errMsg) {
                    MTLog.logVerboseWithTag("QCloudUploadVideoService", "onFailed: errCode=" + errCode + " errMsg=" + errMsg + " Thread=" + Thread.currentThread().getName());
                    if (callback != null) {
                        callback.onUploadFailed(errCode, errMsg);
                    }
                    synchronized (VideoUploader2.class) {
                        done[0] = true;
                        VideoUploader2.class.notifyAll();
                    }
                }

                @Override // com.tencent.qcloud.ugc.TVCUploadListener
                public void onProgress(long currentSize, long totalSize) {
                    MTLog.logVerboseWithTag("QCloudUploadVideoService", "onProgress: currentSize=" + currentSize + " totalSize=" + totalSize);
                    if (callback != null) {
                        // Forwards total size first, then current size.
                        callback.onUploadProgress(totalSize, currentSize);
                    }
                }
            });
            // Block until the upload listener reports success or failure.
            synchronized (VideoUploader2.class) {
                try {
                    // The loop guards against spurious wakeups and wakeups meant for other
                    // uploads.
                    while (!done[0]) {
                        VideoUploader2.class.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early; the holder is still returned, empty if the
                    // upload had not finished yet.
                    e.printStackTrace();
                }
            }
            return textHolder;
        } else if (callback != null) {
            callback.onUploadFailed(-6000, "can't get a valid signature or secretId for uploading a video");
            return null;
        } else {
            return null;
        }
    }
}
