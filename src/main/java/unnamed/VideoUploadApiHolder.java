/*
 * Creates the video upload API client lazily, once per process, using double-checked locking on
 * the class.
 */
package unnamed;

import com.sankuai.merchant.platform.fast.media.video.api.VideoUploadApi;

public class VideoUploadApiHolder {

    public static VideoUploadApi getVideoUploadApi() {
        if (instance == null) {
            synchronized (VideoUploadApiHolder.class) {
                if (instance == null) {
                    instance = NetworkApiManager.getInstance().createServiceForUrl(VideoUploadApi.class,
                            "https://upload.example");
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that a thread which sees a non-null value also sees the fully built client.
     */
    public static volatile VideoUploadApi instance;

}
