/*
 * Samples process memory and attaches the readings to per-page and per-process metric objects.
 * show decides whether the current page is tracked (enabled in config and sampled) and, if so,
 * creates a fresh MemorySnapshot labelled with session, activity count and app fields. dismiss
 * takes one sample, at most once a second and not in the first two seconds after process start,
 * and writes it to the current snapshot, the process report and every stored page snapshot. update
 * takes a final sample, tags the snapshot, passes it to ReportManager2 and clears it. The process
 * report exists only after initReport runs.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryMonitor implements ActivityActions {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6190707702118198653L);
    }

    /**
     * Maximum JVM heap in KB, the bytes shifted right by 10; passed as the ceiling to each
     * snapshot and process report.
     */
    public int maxMemoryKb;
    /**
     * Elapsed-time millis of the last sample; update resets it to 0 so the next page's first
     * dismiss is not held back by the previous page's sample.
     */
    public long lastSampleTime;
    public MemorySnapshot snapshot;
    public ProcessMemoryMetric processReport;
    /**
     * Each value gets every sample in dismiss along with the current snapshot; this class only
     * reads the map.
     */
    public ConcurrentHashMap<String, MemorySnapshot> pageSnapshots;

    public MemoryMonitor(boolean needProcessReport) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        Object[] objArr = {new Byte(needProcessReport ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3739898)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,3739898);
        }else{
            pageSnapshots = new ConcurrentHashMap<>();
            // For example, a 512 MB maximum heap is 536870912 bytes, and shifting right by 10
            // gives 524288 KB.
            maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() >> 10);
            if(needProcessReport) {
                initReport();
            }
        }
    }

    @Override
    public void show(Activity activity, int parentType) {
        Object objArr[] = {activity, parentType};
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5950953)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,5950953);
        }else{
            String pageCid = PageTagUtils.getPageClassName(activity, UserActionsProvider.getInstance().getLastResumeActivityName());
            boolean isEnableTrack = MetricsConfig.getInstance().isMemoryPageEnabled(pageCid);
            boolean isSamplingPageName = SamplingFilter.getInstance().isSampled(pageCid);
            if(isSamplingPageName && isEnableTrack) {
                // Recomputes the limit if it is not positive, for example when the constructor
                // body was redirected and never set it.
                if(maxMemoryKb <= 0) {
                    maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() >> 10);
                }
                this.snapshot = new MemorySnapshot(pageCid, maxMemoryKb);
                this.snapshot.type = 2;
                this.snapshot.setSessionId(ActivityMonitor2.getInstance().getSessionId());
                this.snapshot.setActivityCount(ActivityMonitor2.getInstance().getActivityCount());
                AppConfig8 appConfig = AnalyticsFacade.getTracker(activity);
                // With no tracker config, the page class name is used as the page id and the other
                // three fields are set to "unknown".
                String pageId = appConfig == null ? pageCid : appConfig.appId;
                String pageSecret = appConfig == null ? "unknown" : appConfig.appSecret;
                String pageKey = appConfig == null ? "unknown" : appConfig.appKey;
                String pageName = appConfig == null ? "unknown" : appConfig.appName;
                this.snapshot.setPageName(pageId);
                this.snapshot.setAppSecret(pageSecret);
                this.snapshot.setAppKey(pageKey);
                this.snapshot.setAppName(pageName);
                // Keeps the process report labelled with the most recently shown tracked page.
                if(processReport != null) {
                    processReport.setPageName(pageId);
                }
            } else {
                // An untracked page drops any earlier snapshot, so later dismiss and update calls
                // write nothing page-specific.
                this.snapshot = null;
            }
        }
    }

    public void initReport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3549217)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,3549217);
        }else{
            // A second call keeps the existing report instead of replacing it.
            if(processReport == null) {
                processReport = new ProcessMemoryMetric(maxMemoryKb);
                processReport.setProcessName(ProcessUtils.getCurrentProcessName());
                processReport.setSessionId(ActivityMonitor2.getInstance().getSessionId());
                // Only the report created here gets a page count; resetReport does not set one.
                processReport.setPageCount(PageTagUtils.getAppBackgroundStatus(ContextProvider.getInstance().getContext()));
            }
        }
    }

    public void resetReport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect,10440954)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,10440954);
        }else{
            // Replaces the report with a fresh one only if one already exists; it never creates
            // the first report.
            if(processReport != null) {
                processReport = new ProcessMemoryMetric(maxMemoryKb);
                processReport.setProcessName(ProcessUtils.getCurrentProcessName());
                processReport.setSessionId(ActivityMonitor2.getInstance().getSessionId());
            }
        }
    }

    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect,2510514)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,2510514);
        }else{
            // Any exception during sampling is swallowed, leaving each target with whatever was
            // written before the failure.
            try {
                // Skips sampling when there is nothing to write the readings to.
                if (snapshot != null || processReport != null || pageSnapshots.size() > 0) {
                    final long now = TimeUtil.elapsedTimeMillis();
                    // sample at most once a second and not within the first two seconds after process start
                    if (now - lastSampleTime >= 1000 && now - TimeUtil.processStartElapsedTimeMillis() >= 2 * 1000) {
                        // The time is stored before sampling, so a sample that later fails still
                        // counts toward the one-second limit.
                        lastSampleTime = now;
                        // -1 marks a figure that could not be read; below API 23 only totalPss is
                        // filled and the others stay -1.
                        int totalPss = -1, javaHeap = -1, nativeHeap = -1, code = -1, stack = -1, graphics = -1, vmSize = -1, privateOther = -1;
                        // Java heap in use in KB: total minus free memory, shifted right by 10.
                        int usedMemory = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10);
                        Context context = Metrics.o().m();
                        if (context != null) {
                            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            if (manager != null) {
                                Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                                // Takes the single entry for this process's pid and treats a null
                                // or empty result as no data.
                                Debug.MemoryInfo processMemoryInfo = infos == null ? null : (infos.length > 0 ? infos[0] : null);
                                if (processMemoryInfo != null) {
                                    // getMemoryStat exists from API 23 (M); its string values are
                                    // parsed with -1 as the default, while vmSize comes from
                                    // ProcessMemory instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        totalPss = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.total-pss"), -1);
                                        javaHeap = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.java-heap"), -1);
                                        nativeHeap = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.native-heap"), -1);
                                        code = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.code"), -1);
                                        stack = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.stack"), -1);
                                        graphics = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.graphics"), -1);
                                        vmSize = ProcessMemory.getVmSizeKb();
                                        privateOther = SafeNumberParser.parseIntOrDefault(processMemoryInfo.getMemoryStat("summary.private-other"), -1);
                                    } else {
                                        totalPss = processMemoryInfo.getTotalPss();
                                    }
                                }
                            }
                        }
                        // Every target that exists gets the same set of readings.
                        if (snapshot != null) {
                            snapshot.setMemoryStats(totalPss, javaHeap, nativeHeap, code, stack, graphics, usedMemory, vmSize, privateOther);
                        }
                        if (processReport != null) {
                            processReport.setMemoryStats(totalPss, javaHeap, nativeHeap, code, stack, graphics, usedMemory, vmSize, privateOther);
                        }
                        if (pageSnapshots.size() > 0) {
                            Collection<MemorySnapshot> snapshots = pageSnapshots.values();
                            for (MemorySnapshot tmpSnapshot : snapshots) {
                                tmpSnapshot.setMemoryStats(totalPss, javaHeap, nativeHeap, code, stack, graphics, usedMemory, vmSize, privateOther);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void update(Activity activity, int parentType) {
        Object[] objArr = {activity, parentType};
        ChangeQuickRedirect changeQuickRedirect = MemoryMonitor.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13459557)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,13459557);
        } else {
            // Only a tracked page has a snapshot to report.
            if (snapshot != null) {
                // Takes one last sample before reporting; the one-second limit may skip it, and
                // then the snapshot keeps its earlier readings.
                dismiss();
                snapshot.tags = PageTagUtils.getActivityTags(activity, "memory");
                ReportManager2.getInstance().report(snapshot);
                // Clearing the snapshot and the sample time ends this page, so the next show
                // starts from a fresh snapshot and is not throttled.
                snapshot = null;
                lastSampleTime = 0;
            }
        }
    }

    @Override
    public double getRatio() {
        // Returns the maximum heap size in KB, widened to a double.
        return maxMemoryKb;
    }

    public ProcessMemoryMetric getProcessReport() {
        return processReport;
    }
}
