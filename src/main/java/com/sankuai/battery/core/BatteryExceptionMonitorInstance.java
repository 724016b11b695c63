/*
 * Watches battery drain, heat and process keep-alive state for the whole app through one shared
 * instance that receives activity lifecycle callbacks, app foreground and background switches and
 * power broadcasts. Each resume writes the page identity into KeepAliveStore and opens a new time
 * slice. Each pause reports that page's foreground electric average and closes the slice into the
 * shared slice list. A switch to the background schedules delayed checks on workHandler by message
 * code and turns the per-page thermal events into thermal exception reports. A switch to the
 * foreground removes those messages and registers a battery receiver once. The workHandler,
 * context and MonitorType fields are dereferenced without null checks, so they must be set before
 * any callback arrives.
 */
package com.sankuai.battery.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.battery.event.ThermalDetail;
import com.sankuai.battery.event.ThermalStatusEvent;
import com.sankuai.battery.processkeepalive.KeepAliveInfo;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.utils.KeepAliveStore;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsFacade;
import unnamed.AppConfig8;
import unnamed.BatteryHookManager;
import unnamed.BatteryListenerRegistry;
import unnamed.BatteryReporter;
import unnamed.BatteryUtils;
import unnamed.PageTagUtils;
import unnamed.PowerLevelStatisticsManager;
import unnamed.RunningAverage;
import unnamed.TaskCoordinator;
import unnamed.ThermalStatus;
import unnamed.TrafficCounter;

/**
 * Single receiver for lifecycle, foreground and background, and broadcast events. Every method
 * first asks PatchProxy whether a dispatch is registered for its id and, if one is, runs that
 * dispatch instead of its own body.
 */
public class BatteryExceptionMonitorInstance extends BroadcastReceiver implements AppBus.OnBackgroundListener, AppBus.OnForegroundListener, Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BatteryExceptionMonitorInstance";
    /**
     * All delayed work goes through this handler by message code. Codes 1, 4 and 14 are scheduled
     * on background and removed on foreground, and code 10 is sent on resume and removed on pause.
     */
    public Handler workHandler;

    public Context context;
    /**
     * Released together with removing message 4 when the app returns to the foreground.
     */
    public BatteryHookManager scheduler;
    /**
     * Closed on every foreground switch, whatever the monitor configuration.
     */
    public TaskCoordinator foregroundTimer;
    public boolean loaded;
    /**
     * Per-page running averages keyed by activity class name; a page's entry is reported and
     * removed on pause only when its average is above zero.
     */
    public ConcurrentHashMap<String, RunningAverage> pageFgStats;
    /**
     * Each MonitorType gates one check: it is compared with SupportFgType or SupportBgType, and
     * only a match together with an enabled config bean turns the check on.
     */
    public BatteryConfig.MonitorType fgElectricType;
    public BatteryConfig.MonitorType bgLongActivityType;
    public BatteryConfig.MonitorType cpuType;
    public BatteryConfig.MonitorType hardwareType;
    public BatteryConfig.MonitorType powerDownType;

    // 监控状态标志
    public boolean monitoring;
    // 后台状态
    public volatile boolean inBackground;
    /**
     * Battery temperature sampled on each foreground switch.
     */
    public int lastTemperature;
    /**
     * Set after the first registration so that later foreground switches do not register the
     * battery receiver again.
     */
    public volatile boolean receiverRegistered;
    /**
     * elapsedRealtime value taken at the latest foreground switch.
     */
    public long foregroundElapsed;
    // fragment名称记录
    public volatile String fragmentName;
    /**
     * Guards fragmentName for the resume reset and for getFragmentName.
     */
    public Object fragmentLock;
    public Gson gson;
    // 热状态缓存（按页面维度）
    public ConcurrentHashMap<String, ThermalStatusEvent> bgThermalEvents;
    /**
     * Thermal events per page, collected separately for background and foreground; onBackground
     * reports each map and then clears it.
     */
    public ConcurrentHashMap<String, ThermalStatusEvent> fgThermalEvents;
    public ConcurrentLinkedQueue<Long> eventTimestamps;
    public int maxRecords;
    public int resetDelayMs;

    /**
     * Slice for the page currently shown; applyPageInfo replaces it on each resume and
     * addTimeSlice closes it into timeSlices.
     */
    public ThermalDetail.TimeSlice timeSlice;

    public CopyOnWriteArrayList<Object> listeners;
    public int cpuCheckDelayMs;

    /**
     * Closed slices; every read and write is done under timeSlicesLock, because the list itself is
     * a plain ArrayList.
     */
    public List<ThermalDetail.TimeSlice> timeSlices;
    public Object timeSlicesLock;

    /**
     * At resume the background providers are only read and the foreground providers are reset; at
     * pause the foreground providers build the dimension stored in the slice.
     */
    public List<PowerDimensionProvider> bgProviders;
    public List<PowerDimensionProvider> fgProviders;

    static {
        Paladin.c(6050662750408358596L);
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and class initialization runs only once, so exactly one
     * instance is made.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BatteryExceptionMonitorInstance INSTANCE = new BatteryExceptionMonitorInstance();

        public static BatteryExceptionMonitorInstance getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Sets defaults: six for maxRecords, 1,200,000 ms (20 minutes) for resetDelayMs and 180,000 ms
     * (3 minutes) for cpuCheckDelayMs.
     */
    public BatteryExceptionMonitorInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4637505)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4637505);
            return;
        }
        this.scheduler = new BatteryHookManager();
        this.foregroundTimer = new TaskCoordinator();
        this.loaded = false;
        this.pageFgStats = new ConcurrentHashMap<>();
        this.monitoring = true;
        this.fragmentName = "default";
        this.fragmentLock = new Object();
        this.gson = new Gson();
        this.bgThermalEvents = new ConcurrentHashMap<>();
        this.fgThermalEvents = new ConcurrentHashMap<>();
        this.eventTimestamps = new ConcurrentLinkedQueue<>();
        this.maxRecords = 6;
        this.resetDelayMs = 1200000; // 20分钟 in milliseconds
        this.listeners = new CopyOnWriteArrayList<>();
        this.cpuCheckDelayMs = 180000;
        this.timeSlices = new ArrayList<>();
        this.timeSlicesLock = new Object();
        this.bgProviders = new ArrayList<>();
        this.fgProviders = new ArrayList<>();
    }

    public static BatteryExceptionMonitorInstance getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13158539)) {
            return (BatteryExceptionMonitorInstance) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13158539);
        } else {
            return InstanceHolder.getInstance();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Resets fragmentName at once, then does the page work 500 ms later on workHandler; an empty
     * activity class name drops the whole delayed update.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5454243)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5454243);
            return;
        }

        synchronized(this.fragmentLock) {
            this.fragmentName = "default";
        }

        this.workHandler.postDelayed(
                () -> {
                    String pageName = PageTagUtils.getActivityClassName(activity);
                    if (TextUtils.isEmpty(pageName)) {
                        return;
                    }

                    applyPageInfo(activity, pageName, "onActivityResumed");

                    // 统计前台电量消耗
                    if (isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.fgElectricException)
                            && fgElectricType.equals(BatteryConfig.MonitorType.SupportFgType)) {
                        // Message code 10 carries the page name in obj; a later pause removes any
                        // code 10 still pending.
                        Message msg = workHandler.obtainMessage();
                        msg.obj = pageName;
                        msg.what = 10;
                        workHandler.sendMessage(msg);
                    }

                }, 500L);
    }

    /**
     * Works out the page identity and stores it in KeepAliveStore. pageId falls back to pageName
     * when the nickname is empty. With no tracker config, dajuPageName becomes pageName and the
     * other three values become "unknown"; for example, an activity with no nickname and no config
     * stores its class name as both pageId and dajuPageName.
     */
    private void applyPageInfo(@NonNull Activity activity, String pageName, String tag) {
        Object[] args = new Object[]{activity, pageName, tag};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1560862)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1560862);
            return;
        }
        String pageId = PageTagUtils.getPageNickname(activity);
        if (TextUtils.isEmpty(pageId)) {
            pageId = pageName;
        }
        AppConfig8 config = AnalyticsFacade.getTracker(activity);
        // 无页面配置时大局页面名沿用 Activity 名
        String dajuPageName = config == null ? pageName : config.appId;
        String mainTechType = config == null ? "unknown" : config.appSecret;
        String techStack = config == null ? "unknown" : config.appKey;
        String bundleName = config == null ? "unknown" : config.appName;

        // 页面基本信息更新
        KeepAliveStore.putString(context, "current_daju_page_name", dajuPageName);
        KeepAliveStore.putString(context, "current_bundle_name", bundleName);
        KeepAliveStore.putString(context, "current_activity_name", pageName);
        KeepAliveStore.putString(context, "current_page_id", pageId);
        KeepAliveStore.putString(context, "current_main_tech_type", mainTechType);
        KeepAliveStore.putString(context, "current_tech_stack", techStack);

        // The slice is labelled with the activity class name, not the config-derived dajuPageName;
        // putTimeSliceStats later matches slices by this label.
        timeSlice = new ThermalDetail.TimeSlice();
        timeSlice.setDajuPageName(pageName);
        timeSlice.setFragmentName(getFragmentName());
        // Must run before the provider loop, because resetTimeSlice clears bridgeCount, which
        // would wipe a value the loop has just set.
        resetTimeSlice();
        for (PowerDimensionProvider pr : bgProviders) {
            PowerDimension pd = pr.getDimension();
            if(pd == null) {
                continue;
            }

            // Only a dimension named bridgeCount is stored on the slice; every other dimension is
            // only logged.
            if("bridgeCount".equals(pd.getName())) {
                timeSlice.setBridgeCount(pd);
            }
            XLog.d(TAG, tag, "设置容器当前维度:", pd);
        }
        // Resetting the foreground providers here makes the counts built at pause cover only this
        // resume.
        for (PowerDimensionProvider pr : fgProviders) {
            pr.reset();
        }

        XLog.d(TAG, tag, "设置页面信息，pageName:", pageName,
                "，pageId:", pageId,"，dajuPageName:", dajuPageName,"，bundleName:", bundleName,"，mainTechType:", mainTechType,
                "，techStack:", techStack,"，fragmentName:", fragmentName);
    }


    /**
     * Runs 500 ms later on workHandler. It reports the page's foreground average when monitoring
     * is on and then always closes the current time slice, even when the monitor gate is off.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4735687)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4735687);
            return;
        }

        this.workHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 上报前台电量消耗
                String pageName = PageTagUtils.getActivityClassName(activity);
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                if (isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.fgElectricException)
                        && BatteryExceptionMonitorInstance.this.fgElectricType.equals(BatteryConfig.MonitorType.SupportFgType)) {
                    // Removes any pending code 10 for the page before its stats are read and
                    // reported.
                    BatteryExceptionMonitorInstance.this.workHandler.removeMessages(10);
                    RunningAverage elec = BatteryExceptionMonitorInstance.this.pageFgStats.get(pageName);
                    if (elec != null) {
                        long elect = elec.average();
                        // An average of zero or less is neither reported nor removed, so the entry
                        // stays in pageFgStats.
                        if (elect > 0L) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("pageName", pageName);
                            data.put("fgElectricStats", elect);
                            BatteryReporter.reportForegroundElectric(data);
                            BatteryExceptionMonitorInstance.this.pageFgStats.remove(pageName);
                        }
                    }
                }
                addTimeSlice();

            }
        }, 500L);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] args = new Object[]{context, intent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14730762)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14730762);
            return;
        }

        // Only the power-connected action is handled here; it stores the wall-clock time in
        // milliseconds.
        if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
            KeepAliveStore.putLong(context, "power_connected_time", System.currentTimeMillis());
        }

    }

    /**
     * Schedules the background checks, marks the app as in the background and then reports the
     * pending thermal events.
     */
    @Override
    public void onBackground() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14537311)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14537311);
            return;
        }
        // Stamps the background time on the matching keep-alive record before any other step.
        updateKeepAlive("onBackground");

        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.hardWareException) && hardwareType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            // Message 4 is due after 1,200,000 ms; onForeground removes it when the app returns
            // sooner.
            this.scheduleHardwareCheck();
        }

        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.bgLongActivity) && this.bgLongActivityType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            // Message 14 is due after 60,000 ms and message 1 after 180,000 ms; each is sent only
            // when its config bean and MonitorType allow it.
            this.workHandler.sendEmptyMessageDelayed(14, 60000L);
        }

        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.cpuException) && this.cpuType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            this.workHandler.sendEmptyMessageDelayed(1, 180000L);
        }

        this.inBackground = true;

        // Pending background and foreground thermal events are reported and then emptied, so each
        // background switch starts from empty maps.
        reportThermalEvents(bgThermalEvents, true);
        bgThermalEvents.clear();
        reportThermalEvents(fgThermalEvents, false);
        fgThermalEvents.clear();

    }

    /**
     * Undoes the background scheduling: it removes messages 4, 1 and 14 when their gates allow,
     * releases the scheduler and resets the traffic counter. It also records the temperature and
     * elapsed time for this foreground period.
     */
    @Override
    public void onForeground() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7507561)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7507561);
            return;
        }
        updateKeepAlive("onForeground");

        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.hardWareException) && this.hardwareType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            this.cancelHardwareCheck();
        }

        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.cpuException) && this.cpuType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            this.workHandler.removeMessages(1);
        }

        // Closed before the gated removals, and on every foreground switch.
        this.foregroundTimer.close();
        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.bgLongActivity) && this.bgLongActivityType.equals(BatteryConfig.MonitorType.SupportBgType)) {
            this.workHandler.removeMessages(14);
            TrafficCounter.getInstance().reset();
        }

        this.inBackground = false;

        this.lastTemperature = BatteryUtils.getBatteryTemperature(this.context);
        this.foregroundElapsed = SystemClock.elapsedRealtime();
        // 掉电兜底逻辑
        if (this.isMonitorEnabled(BatteryListenerRegistry.metricsBatteryConfig.powerDownException) && this.powerDownType.equals(BatteryConfig.MonitorType.SupportFgType) && !this.receiverRegistered) {
            this.registerBatteryReceiver();
            this.receiverRegistered = true;
            XLog.d(TAG, "onForeground 切到前台，开启掉电率监听");
        }

    }

    /**
     * A null bean counts as disabled. The comparison with MetricsRemoteConfigV2.RATE is strict, so
     * a bean that is enabled but has rate equal to RATE stays off.
     */
    private boolean isMonitorEnabled(MetricsBatteryConfig.BatteryBean monitor) {
        Object[] args = new Object[]{monitor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3497100)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3497100);
        }
        return monitor != null && monitor.enable && monitor.rate > MetricsRemoteConfigV2.RATE;
    }

    private void scheduleHardwareCheck() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7650661)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7650661);
            return;
        }
        this.workHandler.sendEmptyMessageDelayed(4, 1200000L);
    }

    private void cancelHardwareCheck() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4343961)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4343961);
            return;
        }
        this.workHandler.removeMessages(4);
        // Removing message 4 stops the pending check; the scheduler is also released here.
        this.scheduler.release();
    }

    /**
     * Registers the BatteryLevelReceiverInstance singleton, not this object, for battery-changed,
     * power-connected and power-disconnected actions. Any exception from registerReceiver is
     * dropped.
     */
    private void registerBatteryReceiver() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13711161)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13711161);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");

        try {
            this.context.registerReceiver(BatteryLevelReceiverInstance.getInstance(), filter);
        } catch (Exception e) {
        }

    }

    /**
     * Any argument other than "onBackground" records a foreground time. Nothing happens unless
     * keep-alive is enabled, a cold start time is stored (the default of -1 means none) and the
     * process has at least one record.
     */
    private void updateKeepAlive(String keepAliveTime) {
        Object[] args = new Object[]{keepAliveTime};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4788626)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4788626);
            return;
        }

        if (KeepAliveRecorder.isKeepAliveEnabled(this.context)) {
            String currentProcessName = ProcessUtils.getCurrentProcessName();
            long currentColdStartTime = KeepAliveStore.getLong(this.context, "current_cold_start_time_" + this.context.getPackageName(), -1L);
            List<KeepAliveInfo> infos = KeepAliveStore.getKeepAliveInfoList(this.context, currentProcessName);
            if (currentColdStartTime != -1L && !infos.isEmpty()) {
                for (KeepAliveInfo info : infos) {
                    // Only records from the current cold start are updated; the whole list is
                    // saved again after each matching record.
                    if (currentColdStartTime == info.currentColdStartTime) {
                        if (keepAliveTime.equals("onBackground")) {
                            info.setLastOnBackgroundTime(System.currentTimeMillis());
                        } else {
                            info.setLastOnForegroundTime(System.currentTimeMillis());
                        }
                        KeepAliveStore.saveKeepAliveInfoList(this.context, infos, currentProcessName);
                    }
                }
            }

        }
    }

    /**
     * Sums the newest run of slices belonging to pageName into current. An empty or null list
     * writes nothing. bridgeCount is taken from the newest slice even when that slice's page does
     * not match.
     */
    private void putTimeSliceStats(ThermalDetail detail, JSONObject current, String pageName) throws JSONException {
        Object[] args = new Object[]{detail, current, pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10480375)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10480375);
            return;
        }

        List<ThermalDetail.TimeSlice> sliceList = detail.getTimeSlices();
        if (sliceList != null && !sliceList.isEmpty()) {
            int requestCount = 0;
            int locationCount = 0;
            long trafficReceive = 0L;
            long trafficSend = 0L;
            long trafficTotal = 0L;
            long duration = 0L;
            double memoryUsageAverage = 0.0;
            double memoryUsageMax = 0.0;
            double cpuUsageAverage = 0.0;
            double cpuUsageMax = 0.0;
            int count = 0;

            // 从最近的切片往前，累计同一页面的连续切片
            for (int i = sliceList.size() - 1; i >= 0; --i) {
                ThermalDetail.TimeSlice slice = sliceList.get(i);
                if (slice != null) {
                    if (i == sliceList.size() - 1) {
                        current.put("bridgeCount", this.gson.toJson(slice.getBridgeCount()));
                    }

                    String sliceDajuPageName = slice.getDajuPageName();
                    if (sliceDajuPageName == null || !sliceDajuPageName.equals(pageName)) {
                        break;
                    }

                    // CPU and memory averages are summed here and divided by count below, while
                    // the maxima keep the largest value; slice CPU averages of 10 and 20 give a
                    // cpuUsageAverage of 15.
                    memoryUsageAverage += slice.getMemoryUsageAverage();
                    memoryUsageMax = Math.max(memoryUsageMax, slice.getMemoryUsageMax());
                    cpuUsageAverage += slice.getCpuUsageAverage();
                    cpuUsageMax = Math.max(cpuUsageMax, slice.getCpuUsageMax());
                    requestCount += slice.getRequestCount();
                    locationCount += slice.getLocationCount();
                    trafficReceive += slice.getTrafficReceive();
                    trafficSend += slice.getTrafficSend();
                    trafficTotal += slice.getTrafficTotal();
                    duration += slice.getDuration();
                    ++count;
                }
            }

            if (count > 0) {
                current.put("memoryUsageAverage", memoryUsageAverage / (double) count);
                current.put("memoryUsageMax", memoryUsageMax);
                current.put("cpuUsageAverage", cpuUsageAverage / (double) count);
                current.put("cpuUsageMax", cpuUsageMax);
                current.put("requestCount", requestCount);
                current.put("locationCount", locationCount);
                current.put("trafficReceive", trafficReceive);
                current.put("trafficSend", trafficSend);
                current.put("trafficTotal", trafficTotal);
                current.put("duration", duration);
            }

            // The whole slice list is serialized, including slices outside the matched run.
            current.put("timeSlices", this.gson.toJson(detail.getTimeSlices()));
            return;
        }
    }

    /**
     * Fills params and a JSON detail object from thermalInfo and sends one report. params is the
     * same map for all levels of one page in reportThermalEvents, so keys written for an earlier
     * level, such as extra fields, carry over into later reports unless overwritten. When
     * thermalInfo is null, only the base fields are sent, with "{}" as the detail and an empty
     * details string.
     */
    private void reportThermalException(HashMap<String, Object> params, String thermalStatus, Integer count, String originalStatusJson, ThermalStatusEvent.ThermalInfo thermalInfo) {
        Object[] args = new Object[]{params, thermalStatus, count, originalStatusJson, thermalInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2705773)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2705773);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        String details = "";

        if (thermalInfo != null) {
            details = thermalInfo.getDetails();
            params.put("time", TimeUtil.formatTimeStamp(thermalInfo.getTime()));
            params.put("thermalStatusChangeReason", thermalInfo.getThermalStatusChangeReason());
            params.put("pageId", thermalInfo.getPageId());
            params.put("fragmentName", thermalInfo.getFragmentName());
            params.put("mainTechType", thermalInfo.getMainTechType());
            params.put("tType", thermalInfo.getTType());
            params.put("dajuPageName", thermalInfo.getDajuPageName());
            params.put("bundleName", thermalInfo.getBundleName());

            try {
                params.put("cpuHardware", DeviceUtil.getHardwareName());
            } catch (Throwable throwable) {
                XLog.e(TAG, "reportThermalException getHardwareName error:", throwable.getLocalizedMessage());
            }

            List<Map<String, Object>> otherFields = thermalInfo.getExtraFields();
            // Extra field maps are merged in order, so a later map overwrites earlier keys,
            // including the standard ones put above.
            for (Map<String, Object> fields : otherFields) {
                try {
                    params.putAll(fields);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            // A JSONException at any step skips the remaining detail keys, but the report is still
            // sent with what was added so far.
            try {

                ThermalDetail th = thermalInfo.getThermalDetail();
                if (th != null) {
                    putTimeSliceStats(th, jsonObject, thermalInfo.getDajuPageName());
                    jsonObject.put("babelCount", th.getBabelCount());
                    jsonObject.put("powerLevel", th.getPowerLevel());
                    // GPU averages are added only when isSdkAbove28 returns false.
                    if (!BatteryUtils.isSdkAbove28()) {
                        jsonObject.put("gpuUsageAverage", th.getGpuUsageAverage());
                        jsonObject.put("gpuUsageMax", th.getGpuUsageMax());
                    }
                }

                jsonObject.put("count", count);
                jsonObject.put("GCCount", thermalInfo.getGcCount());
                jsonObject.put("originalStatusJson", originalStatusJson);
                jsonObject.put("isCharging", thermalInfo.isCharging());
                jsonObject.put("screenBrightness", thermalInfo.getScreenBrightness());
                jsonObject.put("thermalDuration", thermalInfo.getThermalDuration());
                jsonObject.put("avgTemperature", thermalInfo.getAvgTemperature());
                jsonObject.put("jsRuntimeInfo", gson.toJson(thermalInfo.getJsRuntimeInfo()));
                jsonObject.put("threadCpuUsage", gson.toJson(thermalInfo.getThreadCpuUsage()));
                jsonObject.put("allProcessCpuUsageSum", thermalInfo.getAllProcessCpuUsageSum());
                jsonObject.put("allProcessMemoryUsageMax", thermalInfo.getAllProcessMemoryUsageMax());
                jsonObject.put("cpuUsage", gson.toJson(thermalInfo.getCpuUsage()));
                jsonObject.put("memoryUsage", gson.toJson(thermalInfo.getMemoryUsage()));
                jsonObject.put("isFirstThermal", thermalInfo.isFirstThermal());
                jsonObject.put("firstThermalTimeAfterLaunch", thermalInfo.getFirstThermalTimeAfterLaunch());
                jsonObject.put("customFields", gson.toJson(thermalInfo.getCustomFields()));

                int over30Diff = thermalInfo.getTemperatureDiff();
                // Added only for a positive difference; the time difference is divided by 1000.0
                // before it is stored.
                if (over30Diff > 0) {
                    jsonObject.put("temperatureDiff", over30Diff);
                    jsonObject.put("temperatureTimeDiff", thermalInfo.getTemperatureTimeDiff() / 1000.0);
                }
                String mediaInfoStr = thermalInfo.getMediaInfo();
                if (!TextUtils.isEmpty(mediaInfoStr)) {
                    jsonObject.put("mediaInfo", mediaInfoStr);
                }

            } catch (JSONException e) {
                XLog.e(TAG, "reportThermalException setDetails error:", e.getLocalizedMessage());
            }

        }
        params.put("sysMaxMemory", Runtime.getRuntime().maxMemory());
        params.put("thermalStatus", thermalStatus);
        // The system thermal status is added only when the thermal config's batteryRate is above
        // RATE.
        if (BatteryListenerRegistry.metricsBatteryConfig.thermalException.batteryRate > MetricsRemoteConfigV2.RATE) {
            params.put("sysThermalStatus", BatteryUtils.getThermalStatus(context));
        }
        params.put("processName", ProcessUtils.getCurrentProcessName());

        BatteryReporter.reportThermalException(params, count.intValue(), jsonObject.toString(), details);
    }

    /**
     * Sends one report per page and level and skips all reporting in the one process whose name
     * matches isPinProcess. Levels below 3 are ignored, 3 maps to Fair and 4 to Serious, and all
     * levels of 5 or more are merged into one Critical report.
     */
    private void reportThermalEvents(ConcurrentHashMap<String, ThermalStatusEvent> events, boolean isBg) {
        Object[] args = new Object[]{events, isBg ? (byte) 1 : (byte) 0};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2840616)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2840616);
            return;
        }

        if (!isPinProcess()) {
            for (Map.Entry<String, ThermalStatusEvent> entry : events.entrySet()) {
                String pageKey = entry.getKey();
                ThermalStatusEvent event = entry.getValue();
                HashMap<String, Object> params = new HashMap<>();
                params.put("pageName", pageKey);
                params.put("isBg", isBg);
                ThermalStatus status = event.getThermalStatus();
                if (status != null) {
                    params.put("decodeMethod", status.getDecodeMethod());
                    params.put("business", status.getBusiness());
                    params.put("cpuStatus", status.getCpuStatus());
                    params.put("videoBitrates", status.getVideoBitrates());
                    params.put("videoResolution", status.getVideoResolution());
                    params.put("isPlaying", status.isPlaying());
                    params.put("manifestType", status.getManifestType());
                    params.put("pageType", status.getPageType());
                }

                // 等级 5 及以上合并为一次 Critical 上报
                JsonObject val7Obj = new JsonObject();
                int val7sum = 0;
                ThermalStatusEvent.ThermalInfo tmpInfo = null;

                for (Map.Entry<Integer, ThermalStatusEvent.ThermalInfo> infoEntry : event.getThermalInfoMap().entrySet()) {
                    int key = infoEntry.getKey();
                    ThermalStatusEvent.ThermalInfo info = infoEntry.getValue();
                    JsonObject infoJson = new JsonObject();
                    infoJson.addProperty(String.valueOf(key), Integer.valueOf(info.getCount()));
                    if (key == 3) {
                        this.reportThermalException(params, "Fair", info.getCount(), infoJson.toString(), info);
                    } else if (key == 4) {
                        this.reportThermalException(params, "Serious", info.getCount(), infoJson.toString(), info);
                    } else if (key >= 5) {
                        val7sum += info.getCount();
                        val7Obj.addProperty(String.valueOf(key), Integer.valueOf(info.getCount()));
                        // The Critical report uses the info of whichever level-5-or-higher entry
                        // the iteration visits last.
                        tmpInfo = info;
                    }
                }

                if (val7sum > 0) {
                    this.reportThermalException(params, "Critical", val7sum, val7Obj.toString(), tmpInfo);
                }
            }

        }
    }

    /**
     * Returns "allProcessBg" while every process is in the background; otherwise returns the name
     * stored by applyPageInfo, or "unknown" if none is stored.
     */
    public String getCurrentActivityName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8519500)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8519500);
        }

        return ProcessUtil.isAllProcessBg(this.context) ? "allProcessBg" : KeepAliveStore.getString(this.context, "current_activity_name", "unknown");
    }

    public String getFragmentName() {
        synchronized(this.fragmentLock) {
            return this.fragmentName;
        }
    }

    public String getCurrentPageId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1618856)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1618856);
        }

        return ProcessUtil.isAllProcessBg(this.context) ? "allProcessBg" : KeepAliveStore.getString(this.context, "current_page_id", "unknown");
    }

    /**
     * Returns a snapshot taken under the lock, so callers can iterate it without holding
     * timeSlicesLock.
     */
    public List<ThermalDetail.TimeSlice> copyTimeSlices() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11483011)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11483011);
        }

        synchronized(this.timeSlicesLock) {
            return new ArrayList<>(this.timeSlices);
        }
    }

    /**
     * Pairs with copyTimeSlices: removing exactly the copied slices, by equals, keeps any slice
     * that was added after the copy was taken.
     */
    public void removeTimeSlices(List<ThermalDetail.TimeSlice> sliceList) {
        Object[] args = new Object[]{sliceList};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1584550)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1584550);
            return;
        }

        synchronized(this.timeSlicesLock) {
            this.timeSlices.removeAll(sliceList);
        }
    }

    /**
     * A null or empty process name is treated as not matching; otherwise the name is compared with
     * one fixed process name.
     */
    private boolean isPinProcess() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 252143)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 252143);
        }

        String processName = ProcessUtils.getCurrentProcessName();
        return !TextUtils.isEmpty(processName) ? processName.equals("com.sankuai.meituan:PinProcess") : false;
    }

    /**
     * Restarts the current slice's clock and temperature and clears its bridgeCount; does nothing
     * when there is no slice yet.
     */
    private void resetTimeSlice() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8279608)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8279608);
            return;
        }

        if (this.timeSlice != null) {
            long startTimestamp = System.currentTimeMillis();
            this.timeSlice.setStartTime(TimeUtil.formatTimeStamp(startTimestamp));
            this.timeSlice.setStartTimestamp(startTimestamp);
            this.timeSlice.setTemperature(BatteryUtils.getBatteryTemperature(this.context));
            this.timeSlice.setBridgeCount(null);
        }

    }

    /**
     * Closes the current slice into timeSlices, but only after PowerLevelStatisticsManager reports
     * that reporting has started; with no slice it returns at once.
     */
    public void addTimeSlice() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14634798)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14634798);
            return;
        }

        PowerLevelStatisticsManager manager = PowerLevelStatisticsManager.getInstance();
        if (manager.isReportStarted()) {
            if (this.timeSlice == null) {
                return;
            }

            for (final PowerDimensionProvider provider : fgProviders) {
                final PowerDimension dimension = provider.buildDimension();
                if (dimension == null) continue;

                // The foreground provider's bridgeCount replaces the one set from the background
                // providers at resume.
                if ("bridgeCount".equals(dimension.getName())) {
                    this.timeSlice.setBridgeCount(dimension);
                }
                XLog.d(TAG, "addTimeSliceList 设置容器累计维度:", dimension);
            }

            synchronized (this.timeSlicesLock) {
                // endSlice runs under the lock that copyTimeSlices and removeTimeSlices also hold,
                // and the slice end time is the current wall-clock time.
                BatteryUtils.endSlice(this.timeSlice, this.timeSlices, System.currentTimeMillis());
                XLog.d(TAG, "addTimeSliceList 记录当前页面信息:", this.timeSlice.getDajuPageName(), "，timeSliceList大小:", Integer.valueOf(this.timeSlices.size()));
            }

        }
    }

}
