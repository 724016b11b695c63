/*
 * Attaches MRN-specific data to a first-screen (FFP) page report when Weaver calls
 * timedAttachData. After registerListener creates the executor and subscribes, each callback is
 * filtered down to MRN pages whose name matches this delegate's path. Up to two tasks then go on
 * the shared executor: an immediate one that passes stage details from the page-load step monitor,
 * and a delayed one that queries MSI API timing for the container, biz-launch and page-render
 * stages, hands those tags to the listener and also logs them with bundle data through Babel.
 * Flags read at construction and from the horn config switch each part off.
 */
package com.meituan.android.mrn.monitor.ffp;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.TimedAttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.TimedAttachDataListener;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.msi.MSIBridgeModule;
import com.meituan.android.mrn.monitor.pageLoadStep.PageLoadStepMonitor;
import com.meituan.android.mrn.monitor.pageLoadStep.PageLoadStepMonitor.StageTimestamps;
import com.meituan.android.mrn.monitor.pageLoadStep.StepName;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.a;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.metrics.ApiStageStatisticData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MRNFFPReportListener implements TimedAttachDataCallback {
    static {
        a.c(1776606622879388870L);
    }
    public static final String TAG = "MRNFFPReportListener";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the page path, MRN instance, React instance manager and step monitor; every
     * callback reads it.
     */
    public MRNSceneCompatDelegate mDelegate;
    public static final String MRN_MSI_SYNC_API = "MRNMsiSyncAPIInfo";
    /**
     * Created by registerListener and shut down by unregisterListener; when it is null or shut
     * down, no task is scheduled.
     */
    public ScheduledExecutorService executorService;
    /**
     * Read once in the constructor; when false, registerListener, unregisterListener and
     * timedAttachData all return at once.
     */
    public boolean mEnableFFPReportToMsi;
    public int msiApiStageStatisticTimeout;

    public MRNFFPReportListener(MRNSceneCompatDelegate delegate) {
        Object[] args = {delegate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch proxy reports support for this method id, the call is handed to it and
        // the body below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 6158031)) {
            PatchProxy.accessDispatch(args, this, redirect, 6158031);
            return;
        }
        this.mDelegate = delegate;
        this.mEnableFFPReportToMsi = MRNCommonConfig.getInstance().enableReportFFPToMsi();
        this.msiApiStageStatisticTimeout = MRNCommonConfig.getInstance().getMsiAPIStatisticTimeout();
    }

    private void addApiPerformanceTags(ApiPortal apiPortal, FFPPageInfo ffpPageInfo, Map<String, Object> babelTags) {
        Object[] args = {apiPortal, ffpPageInfo, babelTags};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7662439)) {
            PatchProxy.accessDispatch(args, this, redirect, 7662439);
            return;
        }
        // Without a step monitor there are no stage boundaries, so no tags are added.
        PageLoadStepMonitor pageLoadStepMonitor = mDelegate.getPageLoadStepMonitor();
        if (pageLoadStepMonitor == null) {
            return;
        }
        //①获取一级阶段时间戳详情
        Map<StepName, StageTimestamps> firstLevelStageTimeStamps = pageLoadStepMonitor.getFirstLevelStageTimestamp(ffpPageInfo);
        if(firstLevelStageTimeStamps == null){
            return;
        }

        //②container阶段
        StageTimestamps containerStageTimeStamps = firstLevelStageTimeStamps.get(StepName.MRN_STAGE_CONTAINER_LAUNCH);
        // Each stage that is present adds its own tag group; a missing stage is skipped without
        // affecting the others.
        if(containerStageTimeStamps != null){
            addApiStatisticData(apiPortal, babelTags, "ContainerLaunch", containerStageTimeStamps.startTime, containerStageTimeStamps.endTime);
        }
        //③bizLaunch阶段
        StageTimestamps bizLaunchStageTimeStamps = firstLevelStageTimeStamps.get(StepName.MRN_STAGE_BIZ_LAUNCH);
        if(bizLaunchStageTimeStamps != null){
            addApiStatisticData(apiPortal, babelTags, "BizLaunch", bizLaunchStageTimeStamps.startTime, bizLaunchStageTimeStamps.endTime);
        }

        //④pageRender阶段
        StageTimestamps pageRenderStageTimeStamps = firstLevelStageTimeStamps.get(StepName.MRN_STAGE_PAGE_RENDER);
        if(pageRenderStageTimeStamps != null){
            addApiStatisticData(apiPortal, babelTags, "PageRender", pageRenderStageTimeStamps.startTime, pageRenderStageTimeStamps.endTime);
        }
    }

    private void addApiStatisticData(ApiPortal apiPortal, Map<String, Object> babelTags, String mrnSyncAPIAtTagPrefix, long startTime, long endTime){
        Object[] args = {apiPortal, babelTags, mrnSyncAPIAtTagPrefix, startTime, endTime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11337130)) {
            PatchProxy.accessDispatch(args, this, redirect, 11337130);
            return;
        }
        //在接口时序内查询MSI接口执行耗时统计，并放到上报标签中
        ApiStageStatisticData apiStageStatistic = apiPortal.h(true, startTime, endTime);
        // A null statistic leaves babelTags untouched. For example, the prefix "PageRender" adds
        // "mrnSyncAPICountAtPageRender" and the matching total-duration key.
        if (apiStageStatistic != null) {
            babelTags.put( "mrnSyncAPICountAt"+mrnSyncAPIAtTagPrefix, apiStageStatistic.totalCount);
            babelTags.put( "mrnSyncAPITotalDuationAt"+mrnSyncAPIAtTagPrefix, apiStageStatistic.totalDuration);
            JSONObject map;
            // The details entry is written only when apiDetails is non-null. It holds the whole
            // statistic, serialised by Gson and parsed back as a JSONObject; an empty result or
            // any parsing failure puts an empty JSONObject there instead, so the key is still
            // present.
            if (apiStageStatistic.apiDetails != null) {
                try {
                    String resultJson = ConversionUtil.getGson().toJson(apiStageStatistic);
                    if (!TextUtils.isEmpty(resultJson)) {
                        map = new JSONObject(resultJson);
                    } else {
                        map = new JSONObject();
                    }
                } catch (Exception e) {
                    FLog.e(TAG, "addApiStatisticData exception: " + e.getMessage());
                    map = new JSONObject();
                }
                babelTags.put("mrnSyncAPIDetailsAt" + mrnSyncAPIAtTagPrefix, map);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> generateFFPStageContainerDetails(FFPPageInfo ffpPageInfo){
        Object[] args = {ffpPageInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8999756)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, redirect, 8999756);
        }
        // 降级不上报MSI API数据
        if (!MRNReportHornConfig.INSTANCE.enableCollectMSIAPIData()) {
            return null;
        }
        PageLoadStepMonitor pageLoadStepMonitor = mDelegate.getPageLoadStepMonitor();
        if (pageLoadStepMonitor == null) {
            return null;
        }
        if(ffpPageInfo == null){
            return null;
        }
        return pageLoadStepMonitor.generateFFPStageDetails(ffpPageInfo);
    }

    @Override
    public void timedAttachData(FFPPageInfo ffpPageInfo, TimedAttachDataListener listener) {
        Object[] args = {ffpPageInfo, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8298030)) {
            PatchProxy.accessDispatch(args, this, redirect, 8298030);
            return;
        }
        // Filters run in order: feature flag, null arguments, page type "mrn", a live MRN
        // instance, and finally a page name equal to this delegate's path, so callbacks for other
        // pages on the same Weaver subscription are ignored.
        if (!mEnableFFPReportToMsi) return;

        if (ffpPageInfo == null || listener == null) return;
        if (mDelegate == null) return;

        String pageType = ffpPageInfo.getPageType();
        if (!"mrn".equals(pageType)) return;

        MRNInstance instance = mDelegate.getMRNInstance();
        if (instance == null) return;

        String pageName = ffpPageInfo.getPageName();
        if (!TextUtils.equals(pageName, mDelegate.pathPath())) return;

        if (MRNReportHornConfig.INSTANCE.enablePhasedDurationCalculate()) {

            if (executorService != null && !executorService.isShutdown()) {
                // A delay of 0 runs the task as soon as the executor is free, off the calling
                // thread.
                executorService.schedule(() -> {

                    Map<String, Object> containerDetails = generateFFPStageContainerDetails(ffpPageInfo);
                    if(containerDetails == null){
                        return;
                    }

                    // The calibration flag is removed from the details and, when present, sent as
                    // a separate tag, so onContainerDetailsReady never sees that key.
                    Object isTimeCalibrate = containerDetails.remove("isPhaseTimeCalibrate");
                    if(isTimeCalibrate != null){
                        Map<String, Object> tags = new HashMap<>();
                        tags.put("isPhaseTimeCalibrate", isTimeCalibrate);
                        listener.onTagsReady(tags);
                    }
                    listener.onContainerDetailsReady(containerDetails);

                }, 0, TimeUnit.MILLISECONDS);
            }

        }

        MSIBridgeModule msiBridgeModule;
        ApiPortal apiPortal;
        // This path does not depend on the phased branch above: the container-details task may
        // already be queued when a check below returns early.
        ReactInstanceManager reactInstanceManager = mDelegate.getReactInstanceManager();
        if (reactInstanceManager == null) return;

        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) return;

        msiBridgeModule = reactContext.getNativeModule(MSIBridgeModule.class);
        if (msiBridgeModule == null) return;
        apiPortal = msiBridgeModule.getApiPortal();
        if (apiPortal == null) return;

        String mrnPath = mDelegate.pathPath();
        // Stays empty when the instance has no bundle.
        String bundlesVersion = "";
        MRNBundle bundle = instance.bundle;
        if (bundle != null) {
            bundlesVersion = bundle.version;
        }

        // Leaves 100 ms of the listener's timeout for the delayed task to report. For example,
        // 3000 gives 2900, while a timeout of 100 or less gives 0 or below and falls back to 500.
        int msiTimeout = listener.getTimeoutMills() - 100;
        if (msiTimeout <= 0) {
            msiTimeout = 500;
        }
        // An effectively final copy, so the lambda can capture it.
        String finalBundlesVersion = bundlesVersion;
        // 降级不上报MSI API数据
        if (!MRNReportHornConfig.INSTANCE.enableCollectMSIAPIData()) return;
        // 非抽样禁止上报
        if(!mDelegate.isCollectMsiAPISample()){
            return;
        }
        if(executorService == null || executorService.isShutdown()) return;

        // Runs msiTimeout ms later; the tags it passes on cover whatever the stage queries return
        // at that point.
        executorService.schedule(() -> {
            Map<String, Object> babelTags = new HashMap<>();
            // 实际数据上报
            addApiPerformanceTags(apiPortal, ffpPageInfo, babelTags);

            // The same map, which may be empty, goes to the listener before its values are copied
            // into the log record.
            listener.onTagsReady(babelTags);

            Map<String, String> detailMap = new HashMap<>();
            detailMap.put("mrnPath", mrnPath);
            detailMap.put("bundle_version", finalBundlesVersion);
            if (instance != null) {
                detailMap.put("bundle_name", instance.currentBundleName);
                detailMap.put("fetch_bridge_type", String.valueOf(instance.fetch_bridge_type));
            }
            // Every tag is stored through String.valueOf, so counts, durations and JSONObject
            // details become text; a tag key equal to one of the fixed keys above overwrites it.
            for (Map.Entry<String, Object> entry : babelTags.entrySet()) {
                try {
                    detailMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (Exception e) {
                    FLog.e(TAG, "babelTags put error: " + e.getMessage());
                }
            }
            // Logs one record with value 1 under MRN_MSI_SYNC_API, carrying a copy of detailMap as
            // its optional fields.
            Babel.logRT(new Log.Builder("").tag(MRN_MSI_SYNC_API)
                    .optional(new HashMap<>(detailMap)).reportChannel("prism-report-mrn").value(1L).lv4LocalStatus(true).build());
        }, msiTimeout, TimeUnit.MILLISECONDS);
    }

    public void registerListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8668068)) {
            PatchProxy.accessDispatch(args, this, redirect, 8668068);
            return;
        }
        if (!mEnableFFPReportToMsi) return;
        // A new executor is made when none exists or unregisterListener has shut the old one down,
        // so a register after an unregister schedules again.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Jarvis.newSingleThreadScheduledExecutor("mrn-ffp-report");
        }
        // After this, Weaver calls timedAttachData for page reports.
        Weaver.getWeaver().registerListener(this, TimedAttachDataCallback.class);
    }

    public void unregisterListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4747750)) {
            PatchProxy.accessDispatch(args, this, redirect, 4747750);
            return;
        }
        if (!mEnableFFPReportToMsi) return;
        if (executorService != null) {
            // Once the executor is shut down, timedAttachData schedules nothing until
            // registerListener runs again.
            executorService.shutdown();
        }
        Weaver.getWeaver().unregisterListener(this, TimedAttachDataCallback.class);
    }



}
