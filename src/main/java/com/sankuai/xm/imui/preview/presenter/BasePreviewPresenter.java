/*
 * Picks which local files to show for one PhotoInfo, and fetches the normal-size image when none
 * is cached. start() sets mPreviewPath to the cached original file if present, else the normal
 * file. It sets mPlaceHolderPath to the thumbnail path, or to the normal file when the original is
 * shown; subclasses call super.start() and then pass these paths to the view. A download listener
 * registered in the constructor keeps only events for this photo's URLs and moves them to the UI
 * thread. Success runs start() again; failure falls back to the thumbnail or the fail state.
 * setView and setPhotoInfo must come before start(), and destroy() must be called to unregister
 * the listener.
 */
package com.sankuai.xm.imui.preview.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.transfer.download.DownloadManager;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;
import com.sankuai.xm.imui.base.AbsBasePresenter;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;

/**
 * T is the view contract the subclass drives; the subclass's start() override is what runs again
 * when a download finishes.
 */
public abstract class BasePreviewPresenter<T extends BasePreviewContract.View> extends AbsBasePresenter<T> implements BasePreviewContract.Presenter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String mPlaceHolderPath;
    /**
     * Assigned only when a matching file exists and never cleared by this class, so it keeps its
     * value across later start() and setPhotoInfo calls.
     */
    protected String mPreviewPath;
    protected PhotoInfo mPhotoInfo;
    /**
     * Set only through setView; every use checks it for null.
     */
    protected T mView;
    /**
     * Lives as long as the presenter: registered with the shared DownloadManager in the
     * constructor and unregistered in destroy().
     */
    protected DownloadOperationListener mDownloadOperationListener;

    public BasePreviewPresenter() {
        super(null);
        // If the constructor is patched, the listener is neither created nor registered.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550746090877b61ffeeb9ef519c5637c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550746090877b61ffeeb9ef519c5637c", new Class[0], Void.TYPE);
            return;
        }
        this.mDownloadOperationListener = new DownloadOperationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(String originUrl, String path, int percent) {
            }

            @Override
            public void onFailure(String originUrl, String path, int error, String message) {
                // The manager reports every download to this listener, so only events whose URL
                // equals this photo's normal or original URL are handled; with no PhotoInfo, all
                // are ignored.
                if (PatchProxy.isSupport(new Object[]{originUrl, path, new Integer(error), message}, this, changeQuickRedirect, false, "21bcf02b8cd032ef56d6952a7fa81fed", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{originUrl, path, new Integer(error), message}, this, changeQuickRedirect, false, "21bcf02b8cd032ef56d6952a7fa81fed", new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
                } else if (BasePreviewPresenter.this.mPhotoInfo != null && (TextUtils.equals(BasePreviewPresenter.this.mPhotoInfo.getNormalUrl(), originUrl) || TextUtils.equals(BasePreviewPresenter.this.mPhotoInfo.getOriginUrl(), originUrl))) {
                    // View work is posted to the UI thread because Android views may only be
                    // touched there.
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            // The page may have closed between posting and running, hence the null
                            // and isFinishing checks.
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f853a247cb843a2274d41b64e5640c3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f853a247cb843a2274d41b64e5640c3d", new Class[0], Void.TYPE);
                            } else if (BasePreviewPresenter.this.mView != null && !BasePreviewPresenter.this.mView.isFinishing()) {
                                BasePreviewPresenter.this.mView.showLoading(false);
                                // Falls back to the thumbnail file as the preview when it exists
                                // on disk; otherwise the view shows its fail state. The same
                                // fallback ends start() when there is nothing to download.
                                if (!TextUtils.isEmpty(BasePreviewPresenter.this.mPlaceHolderPath) && new File(BasePreviewPresenter.this.mPlaceHolderPath).exists()) {
                                    BasePreviewPresenter.this.mView.showPreview(BasePreviewPresenter.this.mPlaceHolderPath);
                                } else {
                                    BasePreviewPresenter.this.mView.showPreviewFail();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String originUrl, String path) {
                // Success for either URL is handled the same way.
                if (PatchProxy.isSupport(new Object[]{originUrl, path}, this, changeQuickRedirect, false, "057aabb0c290203e1eea766cd0db301b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{originUrl, path}, this, changeQuickRedirect, false, "057aabb0c290203e1eea766cd0db301b", new Class[]{String.class, String.class}, Void.TYPE);
                } else if (BasePreviewPresenter.this.mPhotoInfo != null && (TextUtils.equals(BasePreviewPresenter.this.mPhotoInfo.getNormalUrl(), originUrl) || TextUtils.equals(BasePreviewPresenter.this.mPhotoInfo.getOriginUrl(), originUrl))) {
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6454e218c812648e9630182367e1fc22", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6454e218c812648e9630182367e1fc22", new Class[0], Void.TYPE);
                            } else if (BasePreviewPresenter.this.mView != null && !BasePreviewPresenter.this.mView.isFinishing()) {
                                // start() dispatches to the subclass override, so running it again
                                // picks up the newly written file as mPreviewPath and shows it.
                                BasePreviewPresenter.this.start();
                            }
                        }
                    });
                }
            }

            @Override
            public void onStateChanged(String originUrl, String path, int state) {
            }
        };
        // destroy() must be called to stop this presenter from receiving downloads.
        DownloadManager.getInstance().registerListener(this.mDownloadOperationListener);
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9c960bb68878cbe42b74f1e221e2edb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9c960bb68878cbe42b74f1e221e2edb", new Class[0], Void.TYPE);
            return;
        }
        // Without both a PhotoInfo and a view, the call does nothing, not even the loading
        // indicator.
        if (this.mPhotoInfo != null && this.mView != null) {
            // Loading is hidden later by the subclass, the view or one of the fallbacks below.
            this.mView.showLoading(true);
            String thumbnailUrl = this.mPhotoInfo.getNormalUrl();
            String originUrl = this.mPhotoInfo.getOriginUrl();
            // Downloads for both URLs are cached in this folder under the name
            // FileUtils.getCacheFileName gives the URL, which is how an earlier download is found
            // again.
            String mediaFolder = IMClient.getInstance().getMediaFolder(4);
            String downloadPath = this.mPhotoInfo.getPath();
            // PhotoInfo's own path wins; a cache path is derived from the normal URL only when
            // that path is empty. If both are empty, downloadPath stays empty and nothing is
            // downloaded.
            if (TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(thumbnailUrl)) {
                downloadPath = FileUtils.makePath(mediaFolder, FileUtils.getCacheFileName(thumbnailUrl));
            }
            String originDownloadPath = null;
            // The original is only looked up in the cache here, never downloaded.
            if (!TextUtils.isEmpty(originUrl)) {
                originDownloadPath = FileUtils.makePath(mediaFolder, FileUtils.getCacheFileName(originUrl));
            }
            this.mPlaceHolderPath = this.mPhotoInfo.getThumbnailPath();
            // Priority example: with original and normal files both cached, preview = original and
            // placeholder = normal file. With only the normal file, preview = normal and
            // placeholder = thumbnail path. With neither, the preview stays empty.
            if (!TextUtils.isEmpty(originDownloadPath) && new File(originDownloadPath).exists()) {
                this.mPreviewPath = originDownloadPath;
            }
            if (!TextUtils.isEmpty(downloadPath) && new File(downloadPath).exists()) {
                // mPreviewPath may still hold a value from an earlier start(); in that case the
                // normal file becomes the placeholder instead.
                if (TextUtils.isEmpty(this.mPreviewPath)) {
                    this.mPreviewPath = downloadPath;
                } else {
                    this.mPlaceHolderPath = downloadPath;
                }
            }
            // When there is no preview and no thumbnail URL, nothing is downloaded and the
            // loading indicator is hidden.
            if (TextUtils.isEmpty(this.mPreviewPath)) {
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    // Only the normal-size image is requested. Loading stays on, and the
                    // listener's onSuccess runs start() again, so the new file becomes
                    // mPreviewPath.
                    IMClient.getInstance().addDownload(thumbnailUrl, downloadPath, 2, false);
                } else {
                    this.mView.showLoading(false);
                    if (!TextUtils.isEmpty(this.mPlaceHolderPath) && new File(this.mPlaceHolderPath).exists()) {
                        this.mView.showPreview(this.mPlaceHolderPath);
                    } else {
                        this.mView.showPreviewFail();
                    }
                }
            }
        }
    }

    @Override
    public void setView(T view) {
        this.mView = view;
    }

    @Override
    public void setPhotoInfo(PhotoInfo info) {
        // mPreviewPath and mPlaceHolderPath are not reset here; they change only when start()
        // runs.
        this.mPhotoInfo = info;
    }

    @Override
    public PhotoInfo getPhotoInfo() {
        return this.mPhotoInfo;
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e529073ae637c5b152623b50da63056", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e529073ae637c5b152623b50da63056", new Class[0], Void.TYPE);
            return;
        }
        super.destroy();
        // Unregistering stops this presenter from receiving later download events.
        DownloadManager.getInstance().unregisterListener(this.mDownloadOperationListener);
    }
}
