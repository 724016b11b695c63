/*
 * Does nothing on every download callback, so it can be passed wherever an ImageDownloadListener
 * is required but start, progress, success, failure and cancel events are of no interest.
 */
package unnamed;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;

/**
 * 图片下载监听器空实现
 *
 */
public class NoOpImageDownloadListener implements ImageDownloadListener {
    static {
        com.meituan.android.paladin.a.c(-3647107760131853086L);
    }
    @Override
    public void onDownloadStarted(BaseImageRequest original) {
    }

    @Override
    public void onDownloadProgress(BaseImageRequest original, int progress, int total) {
    }

    @Override
    public void onDownloadSucceed(BaseImageRequest original, ImageResult result) {
    }

    @Override
    public void onDownloadFailed(BaseImageRequest original, ImageResult result) {

    }

    @Override
    public void onDownloadCanceled(BaseImageRequest original) {

    }
}
