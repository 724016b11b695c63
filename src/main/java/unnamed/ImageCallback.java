/*
 * Receives the stages of an image download, each tagged with its BaseImageRequest: start, progress
 * as a count against a total, cancel, and success or failure with an ImageResult.
 */
package unnamed;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;

public interface ImageCallback {
    void onDownloadStarted(BaseImageRequest baseImageRequest);

    void onDownloadProgress(BaseImageRequest baseImageRequest, int progress, int total);

    void onDownloadCanceled(BaseImageRequest baseImageRequest);

    void onDownloadSucceed(BaseImageRequest baseImageRequest, ImageResult imageResult);

    void onDownloadFailed(BaseImageRequest baseImageRequest, ImageResult imageResult);
}
