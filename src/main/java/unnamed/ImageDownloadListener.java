package unnamed;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;

/**
 * Receives the events of one image download: start, progress out of total, success or failure
 * with its result, and cancel.
 */
public interface ImageDownloadListener {
    void onDownloadStarted(BaseImageRequest request);

    void onDownloadProgress(BaseImageRequest request, int progress, int total);

    void onDownloadSucceed(BaseImageRequest request, ImageResult result);

    void onDownloadFailed(BaseImageRequest request, ImageResult result);

    void onDownloadCanceled(BaseImageRequest request);
}
