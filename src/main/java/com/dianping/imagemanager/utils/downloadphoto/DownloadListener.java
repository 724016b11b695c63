package com.dianping.imagemanager.utils.downloadphoto;

/**
 * Success and failure both receive a DownloadResult; cancellation receives only the request.
 */
public interface DownloadListener {
    void onDownloadStarted(BaseImageRequest request);

    void onDownloadProgress(BaseImageRequest request, int received, int total);

    void onDownloadSucceed(BaseImageRequest request, DownloadResult result);

    void onDownloadFailed(BaseImageRequest request, DownloadResult result);

    void onDownloadCanceled(BaseImageRequest request);
}
