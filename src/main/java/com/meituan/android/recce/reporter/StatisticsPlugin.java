/*
 * Tracks the timing of one Recce page through plugin lifecycle callbacks and reports events and
 * durations through HookInstaller. onRootViewCreated records pageStartTime and the business
 * context, onPause records pageStartedTime and onStop records showTime; later callbacks report
 * time elapsed since those marks, so the results depend on that order. loadBundle derives two
 * run-end durations and hands them to postRunReport, which runs the report on the report executor
 * or inline; static reportRunEnd turns such durations into tagged and valued reports.
 */
package com.meituan.android.recce.reporter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AsyncConfig;
import unnamed.BusinessContextCompat;
import unnamed.LogUtils;
import unnamed.RecceBasePlugin;
import unnamed.ReportExecutor;

public class StatisticsPlugin extends RecceBasePlugin {

    @Nullable
    public BusinessContextCompat businessContext;
    @Nullable
    public RecceProcessMonitor processMonitor;
    /**
     * Set in onRootViewCreated; start point for the foundation, destroy and run-end durations.
     */
    public long pageStartTime;
    /**
     * Set in onPause; start point for the durations reported in onStart and loadBundle.
     */
    public long pageStartedTime;
    /**
     * Starts at Long.MAX_VALUE so that before onStop runs, now - showTime in loadBundle is
     * negative (now 5000 gives 5000 - Long.MAX_VALUE); reportRunEnd's runTime > 0 checks skip such
     * values.
     */
    public long showTime = Long.MAX_VALUE;

    @Override
    public void onStart() {
        super.onStart();
        // Measured from pageStartedTime, which stays 0 until onPause sets it.
        HookInstaller.reportDuration(businessContext, "recce_run_biz_wasm_end", HookInstaller.elapsedSince(pageStartedTime));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the start of the biz phase; onStart and loadBundle measure from this value.
        pageStartedTime = HookInstaller.now();

        // The same tag map feeds both recce_run_biz_start and recce_run_biz_wasm_start;
        // process_status and wasm_version are added only when their sources are present.
        HashMap<String, Object> tags = new HashMap<>();
        if (processMonitor != null) {
            tags.put("process_status", processMonitor.getProcessStatus());
        }
        if (businessContext != null && businessContext.getHostRunData() != null) {
            tags.put("wasm_version", businessContext.getHostRunData().getBundleVersion());
        }
        HookInstaller.reportEvent(businessContext, "recce_run_biz_start", tags);
        LogUtils.log("StatisticsPlugin", "onPageStarted");
        HookInstaller.reportDuration(businessContext, "recce_run_foundation_end", HookInstaller.elapsedSince(pageStartTime));
        LogUtils.log("tti: onPageStarted startTime: " + HookInstaller.elapsedSince(pageStartTime));
        HookInstaller.reportEvent(businessContext, "recce_run_biz_wasm_start", tags);
    }

    @Override
    public String getName() {
        return "StatisticsPlugin";
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String[] getDependencies() {
        return new String[0];
    }

    @Override
    public void loadBundle(String rootTag) {
        super.loadBundle(rootTag);
        HookInstaller.reportDurationWithTag(businessContext, "recce_run_biz_end", HookInstaller.elapsedSince(pageStartedTime), rootTag);
        LogUtils.log("tti: onPageFinished" + " startTime: " + HookInstaller.elapsedSince(pageStartTime) + " beforeRunApp: " + HookInstaller.elapsedSince(pageStartedTime));
        long now = HookInstaller.now();
        // The second argument is time since root view creation and the third time since onStop;
        // both longs widen to float, and rootTag goes into the last parameter.
        postRunReport(businessContext, now - pageStartTime, now - showTime, rootTag);

    }

    @Override
    public void unloadBundle(String rootTag) {
        super.unloadBundle(rootTag);
    }

    @Override
    public void onRootViewCreated(RecceRootView rootView) {
        super.onRootViewCreated(rootView);

        pageStartTime = HookInstaller.now();
        businessContext = rootView.getRecceBusinessContext();
        if (businessContext != null) {
            processMonitor = businessContext.getProcessMonitor();
        }

        // Bundle name, version and container are added only when non-empty, so without host run
        // data the map holds just isTTI and, if a monitor exists, process_status.
        HashMap<String, Object> moduleParams = new HashMap<>();

        HostRunData hostRunData = businessContext != null ? businessContext.getHostRunData() : null;
        if (hostRunData != null) {
            if (!TextUtils.isEmpty(hostRunData.getBundleName())) {
                moduleParams.put("bundle_name", hostRunData.getBundleName());
            }
            if (!TextUtils.isEmpty(hostRunData.getBundleVersion())) {
                moduleParams.put("wasm_version", hostRunData.getBundleVersion());
            }
            if (businessContext != null && !TextUtils.isEmpty(businessContext.getContainer())) {
                moduleParams.put("container", businessContext.getContainer());
            }
        }

        moduleParams.put("isTTI", "false");
        if (processMonitor != null) {
            moduleParams.put("process_status", processMonitor.getProcessStatus());
        }
        HookInstaller.reportEvent(businessContext, "recce_run_start", moduleParams);
        LogUtils.log("StatisticsPlugin", "RecceRootView init");
        HookInstaller.reportEvent(businessContext, "recce_run_foundation_start", moduleParams);
    }

    @Override
    public void setProperty(String key, String value) {
        super.setProperty(key, value);
    }

    @Override
    public void onStop() {
        super.onStop();
        showTime = HookInstaller.now();//完成展示的时间

        if (businessContext != null) {
            businessContext.setShown(true);
        }
        if (processMonitor != null) {
            processMonitor.updateProcess(RecceProcessMonitor.Process.RECCE_SHOW,
                    RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        HookInstaller.reportEvent(businessContext, "recce_show",null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (processMonitor != null) {
            processMonitor.updateProcess(RecceProcessMonitor.Process.RECCE_RUN_DESTROY,
                    RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        HookInstaller.reportDuration(businessContext, "recce_run_destroy", HookInstaller.elapsedSince(pageStartTime));
    }

    public static void reportRunEnd(long timestamp,
                                    String processStatus,
                                    float showTime,
                                    float runTime,
                                    String extraTag,
                                    BusinessContextCompat businessContext){

        // One raw map is shared by every report below, so the tag report, both value reports and
        // the log detail carry the same tags.
        HashMap moduleTags = new HashMap<>();
        moduleTags.put("recce_timestamp", timestamp);
        moduleTags.put("process_status", processStatus);
        moduleTags.put("status","success");
        moduleTags.put("value", showTime);

        // show_value and the recce_show_end report exist only for a positive runTime, so a zero or
        // negative runTime yields recce_run_end reports alone.
        if (runTime>0){
            moduleTags.put("show_value", runTime);
        }
        if (extraTag != null) {
            moduleTags.put("extraTag", extraTag);
        }

        // Common tags go in last, so any of their keys that match the ones above replace them.
        moduleTags.putAll(HookInstaller.commonTags(businessContext));
        HookInstaller.reportTags(businessContext, "recce_run_end", moduleTags);

        ArrayList<Float> fields = new ArrayList<>();
        fields.add(showTime);

        HookInstaller.reportValues(businessContext, "recce_run_end", moduleTags, fields);

        if (runTime>0){
            ArrayList<Float> showfields = new ArrayList<>();
            showfields.add(runTime);
            HookInstaller.reportValues(businessContext, "recce_show_end", moduleTags, showfields);
        }

        String logEvent = "duration form start: " + showTime + "\n" + "duration form onShow: " + runTime;

        HookInstaller.logDetail(timestamp, "recce_run_end", logEvent, moduleTags);
    }

    // Runs the run-end report on the report executor or inline
    private void postRunReport(BusinessContextCompat businessContext, float showTime, float runTime, @Nullable String processStatus) {
        // Process status is read from the context's monitor at this moment, or empty when there is
        // no context; the processStatus parameter is passed as a separate later argument.
        Runnable task = StatisticsTask.create(System.currentTimeMillis(),
                businessContext != null ? businessContext.getProcessMonitor().getProcessStatus() : "",
                showTime, runTime, processStatus, businessContext);

        if (AsyncConfig.shouldRunAsync()) {
            ReportExecutor.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

}
