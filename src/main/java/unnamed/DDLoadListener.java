/*
 * Callback contract for a resource-loading pipeline. It receives per-task events across a
 * download's life, per-request events such as start, found resources, resolved versions, failure
 * and cancellation, and changes of load strategy. It also supplies one factory method for
 * monitoring data. Every method except buildMonitorData returns nothing.
 */
package unnamed;

import com.meituan.met.mercury.load.bean.DDDMonitorData;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.repository.BaseLoadRequest;

import java.util.List;

public interface DDLoadListener {
    void onCacheHit(DownloadTask2 downloadTask);

    void onDownloadProgress(DownloadTask2 downloadTask, long progress, boolean completed);

    /**
     * The only method that returns a value. Implementers build the monitoring record from the load
     * outcome and the exception, if any.
     */
    DDDMonitorData buildMonitorData(boolean success, Exception exception);

    void onLoadCancel(DownloadTask2 downloadTask);

    void onLoadComplete(DownloadTask2 downloadTask);

    void onVersionsResolved(BaseLoadRequest request, List<ResourceNameVersion> versions, String message);

    void onStrategyChanged(DDLoadStrategy strategy);

    void onError(DownloadTask2 downloadTask, int code, String message);

    void onLoadSuccess(DDResource resource);

    void onFinish(DownloadTask2 downloadTask);

    void onRetry(DownloadTask2 downloadTask);

    void onPrepared(DownloadTask2 downloadTask);

    void onLoadBegin(DownloadTask2 downloadTask);

    void onResourceReady(DownloadTask2 downloadTask);

    void onProgress(DownloadTask2 downloadTask, long progress, boolean completed);

    void onResourcesFound(BaseLoadRequest request, List<DDResource> resources);

    void onLoadFailed(BaseLoadRequest request, List<ResourceNameVersion> versions, Exception exception, String message);

    void onRequestCancelled(BaseLoadRequest request);

    void onRequestStart(BaseLoadRequest request);
}
