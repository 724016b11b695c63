/*
 * Shared presenter logic for image and GIF previews. After setPreviewData supplies an
 * ImageMessage, start looks for local thumbnail, normal and origin files, in that order. The
 * placeholder is the first file found, and the preview is the last file found, so an existing
 * origin file wins. Downloads are queued for whatever is missing. A DownloadManager listener,
 * registered in the constructor, reruns start on the UI thread when the current message's normal
 * or origin download succeeds; on failure it falls back to the placeholder. destroy unregisters
 * that listener. Subclasses call super.start and then display the chosen paths.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.presenter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.transfer.download.DownloadManager;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;
import com.sankuai.xm.imui.base.AbsBasePresenter;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

public abstract class BasePreviewPresenter<T extends BasePreviewContract.View> extends AbsBasePresenter<T> implements BasePreviewContract.Presenter {

    /**
     * Set by setPreviewData; start dereferences it, so it must be set first.
     */
    public ImageMessage mImageMessage;
    //缩略图、源图、最新选择显示图片
    public String mPlaceHolderPath;
    //展示的大图
    public String mPreviewPath;

    /**
     * Kept in a field so that destroy can unregister the same instance that the constructor
     * registered.
     */
    private DownloadOperationListener mDownloadOperationListener;

    public BasePreviewPresenter(T view) {
        super(view);
        // Links the view back to this presenter before any download callback can arrive.
        mView.setPresenter(this);

        mDownloadOperationListener = new DownloadOperationListener() {
            @Override
            public void onStateChanged(String msgUuid, String url, int state) {

            }

            @Override
            public void onProgress(String msgUuid, String url, int progress) {

            }

            @Override
            public void onSuccess(String msgUuid, String path) {
                // Callbacks can arrive before setPreviewData or for other messages, so they are
                // ignored until a message is set.
                if (null == mImageMessage) {
                    return;
                }

                // Compares msgUuid with the message's normal and origin URLs only, so a finished
                // thumbnail download alone never triggers start.
                if (TextUtils.equals(mImageMessage.getNormalUrl(), msgUuid) || TextUtils.equals(mImageMessage.getOriginUrl(), msgUuid)) {
                    //调用start()
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // start touches the view, so the rerun is dropped once the view is
                            // gone or finishing.
                            if (mView == null || mView.isFinishing()) {
                                return;
                            }
                            // Rerunning start scans disk again, which picks up the newly written
                            // file as mPreviewPath.
                            start();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String msgUuid, final String url, int code, String reason) {
                // A failed download of the current message's normal or origin URL falls back to
                // showing the placeholder file as the preview. If there is no placeholder, the
                // failure image is shown.
                if (null == mImageMessage || !(TextUtils.equals(mImageMessage.getNormalUrl(), msgUuid) || TextUtils.equals(mImageMessage.getOriginUrl(), msgUuid))) {
                    return;
                }
                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null || mView.isFinishing()) {
                            return;
                        }

                        mView.showLoading(false);
                        if (!TextUtils.isEmpty(mPlaceHolderPath)) {
                            mView.showPreview(mPlaceHolderPath);
                        } else {
                            mView.showPreviewFail();
                        }
                    }
                });
            }
        };
        DownloadManager.getInstance().registerListener(mDownloadOperationListener);
    }

    @CallSuper
    @Override
    public void start() {
        final String TAG = getClass().getSimpleName();
        mView.showLoading(true);
        // Both paths are cleared so that a rerun does not keep results from the previous scan.
        mPlaceHolderPath = null;
        mPreviewPath = null;
        //缩略图
        String thumbUrl = mImageMessage.getThumbnailUrl();
        String thumbPath = mImageMessage.getThumbnailPath();
        // With no stored thumbnail path, the cache file name is derived from the thumbnail URL
        // inside the thumbnail folder.
        if (TextUtils.isEmpty(thumbPath)) {
            thumbPath = FileUtils.makePath(IMClient.getInstance().getThumbnailImageFolder(), FileUtils.getCacheFileName(thumbUrl));
        }
        if (FileUtils.isFileExist(thumbPath)) {
            mPlaceHolderPath = thumbPath;
        }

        //压缩图
        String mediaFolder = IMClient.getInstance().getMediaFolder(4);
        String downloadUrl = mImageMessage.getNormalUrl();
        String downloadPath = mImageMessage.getPath();
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = FileUtils.makePath(mediaFolder, FileUtils.getCacheFileName(downloadUrl));
        }
        // Example: if there is no thumbnail file but the normal file exists, it becomes both the
        // placeholder and the preview.
        if (FileUtils.isFileExist(downloadPath)) {
            if (TextUtils.isEmpty(mPlaceHolderPath)) {
                mPlaceHolderPath = downloadPath;
            }
            mPreviewPath = downloadPath;
        }

        //源图
        String originPath = FileUtils.makePath(mediaFolder, FileUtils.getCacheFileName(mImageMessage.getOriginUrl()));
        // Example: if thumbnail, normal and origin files all exist, the placeholder stays the
        // thumbnail and the preview becomes the origin file.
        if (FileUtils.isFileExist(originPath)) {
            if (TextUtils.isEmpty(mPlaceHolderPath)) {
                mPlaceHolderPath = originPath;
            }
            mPreviewPath = originPath;
        }

        IMUILog.i("%s::start::mPlaceHolderPath %s mPreviewPath %s", TAG, mPlaceHolderPath, mPreviewPath);

        //如果显示图片不存在，则下载
        //缩略图
        if (TextUtils.isEmpty(mPlaceHolderPath) && !TextUtils.isEmpty(thumbUrl)) {
            IMClient.getInstance().addDownload(mImageMessage, thumbUrl, thumbPath, 2);
        }

        //压缩图
        if (TextUtils.isEmpty(mPreviewPath) && !TextUtils.isEmpty(downloadUrl)) {
            IMClient.getInstance().addDownload(mImageMessage, downloadUrl, downloadPath, 2);
        } else if (TextUtils.isEmpty(mPreviewPath)) {
            // Nothing to download: loading ends with the placeholder or the failure image.
            mView.showLoading(false);
            if (!TextUtils.isEmpty(mPlaceHolderPath)) {
                mView.showPreview(mPlaceHolderPath);
            } else {
                mView.showPreviewFail();
            }
        }
    }

    @Override
    public void setPreviewData(ImageMessage message) {
        mImageMessage = message;
    }

    @Override
    public ImageMessage getPreviewData() {
        return mImageMessage;
    }

    @Override
    public String getPreviewPath() {
        return mPreviewPath;
    }

    @Override
    public void destroy() {
        super.destroy();
        DownloadManager.getInstance().unregisterListener(mDownloadOperationListener);
    }
}
