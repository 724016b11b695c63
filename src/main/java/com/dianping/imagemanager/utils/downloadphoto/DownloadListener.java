package com.dianping.imagemanager.utils.downloadphoto;

import unnamed.ImageResult;

/**
 * Success and failure both receive an ImageResult; cancellation receives only the request.
 */
public interface DownloadListener {
    void onDownloadStarted(BaseImageRequest request);

    void onDownloadProgress(BaseImageRequest request, int received, int total);

    void onDownloadSucceed(BaseImageRequest request, ImageResult result);

    void onDownloadFailed(BaseImageRequest request, ImageResult result);

    void onDownloadCanceled(BaseImageRequest request);
}
