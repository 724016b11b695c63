/*
 * Pairs a primary image request with a thumb request and acts as the coordinator for both, while
 * reporting to an optional parent coordinator as one request. Lifecycle calls fan out to both
 * children, and begin starts the thumb before the primary. Cancellation and running state come
 * from the primary alone. The thumb may set the image or notify status only until the primary has
 * any completion, and the primary's success clears an unfinished thumb. setRequests must run
 * before any lifecycle or state call, since both children are dereferenced without null checks.
 */
package unnamed;

public class DualRequest implements RequestCoordinator, ImageRequest3 {
    private boolean allowedRequest;
    private RequestCoordinator parent;
    private ImageRequest3 primary;
    private ImageLoadMetrics reportData;
    private ImageRequest3 thumb;

    static {
        com.meituan.android.paladin.a.c(1927914618459589216L);
    }

    public DualRequest() {
        this(null);
    }

    @Override
    public void clear() {
        this.thumb.clear();
        this.primary.clear();
    }

    /**
     * A thumb success is ignored here. Any other success is reported upward as this pair's
     * success, and then a thumb still in progress is cleared because the primary result supersedes
     * it.
     */
    @Override
    public void onRequestSuccess(ImageRequest3 imageRequest) {
        if (imageRequest.equals(this.thumb)) {
            return;
        }
        RequestCoordinator requestCoordinator = this.parent;
        if (requestCoordinator != null) {
            requestCoordinator.onRequestSuccess(this);
        }
        if (this.thumb.isComplete()) {
            return;
        }
        this.thumb.clear();
    }

    public void setRequests(ImageRequest3 imageRequest, ImageRequest3 imageRequest2) {
        this.primary = imageRequest;
        this.thumb = imageRequest2;
    }

    @Override
    public void pause() {
        this.primary.pause();
        this.thumb.pause();
    }

    @Override
    public void recycle() {
        this.primary.recycle();
        this.thumb.recycle();
    }

    public DualRequest(RequestCoordinator requestCoordinator) {
        this.parent = requestCoordinator;
    }

    /**
     * A missing parent never blocks: the three parent checks treat null as allowing set and
     * notify, but as having no resource set.
     */
    private boolean parentCanSetImage() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator == null || requestCoordinator.canSetImage(this);
    }

    private boolean parentCanNotifyStatus() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator == null || requestCoordinator.canNotifyStatus(this);
    }

    private boolean parentHasResourceSet() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator != null && requestCoordinator.isAnyResourceSet();
    }

    @Override
    public boolean isAnyResourceSet() {
        return parentHasResourceSet() || isAnyComplete();
    }

    @Override
    public void setReportData(ImageLoadMetrics imageLoadMetrics) {
        this.reportData = imageLoadMetrics;
    }

    @Override
    public boolean isAnyComplete() {
        return this.primary.isAnyComplete() || this.thumb.isAnyComplete();
    }

    @Override
    public boolean canSetImage(ImageRequest3 imageRequest) {
        // The primary may always set the image; the thumb may set it only until the primary has
        // any completion.
        return parentCanSetImage() && (imageRequest.equals(this.primary) || !this.primary.isAnyComplete());
    }

    /**
     * The same rule as canSetImage, applied to status callbacks.
     */
    @Override
    public boolean canNotifyStatus(ImageRequest3 imageRequest) {
        return parentCanNotifyStatus() && (imageRequest.equals(this.primary) || !this.primary.isAnyComplete());
    }

    @Override
    public void setAllowedRequest(boolean z) {
        this.allowedRequest = z;
    }

    @Override
    public ImageLoadMetrics getReportData() {
        return this.reportData;
    }

    @Override
    public boolean isCancelled() {
        return this.primary.isCancelled();
    }

    @Override
    public boolean isComplete() {
        return this.primary.isComplete() || this.thumb.isComplete();
    }

    @Override
    public boolean isRunning() {
        return this.primary.isRunning();
    }

    /**
     * Each child is started only if it is not already running, so repeated begin calls do not
     * restart work in flight.
     */
    @Override
    public void begin() {
        if (!this.thumb.isRunning()) {
            this.thumb.begin();
        }
        if (this.primary.isRunning()) {
            return;
        }
        this.primary.begin();
    }
}
