/*
 * Decorator around another ImageDownloadListener that forwards every download callback to it
 * unchanged. For cancel, failure and success it then reports an event to ActivityMonitor carrying
 * bizType, bizId, a fixed per-outcome code and the current time. Start and progress callbacks are
 * only forwarded. The delegate always runs before the report, so if the delegate throws, no event
 * is sent.
 */
package unnamed;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoggingImageDownloadListener implements ImageDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent unchanged as the id in every ActivityMonitor report.
     */
    public String bizId;
    /**
     * Sent unchanged as the type in every ActivityMonitor report.
     */
    public String bizType;
    /**
     * Must be non-null; each callback dereferences it without a check.
     */
    public ImageDownloadListener delegate;

    static {
        com.meituan.android.paladin.a.c(-3416113973063644142L);
    }

    /**
     * Argument order matters: the second string becomes bizType and the third becomes bizId.
     */
    public LoggingImageDownloadListener(ImageDownloadListener imageDownloadListener, String str, String str2) {
        Object[] objArr = {imageDownloadListener, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10002022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10002022);
            return;
        }
        this.delegate = imageDownloadListener;
        this.bizType = str;
        this.bizId = str2;
    }

    @Override
    public void onDownloadCanceled(BaseImageRequest baseImageRequest) {
        Object[] objArr = {baseImageRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11333234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11333234);
            return;
        }
        this.delegate.onDownloadCanceled(baseImageRequest);
        // The time is read after the delegate returns, so it includes the delegate's own work;
        // cancellation reports code 1001.
        ActivityMonitor.getInstance().reportEvent(this.bizType, this.bizId, 1001, System.currentTimeMillis());
    }

    @Override
    public void onDownloadFailed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
        Object[] objArr = {baseImageRequest, imageResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6810589)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6810589);
            return;
        }
        this.delegate.onDownloadFailed(baseImageRequest, imageResult);
        // Failure reports code 1010, after the delegate has handled the result.
        ActivityMonitor.getInstance().reportEvent(this.bizType, this.bizId, 1010, System.currentTimeMillis());
    }

    @Override
    public void onDownloadProgress(BaseImageRequest baseImageRequest, int i, int i2) {
        Object[] objArr = {baseImageRequest, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3303293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3303293);
        } else {
            // Progress is passed through with no report, so frequent progress updates add no
            // monitoring traffic.
            this.delegate.onDownloadProgress(baseImageRequest, i, i2);
        }
    }

    @Override
    public void onDownloadStarted(BaseImageRequest baseImageRequest) {
        Object[] objArr = {baseImageRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7932027)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7932027);
        } else {
            // Start is forwarded only; no event marks the beginning of a download.
            this.delegate.onDownloadStarted(baseImageRequest);
        }
    }

    @Override
    public void onDownloadSucceed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
        Object[] objArr = {baseImageRequest, imageResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5731051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5731051);
            return;
        }
        this.delegate.onDownloadSucceed(baseImageRequest, imageResult);
        // Success reports code 200 with the same type and id as the other outcomes.
        ActivityMonitor.getInstance().reportEvent(this.bizType, this.bizId, 200, System.currentTimeMillis());
    }
}
