/*
 * Collects timing and outcome data for one resource load and reports metrics through
 * MonitorReporter. Static helpers look up the event listener attached to a request or download
 * task and forward each event to it, tagging the source as "0" for network, "1" for cache or "2"
 * for preset. An instance of this class is itself such a listener. It keeps a root DDDMonitorData
 * holding the load start and a list of RequestData timings, plus per-resource copies in
 * monitorDataByKey whose last DownloadTaskMonitorData each download callback stamps with a time.
 * Only onPrepared creates a key's entry, and later download callbacks for that key only update it.
 * onLoadSuccess and buildMonitorData then derive total costs from the first and last records and
 * attach the result to the resource or the exception.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.bean.DDDMonitorData;
import com.meituan.met.mercury.load.bean.DDLoadPhaseData;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.repository.BaseLoadRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No method here clears rootMonitorData.requestData or monitorDataByKey, so every event an
 * instance receives adds to the same records.
 */
public class LoadMonitorReporter implements ILoadListener {
    /**
     * Every method starts with a PatchProxy.isSupport check against this field; when it reports
     * support, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Template record for the whole load. onStrategyChanged sets its start and strategy,
     * onRequestCancelled appends RequestData to it, and onRequestStart and setRequestEnd stamp the
     * last RequestData. Per-resource and result records are built from it with copy().
     */
    public DDDMonitorData rootMonitorData;
    /**
     * Per-resource records keyed by buildKey(name, version). Entries are added only in onPrepared,
     * so a download callback for a key that was never prepared finds null and records nothing.
     */
    public ConcurrentHashMap<String, DDDMonitorData> monitorDataByKey;
    public boolean loadPhaseEnabled;
    public boolean productTypeEnabled;
    public DDLoadParams loadParams;

    static {
        com.meituan.android.paladin.a.c(4396231954523686945L);
    }

    public LoadMonitorReporter(DDLoadParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 1761149)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 1761149);
            return;
        }
        rootMonitorData = new DDDMonitorData();
        monitorDataByKey = new ConcurrentHashMap<>();
        // Both flags are read once here, so later DebugFlags changes do not affect this instance,
        // and keys built in onPrepared match the keys built by later callbacks.
        loadPhaseEnabled = DebugFlags.enableLoadPhaseData;
        productTypeEnabled = DebugFlags.enableProductTypeKey;
        // May be null; buildKey then leaves the product type out of every key.
        loadParams = params;
    }

    /**
     * Reports the result of a preset lookup with source "2". Resolved names go to
     * onVersionsResolved, and an empty list goes to onLoadFailed instead.
     */
    public static void reportPresetResult(BaseLoadRequest request, List<DDResource> resources) {
        if (PatchProxy.isSupport(new Object[]{request, resources}, null, changeQuickRedirect, 8100796)) {
            PatchProxy.accessDispatch(new Object[]{request, resources}, null, changeQuickRedirect, 8100796);
            return;
        }
        // Every static helper returns quietly when the request or its listener is null, so events
        // for a request that has no listener are dropped.
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        if (CollectionUtils.isEmpty(resources)) {
            // No resource was resolved, so the failure is reported against the names and versions
            // the request asked for.
            listener.onLoadFailed(request, request.getRequestedResourceNameVersion(), new DDLoaderException((short) 9, "had not preset resource"), "2");
            return;
        }
        List<ResourceNameVersion> nameVersions = new ArrayList<>();
        for (DDResource resource : resources) {
            // Null entries are skipped, so a list of two resources with one null forwards a single
            // ResourceNameVersion.
            if (resource != null) {
                nameVersions.add(new ResourceNameVersion(resource.getName(), resource.getVersion()));
            }
        }
        listener.onVersionsResolved(request, nameVersions, "2");
    }

    /**
     * Forwards to onRequestCancelled, which in this class appends a new RequestData stamped with
     * the current time as its enqueue time. It must run before reportRequestStart, because
     * onRequestStart only stamps an existing last RequestData.
     */
    public static void notifyRequestEnqueued(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 7196097)) {
            PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 7196097);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onRequestCancelled(request);
    }

    /**
     * isCachePhase picks source "1" over "0"; when loadPhaseEnabled, onLoadFailed records these as
     * "cache" or "net".
     */
    public static void reportFailure(BaseLoadRequest request, List<ResourceNameVersion> nameVersions, Exception e, boolean isCachePhase) {
        if (PatchProxy.isSupport(new Object[]{request, nameVersions, e, isCachePhase ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, 13710967)) {
            PatchProxy.accessDispatch(new Object[]{request, nameVersions, e, Byte.valueOf(isCachePhase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13710967);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onLoadFailed(request, nameVersions, e, isCachePhase ? "1" : "0");
    }

    /**
     * Reports a cache-phase failure (source "1") with a fixed "local not matched" loader exception
     * for the given names and versions.
     */
    public static void reportLocalNotMatched(BaseLoadRequest request, List<ResourceNameVersion> nameVersions) {
        if (PatchProxy.isSupport(new Object[]{request, nameVersions}, null, changeQuickRedirect, 7904643)) {
            PatchProxy.accessDispatch(new Object[]{request, nameVersions}, null, changeQuickRedirect, 7904643);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onLoadFailed(request, nameVersions, new DDLoaderException((short) 9, "local not matched"), "1");
    }

    /**
     * names must be non-null because it is iterated directly. Each name gets an empty version, so
     * {"a", "b"} becomes ("a", "") and ("b", "").
     */
    public static void reportLocalNotMatchedNames(BaseLoadRequest request, Set<String> names) {
        if (PatchProxy.isSupport(new Object[]{request, names}, null, changeQuickRedirect, 7643857)) {
            PatchProxy.accessDispatch(new Object[]{request, names}, null, changeQuickRedirect, 7643857);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        List<ResourceNameVersion> nameVersions = new ArrayList<>();
        for (String name : names) {
            nameVersions.add(new ResourceNameVersion(name, ""));
        }
        listener.onLoadFailed(request, nameVersions, new DDLoaderException((short) 9, "local not matched"), "1");
    }

    /**
     * The listener's onResourcesFound reports each found resource as a successful cache request.
     */
    public static void reportCacheLoaded(BaseLoadRequest request, List<DDResource> resources) {
        if (PatchProxy.isSupport(new Object[]{request, resources}, null, changeQuickRedirect, 6246747)) {
            PatchProxy.accessDispatch(new Object[]{request, resources}, null, changeQuickRedirect, 6246747);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onResourcesFound(request, resources);
    }

    /**
     * Forwards to onRequestStart, which stamps the start time on the RequestData appended by
     * notifyRequestEnqueued.
     */
    public static void reportRequestStart(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 12421108)) {
            PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 12421108);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onRequestStart(request);
    }

    /**
     * Success counterpart of reportFailure: isCachePhase selects source "1" over "0", and
     * onVersionsResolved reports each name and version as a success.
     */
    public static void reportRequestSucceeded(BaseLoadRequest request, List<ResourceNameVersion> nameVersions, boolean isCachePhase) {
        if (PatchProxy.isSupport(new Object[]{request, nameVersions, Byte.valueOf(isCachePhase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7341210)) {
            PatchProxy.accessDispatch(new Object[]{request, nameVersions, Byte.valueOf(isCachePhase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7341210);
            return;
        }
        if (request == null) return;
        ILoadListener listener = request.getEventListener();
        if (listener == null) return;
        listener.onVersionsResolved(request, nameVersions, isCachePhase ? "1" : "0");
    }

    /**
     * Reports one "DDDBundleVisitCallback" metric whose value is visitCallbackCost, with the
     * strategy name and eventCallbackCost added as tags.
     */
    public static void reportVisitCallback(@Nullable ILoadListener listener, @NonNull DDLoadStrategy strategy,
                                           String repository, String business, String bundle, long visitCallbackCost, long eventCallbackCost, @Nullable DDLoadParams params) {
        if (PatchProxy.isSupport(new Object[]{listener, strategy, repository, business, bundle, visitCallbackCost, eventCallbackCost, params}, null, changeQuickRedirect, 5773006)) {
            PatchProxy.accessDispatch(new Object[]{listener, strategy, repository, business, bundle, visitCallbackCost, eventCallbackCost, params}, null, changeQuickRedirect, 5773006);
            return;
        }
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("mode", strategy.name());
        metricTags.put("callbackExecCost", String.valueOf(eventCallbackCost));
        if (params != null) {
            if (DebugFlags.enableExtraReportParams && !CollectionUtils.isMapEmpty(params.extraReportParams)) {
                // The extra params are copied into a new HashMap before merging, so mergeParams
                // gets a separate map rather than the one held by params.
                metricTags = MonitorReporter.mergeParams(metricTags, new HashMap<>(params.extraReportParams));
            }
            DDLoadParams.SrcUrgency srcUrgency = params.srcUrgency;
            if (srcUrgency != null) {
                // src_urgency is put after any merge, so it lands in whichever map mergeParams
                // returned.
                metricTags.put("src_urgency", String.valueOf(srcUrgency.getValue()));
            }
        }
        MonitorReporter.getInstance().reportMetric(repository, business, bundle,
                "DDDBundleVisitCallback", visitCallbackCost,
                metricTags);
    }

    /**
     * Sends one "DDDBundleMd5Check" metric whose value is the check duration, tagged with the
     * check type code from toTaskTypeCode and "1" or "0" for success.
     */
    private void reportMd5Check(String repository, String business, String bundle, String md5CheckType, long md5CheckCost, boolean success, Map<String, String> extraParams, DDLoadParams.SrcUrgency srcUrgency) {
        if (PatchProxy.isSupport(new Object[]{repository, business, bundle, md5CheckType, md5CheckCost, Byte.valueOf(success ? (byte) 1 : (byte) 0), extraParams, srcUrgency}, this, changeQuickRedirect, 1255943)) {
            PatchProxy.accessDispatch(new Object[]{repository, business, bundle, md5CheckType, md5CheckCost, Byte.valueOf(success ? (byte) 1 : (byte) 0), extraParams, srcUrgency}, this, changeQuickRedirect, 1255943);
            return;
        }
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("md5_check_type", md5CheckType);
        metricTags.put("success", success ? "1" : "0");
        if (DebugFlags.enableExtraReportParams) {
            metricTags = MonitorReporter.mergeParams(metricTags, extraParams);
        }
        if (srcUrgency != null) {
            metricTags.put("src_urgency", String.valueOf(srcUrgency.getValue()));
        }
        MonitorReporter.getInstance().reportMetric(repository, business, bundle,
                "DDDBundleMd5Check", md5CheckCost,
                metricTags);
    }

    /**
     * Sends one "DDDBundleRequest" metric for one resource, using the time from this RequestData's
     * start to its end as the value. It is tagged with the strategy, source code, error code and
     * success flag.
     */
    private void reportRequest(@NonNull DDLoadStrategy strategy, String repository, String business, String bundle, @NonNull DDDMonitorData.RequestData requestData,
                               String source, String errCode, boolean success, String errStr, Map<String, String> extraParams, DDLoadParams.SrcUrgency srcUrgency) {
        if (PatchProxy.isSupport(new Object[]{strategy, repository, business, bundle, requestData, source, errCode, Byte.valueOf(success ? (byte) 1 : (byte) 0), errStr, extraParams, srcUrgency}, this, changeQuickRedirect, 14933183)) {
            PatchProxy.accessDispatch(new Object[]{strategy, repository, business, bundle, requestData, source, errCode, Byte.valueOf(success ? (byte) 1 : (byte) 0), errStr, extraParams, srcUrgency}, this, changeQuickRedirect, 14933183);
            return;
        }
        // Records whose start or end is not positive are skipped. For example, start 0 with end
        // 1500 reports nothing instead of a misleading cost of 1500.
        if (requestData.requestStart <= 0 || requestData.requestEnd <= 0) return;
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("mode", strategy.name());
        metricTags.put("is_from_cache", source);
        metricTags.put("error_code", errCode);
        metricTags.put("success", success ? "1" : "0");
        // errStr is tagged only when non-empty, so success reports, which pass "", carry no errStr
        // tag.
        if (!TextUtils.isEmpty(errStr)) metricTags.put("errStr", errStr);
        // For example, start 1200 and end 1450 give a cost of 250 ms.
        long cost = requestData.requestEnd - requestData.requestStart;
        if (DebugFlags.enableExtraReportParams) {
            metricTags = MonitorReporter.mergeParams(metricTags, extraParams);
        }
        if (srcUrgency != null) {
            metricTags.put("src_urgency", String.valueOf(srcUrgency.getValue()));
        }
        MonitorReporter.getInstance().reportMetric(repository, business, bundle,
                "DDDBundleRequest", cost,
                metricTags);
    }

    /**
     * Reports how long the request waited between enqueue and start as "DDDBundleRequestEnqueued",
     * sending one metric for each requested name and version. For example, enqueued at 1000 and
     * started at 1030 gives 30 for each resource.
     */
    private void reportRequestEnqueued(@NonNull BaseLoadRequest request, @NonNull DDDMonitorData.RequestData requestData) {
        if (PatchProxy.isSupport(new Object[]{request, requestData}, this, changeQuickRedirect, 11019177)) {
            PatchProxy.accessDispatch(new Object[]{request, requestData}, this, changeQuickRedirect, 11019177);
            return;
        }
        long reqEnqueued = requestData.requestEnqueued;
        // Both stamps must be set; without this check, a missing enqueue time of 0 would report
        // the raw start timestamp as the cost.
        if (reqEnqueued <= 0 || requestData.requestStart <= 0) return;
        long cost = requestData.requestStart - reqEnqueued;
        List<ResourceNameVersion> nameVersions = request.getRequestedResourceNameVersion();
        for (ResourceNameVersion nameVersion : nameVersions) {
            if (nameVersion == null) continue;
            Map<String, String> extraParams = null;
            if (DebugFlags.enableExtraReportParams) {
                // When the flag is off the map stays null, no src_urgency tag is added, and the
                // metric is sent with null params.
                extraParams = extraParams(request);
            }
            if (extraParams != null) {
                extraParams.put("src_urgency", String.valueOf(request.getSrcUrgency().getValue()));
            }
            MonitorReporter.getInstance().reportMetric(request.getBusiness(), nameVersion.getName(), nameVersion.getVersion(),
                    "DDDBundleRequestEnqueued", cost, extraParams);
        }
    }

    // Maps a source code ("0", "1", "2") to its readable name.
    private String toSourceName(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 11385025)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 11385025);
        }
        // Null and empty codes, and any code other than "0", "1" or "2", give "", so
        // requestData.source becomes empty.
        if (TextUtils.isEmpty(source)) return "";
        switch (source) {
            case "0":
                return "net";
            case "1":
                return "cache";
            case "2":
                return "preset";
            default:
                return "";
        }
    }

    /**
     * Copies the type, downloaded length and bundle size of the newest download task record onto
     * the monitor record. Nothing changes when there is no task record.
     */
    private void fillDownloadTaskData(DDDMonitorData monitorData) {
        if (PatchProxy.isSupport(new Object[]{monitorData}, this, changeQuickRedirect, 16233217)) {
            PatchProxy.accessDispatch(new Object[]{monitorData}, this, changeQuickRedirect, 16233217);
            return;
        }
        if (monitorData == null) return;
        DDDMonitorData.DownloadTaskMonitorData downloadTaskData = findDownloadTaskData(monitorData);
        if (downloadTaskData != null) {
            monitorData.downloadType = downloadTaskData.taskType;
            monitorData.downloadLengthForSuccess = downloadTaskData.downloadedLength;
            monitorData.bundleSize = downloadTaskData.bundleSize;
        }
    }

    /**
     * Derives whole-phase costs from the first and last entries of each list. A list that yields
     * no first or last entry leaves that cost untouched.
     */
    private void computeCosts(DDDMonitorData monitorData) {
        if (PatchProxy.isSupport(new Object[]{monitorData}, this, changeQuickRedirect, 8717609)) {
            PatchProxy.accessDispatch(new Object[]{monitorData}, this, changeQuickRedirect, 8717609);
            return;
        }
        if (monitorData == null) return;
        List<DDDMonitorData.RequestData> requestData = monitorData.requestData;
        DDDMonitorData.RequestData firstData = CollectionUtils.first(requestData);
        DDDMonitorData.RequestData lastData = CollectionUtils.last(requestData);
        if (firstData != null && lastData != null) {
            // Runs from the first enqueue to the last end, so repeated requests are included. For
            // example, first enqueued at 1000 and last ended at 1450 gives 450; with a single
            // record it is that record's end minus its enqueue time.
            monitorData.requestCost = lastData.requestEnd - firstData.requestEnqueued;
        }
        List<DDDMonitorData.DownloadTaskMonitorData> downloadTaskData = monitorData.downloadTaskData;
        DDDMonitorData.DownloadTaskMonitorData firstTaskData = CollectionUtils.first(downloadTaskData);
        DDDMonitorData.DownloadTaskMonitorData lastTaskData = CollectionUtils.last(downloadTaskData);
        if (firstTaskData != null && lastTaskData != null) {
            // Same span for download tasks, from the first task's enqueue to the last task's end
            // as stamped by onError.
            monitorData.downloadTaskCost = lastTaskData.downloadTaskEnd - firstTaskData.downloadTaskEnqueued;
        }
    }

    @NonNull
    private String buildErrorKey(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, 6675802)) {
            return (String) PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, 6675802);
        }
        if (exception == null) return "";
        String name = "";
        String version = "";
        if (exception instanceof DDLoaderException) {
            DDLoaderException ddLoaderException = (DDLoaderException) exception;
            name = ddLoaderException.getResourceName();
            version = ddLoaderException.getVersion();
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
            return buildKey(name, version);
        }
        return "";
    }

    @Nullable
    private Map<String, String> extraParams(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 12855036)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 12855036);
        }
        if (request == null) return null;
        DDLoadParams params = request.getParams();
        if (params == null) return null;
        return params.extraReportParams;
    }

    /**
     * Joins name and version with "-", adding the product type when productTypeEnabled and
     * loadParams give a non-empty one. For example, "foo" and "3" give "foo-3", or "foo-3-x" when
     * the product type is "x".
     */
    private String buildKey(String name, String version) {
        if (PatchProxy.isSupport(new Object[]{name, version}, this, changeQuickRedirect, 6297522)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, version}, this, changeQuickRedirect, 6297522);
        }
        if (productTypeEnabled && loadParams != null) {
            String productType = loadParams.getProductType(name);
            if (!TextUtils.isEmpty(productType)) {
                return name + "-" + version + "-" + productType;
            }
        }
        return name + "-" + version;
    }

    /**
     * Forwards to onPrepared, which creates the key's record and its first task record; the other
     * download callbacks stamp nothing for a key until this has run.
     */
    public static void dispatchDownloadTaskEnqueued(DownloadTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, 6750886)) {
            PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, 6750886);
            return;
        }
        if (task == null) return;
        ILoadListener listener = task.getEventListener();
        if (listener == null) return;
        listener.onPrepared(task);
    }

    /**
     * Stamps the end time on the newest RequestData of the root. It does nothing when the request
     * is null or no RequestData was appended.
     */
    public void setRequestEnd(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 20719)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 20719);
            return;
        }
        if (request == null) return;
        long requestEnd = System.currentTimeMillis();
        DDDMonitorData.RequestData requestData = CollectionUtils.last(rootMonitorData.requestData);
        if (requestData != null) requestData.requestEnd = requestEnd;
    }

    @Override
    public void onRequestStart(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 15657179)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 15657179);
            return;
        }
        if (request == null) return;
        long requestStart = System.currentTimeMillis();
        DDDMonitorData.RequestData requestData = CollectionUtils.last(rootMonitorData.requestData);
        if (requestData != null) {
            requestData.requestStart = requestStart;
            reportRequestEnqueued(request, requestData);
        }
    }

    @Override
    public void onPrepared(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 8232790)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 8232790);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        if (monitorData == null) {
            // The record is built from the root when this key is first prepared, and nothing is
            // stored if copy() returns null.
            monitorData = rootMonitorData.copy();
            if (monitorData == null) return;
            monitorDataByKey.put(key, monitorData);
        }
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = new DDDMonitorData.DownloadTaskMonitorData();
        taskMonitorData.downloadTaskEnqueued = now;
        List<DDDMonitorData.DownloadTaskMonitorData> downloadTaskData = monitorData.downloadTaskData;
        if (downloadTaskData == null) {
            downloadTaskData = new ArrayList<>();
            monitorData.downloadTaskData = downloadTaskData;
        }
        // Every prepare appends a new record rather than reusing one, so a task prepared twice for
        // the same key gets two records, and later callbacks stamp the newest.
        downloadTaskData.add(taskMonitorData);
    }

    @Override
    public void onLoadBegin(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 6807647)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 6807647);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.patchStart = now;
    }

    @Override
    public void onResourceReady(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 5677218)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 5677218);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.patchEnd = now;
    }

    @Override
    public void onProgress(DownloadTask info, long patchMd5Cost, boolean success) {
        if (PatchProxy.isSupport(new Object[]{info, Long.valueOf(patchMd5Cost), Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15645244)) {
            PatchProxy.accessDispatch(new Object[]{info, Long.valueOf(patchMd5Cost), Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15645244);
            return;
        }
        if (info == null) return;
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.downloadMD5Cost = patchMd5Cost;
        // info.getTaskType() must be non-null, because toTaskTypeCode switches on it.
        String checkType = toTaskTypeCode(info.getTaskType(), true);
        reportMd5Check(info.getBusiness(), info.getName(), info.getVersion(), checkType, patchMd5Cost, success, info.getExtraReportParams(), info.getSrcUrgency());
    }

    @Override
    public void onResourcesFound(BaseLoadRequest request, List<DDResource> resources) {
        if (PatchProxy.isSupport(new Object[]{request, resources}, this, changeQuickRedirect, 4254566)) {
            PatchProxy.accessDispatch(new Object[]{request, resources}, this, changeQuickRedirect, 4254566);
            return;
        }
        if (request == null) return;
        final long now = System.currentTimeMillis();
        // One copy is shared by all resources in this call, so they all carry the same end time.
        DDDMonitorData monitorData = rootMonitorData.copy();
        if (monitorData == null) return;
        DDDMonitorData.RequestData requestData = CollectionUtils.last(monitorData.requestData);
        // With no RequestData there is no timing to report, so nothing is attached to the
        // resources.
        if (requestData == null) return;
        if (loadPhaseEnabled) requestData.source = "cache";
        requestData.requestEnd = now;
        // resources must be non-null; null entries inside it are skipped.
        for (DDResource resource : resources) {
            if (resource != null) {
                resource.setMonitorData(monitorData);
                if (loadPhaseEnabled) resource.setLoadPhaseData(DDLoadPhaseData.fromMonitorData(monitorData));
                Map<String, String> extraParams = null;
                if (DebugFlags.enableExtraReportParams) {
                    extraParams = extraParams(request);
                }
                // Reported with source "1" and error code "0". If onRequestStart never stamped a
                // start time, reportRequest drops the report.
                reportRequest(request.getStrategy(), resource.getBusiness(), resource.getName(), resource.getVersion(), requestData, "1", String.valueOf(0), true, "", extraParams, request.getSrcUrgency());
            }
        }
    }

    @Override
    public void onLoadFailed(BaseLoadRequest request, List<ResourceNameVersion> nameVersions, Exception exception, String source) {
        if (PatchProxy.isSupport(new Object[]{request, nameVersions, exception, source}, this, changeQuickRedirect, 5289416)) {
            PatchProxy.accessDispatch(new Object[]{request, nameVersions, exception, source}, this, changeQuickRedirect, 5289416);
            return;
        }
        // This must come first so that reportRequest below sees an end time; otherwise the record
        // would still lack one and be skipped.
        setRequestEnd(request);
        DDDMonitorData.RequestData requestData = CollectionUtils.last(rootMonitorData.requestData);
        if (requestData == null) return;
        if (loadPhaseEnabled) requestData.source = toSourceName(source);
        // -1 is kept when the exception is not a DDLoaderException, including when it is null.
        int errCode = -1;
        String errStr = "";
        if (exception instanceof DDLoaderException) {
            DDLoaderException ddLoaderException = (DDLoaderException) exception;
            errCode = ddLoaderException.getErrCode();
        }
        if (exception != null) errStr = exception.getMessage();
        for (ResourceNameVersion nameVersion : nameVersions) {
            if (nameVersion == null) continue;
            Map<String, String> extraParams = null;
            if (DebugFlags.enableExtraReportParams) {
                extraParams = extraParams(request);
            }
            reportRequest(request.getStrategy(), request.getBusiness(), nameVersion.getName(), nameVersion.getVersion(), requestData, source, String.valueOf(errCode), false, errStr, extraParams, request.getSrcUrgency());
        }
    }

    @Override
    public void onCacheHit(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 7374026)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 7374026);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.downloadFileStart = now;
    }

    @Override
    public void onDownloadProgress(DownloadTask info, long md5Cost, boolean success) {
        if (PatchProxy.isSupport(new Object[]{info, Long.valueOf(md5Cost), Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2298508)) {
            PatchProxy.accessDispatch(new Object[]{info, Long.valueOf(md5Cost), Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2298508);
            return;
        }
        if (info == null) return;
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.finalMD5Cost = md5Cost;
        String checkType = toTaskTypeCode(info.getTaskType(), false);
        reportMd5Check(info.getBusiness(), info.getName(), info.getVersion(), checkType, md5Cost, success, info.getExtraReportParams(), info.getSrcUrgency());
    }

    @Override
    public DDDMonitorData buildMonitorData(boolean isSucceed, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSucceed ? (byte) 1 : (byte) 0), exception}, this, changeQuickRedirect, 5563117)) {
            return (DDDMonitorData) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSucceed ? (byte) 1 : (byte) 0), exception}, this, changeQuickRedirect, 5563117);
        }
        final long now = System.currentTimeMillis();
        final String errorKey = buildErrorKey(exception);
        // All three must hold: failure, an exception, and a non-empty key. For example, a failure
        // with a plain exception gives an empty key and takes the root-copy path below.
        if (!isSucceed && exception != null && !TextUtils.isEmpty(errorKey)) {
            DDDMonitorData monitorData = monitorDataByKey.get(errorKey);
            if (monitorData == null) {
                monitorData = rootMonitorData.copy();
                // A fresh copy made here is not put into monitorDataByKey, so it lacks any
                // download task data for the key.
                if (monitorData == null) return null;
            }
            monitorData.loadEnd = now;
            fillDownloadTaskData(monitorData);
            computeCosts(monitorData);
            // Load phase data goes on the exception only when the flag is set and the exception
            // can hold it.
            if (loadPhaseEnabled && exception instanceof DDLoaderException) {
                DDLoaderException ddLoaderException = (DDLoaderException) exception;
                ddLoaderException.setLoadPhaseData(DDLoadPhaseData.fromMonitorData(monitorData));
            }
            return monitorData;
        }
        DDDMonitorData monitorData = rootMonitorData.copy();
        if (monitorData != null) monitorData.loadEnd = now;
        return monitorData;
    }

    @Override
    public void onLoadCancel(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 3459417)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 3459417);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadTaskStart = now;
            long cost = now - taskMonitorData.downloadTaskEnqueued;
            if (DebugFlags.enableExtraReportParams) {
                Map<String, String> extraParams = info.getExtraReportParams();
                if (extraParams == null) {
                    extraParams = new HashMap<>();
                }
                // The task's extra report params map, or a new one if absent, gets the src_urgency
                // tag; info.getSrcUrgency() must be non-null on this path.
                extraParams.put("src_urgency", String.valueOf(info.getSrcUrgency().getValue()));
                MonitorReporter.getInstance().reportMetric(info.getBusiness(), info.getName(), info.getVersion(),
                        "DDDBundleDownloadEnqueued", cost,
                        extraParams);
            } else {
                MonitorReporter.getInstance().reportMetric(info.getBusiness(), info.getName(), info.getVersion(),
                        "DDDBundleDownloadEnqueued", cost,
                        null);
            }
        }
    }

    @Override
    public void onLoadComplete(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 11504566)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 11504566);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.unzipStart = now;
    }

    @Override
    public void onVersionsResolved(BaseLoadRequest request, List<ResourceNameVersion> nameVersions, String source) {
        if (PatchProxy.isSupport(new Object[]{request, nameVersions, source}, this, changeQuickRedirect, 11917510)) {
            PatchProxy.accessDispatch(new Object[]{request, nameVersions, source}, this, changeQuickRedirect, 11917510);
            return;
        }
        // Called before reading requestData so that reportRequest sees the end time stamped here.
        setRequestEnd(request);
        DDDMonitorData.RequestData requestData = CollectionUtils.last(rootMonitorData.requestData);
        if (requestData == null) return;
        if (loadPhaseEnabled) requestData.source = toSourceName(source);
        for (ResourceNameVersion nameVersion : nameVersions) {
            if (nameVersion == null) continue;
            Map<String, String> extraParams = null;
            if (DebugFlags.enableExtraReportParams) {
                extraParams = extraParams(request);
            }
            reportRequest(request.getStrategy(), request.getBusiness(), nameVersion.getName(), nameVersion.getVersion(), requestData, source, String.valueOf(0), true, "", extraParams, request.getSrcUrgency());
        }
    }

    @Override
    public void onStrategyChanged(DDLoadStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, 1633717)) {
            PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, 1633717);
            return;
        }
        rootMonitorData.loadStart = System.currentTimeMillis();
        rootMonitorData.loadStrategy = strategy;
        rootMonitorData.curResumedActivityName = ActivityUtils.getCurResumedActivityName();
        rootMonitorData.curUriForActivity = ActivityUtils.getCurUriForActivity();
    }

    @Override
    public void onError(DownloadTask info, int errCode, String errMsg) {
        if (PatchProxy.isSupport(new Object[]{info, errCode, errMsg}, this, changeQuickRedirect, 10507531)) {
            PatchProxy.accessDispatch(new Object[]{info, errCode, errMsg}, this, changeQuickRedirect, 10507531);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadTaskEnd = now;
            taskMonitorData.code = errCode;
            taskMonitorData.message = errMsg;
            taskMonitorData.taskType = info.getTaskType();
        }
    }

    @Override
    public void onLoadSuccess(DDResource resource) {
        if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, 4060448)) {
            PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, 4060448);
            return;
        }
        final long now = System.currentTimeMillis();
        if (resource == null) return;
        // A record already attached by onResourcesFound is preferred; the keyed download record is
        // used only when none is attached.
        DDDMonitorData monitorData = resource.getMonitorData();
        String key = buildKey(resource.getName(), resource.getVersion());
        if (monitorData == null) {
            monitorData = monitorDataByKey.get(key);
        }
        if (monitorData == null) return;
        monitorData.loadEnd = now;
        monitorData.code = 0;
        fillDownloadTaskData(monitorData);
        computeCosts(monitorData);
        // isFromNet is checked first: network gives "net", else preset gives "preset", else
        // "cached". For example, a preset resource not from the network gets "preset".
        monitorData.source = resource.isFromNet() ? "net" : resource.isPreset() ? "preset" : "cached";
        if (resource.isPreset()) {
            // This is set after fillDownloadTaskData, so it overrides any task type copied there.
            monitorData.downloadType = "preset";
        }
        resource.setMonitorData(monitorData);
        if (loadPhaseEnabled) resource.setLoadPhaseData(DDLoadPhaseData.fromMonitorData(monitorData));
    }

    @Override
    public void onFinish(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 227794)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 227794);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) taskMonitorData.unzipEnd = now;
    }

    @Override
    public void onRetry(DownloadTask info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 4373188)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 4373188);
            return;
        }
        if (info == null) return;
        final long now = System.currentTimeMillis();
        final String key = buildKey(info.getName(), info.getVersion());
        DDDMonitorData monitorData = monitorDataByKey.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = findDownloadTaskData(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadFileEnd = now;
            taskMonitorData.downloadedLength = info.getDownloadedLength();
            taskMonitorData.bundleSize = info.getBundleSize();
            taskMonitorData.taskType = info.getTaskType();
        }
    }

    @Override
    public void onRequestCancelled(BaseLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 16063820)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 16063820);
            return;
        }
        if (request == null) return;
        long enqueuedTime = System.currentTimeMillis();
        DDDMonitorData.RequestData requestData = new DDDMonitorData.RequestData();
        requestData.requestEnqueued = enqueuedTime;
        List<DDDMonitorData.RequestData> requestDatas = rootMonitorData.requestData;
        // The list is created on first use, so the first call for a root with no list still
        // records its entry.
        if (requestDatas == null) {
            requestDatas = new ArrayList<>();
            rootMonitorData.requestData = requestDatas;
        }
        requestDatas.add(requestData);
    }

    /**
     * Factory that gives each load its own instance with empty records and flags read at this
     * moment.
     */
    public static LoadMonitorReporter create(DDLoadParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, 13107702)) {
            return (LoadMonitorReporter) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, 13107702);
        }
        return new LoadMonitorReporter(params);
    }

    @Nullable
    private DDDMonitorData.DownloadTaskMonitorData findDownloadTaskData(DDDMonitorData monitorData) {
        if (PatchProxy.isSupport(new Object[]{monitorData}, this, changeQuickRedirect, 14075114)) {
            return (DDDMonitorData.DownloadTaskMonitorData) PatchProxy.accessDispatch(new Object[]{monitorData}, this, changeQuickRedirect, 14075114);
        }
        if (monitorData == null) return null;
        List<DDDMonitorData.DownloadTaskMonitorData> downloadTaskData = monitorData.downloadTaskData;
        return CollectionUtils.last(downloadTaskData);
    }

    // Maps a download task type to the md5 check type code; prePhase selects the code for the check before patching.
    private static String toTaskTypeCode(String origin, boolean prePhase) {
        if (PatchProxy.isSupport(new Object[]{origin, Byte.valueOf(prePhase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14238004)) {
            return (String) PatchProxy.accessDispatch(new Object[]{origin, Byte.valueOf(prePhase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14238004);
        }
        // origin must be non-null, because switching on a null String throws NullPointerException.
        // For example, "xzip" gives "1" before patching and "2" after, "full" gives "0" in both
        // phases, and any unlisted type gives "-1".
        switch (origin) {
            case "preloadBr":
            case "br":
                return prePhase ? "5" : "6";

            case "preloadDiff":
            case "diff":
                return prePhase ? "3" : "4";

            case "preloadXzip":
            case "xzip":
                return prePhase ? "1" : "2";

            case "preloadFull":
            case "full":
                return "0";

            default:
                return "-1";
        }
    }
}
