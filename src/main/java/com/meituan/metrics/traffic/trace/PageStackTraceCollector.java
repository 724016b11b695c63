/*
 * Records the names of pages reported through the user-action log and keeps the newest 100 in
 * memory. It also saves them to local storage for each day and process, for traffic reports. A log
 * listener registered by enableTrace truncates each message and queues it in a concurrent queue.
 * saveTraceToStorage drains that queue into a bounded deque, newest first, and writes the deque as
 * JSON under a key built from today's date, a fixed marker and the process name.
 * fetchTraceForReport reads those keys back for a date range and returns a JSON object that maps
 * each process name to its page list.
 */
package com.meituan.metrics.traffic.trace;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringSerializer;
import unnamed.StorageConstants;
import unnamed.TrafficChannelConfigStore;

/**
 * Registered with AppBus while tracing is enabled, so going to background adds a marker entry
 * through the same log listener.
 */
public class PageStackTraceCollector extends TrafficTrace implements AppBus.OnBackgroundListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Failures caught while clearing storage, reading stored stacks and building the report are
     * sent through this shared reporter.
     */
    public static final CatchException reporter;
    /**
     * Replaced on each enable; onBackground calls it directly, so it must have been set by an
     * earlier enable.
     */
    public UserActionsProvider.OnLogActionListener logActionListener;
    /**
     * Written by the log listener and drained by flushPendingPages; ConcurrentLinkedQueue lets
     * these run on different threads without extra locking.
     */
    public ConcurrentLinkedQueue<String> pendingPages;
    /**
     * Newest page at the head and oldest at the tail; the capacity is set in the constructor.
     */
    public LinkedBlockingDeque<String> pageStackList;
    public Gson gson;

    /**
     * Converts the whole deque to and from JSON for the storage center; a failed read is logged
     * and yields null instead of throwing.
     */
    public StringSerializer<LinkedBlockingDeque<String>> pageStackSerializer;

    /*
     * 单条文字最大长度
     * */
    private static final int MAX_SINGLE_PAGE_LENGTH = 1024;

    static {
        com.meituan.android.paladin.a.c(6166645815408754982L);
        reporter = new CatchException("PageStackTrace", 1, 300000L);
    }

    public PageStackTraceCollector() {
        super("pageStack");
        // When a patch is registered for this method id, the call goes to the patch and the body
        // below is skipped; the same check opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15386939)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15386939);
            return;
        }
        pendingPages = new ConcurrentLinkedQueue<>();
        // Bounded at 100, so at most the 100 newest pages are kept between saves.
        pageStackList = new LinkedBlockingDeque<>(100);
        gson = new Gson();
        pageStackSerializer = new StringSerializer<LinkedBlockingDeque<String>>() {
            @Override
            public LinkedBlockingDeque<String> deserializeFromString(String value) {
                try {
                    // The anonymous TypeToken keeps the generic element type, so Gson builds a
                    // LinkedBlockingDeque of strings and not a raw collection.
                    return gson.fromJson(value, new TypeToken<LinkedBlockingDeque<String>>() {}.getType());
                } catch (Throwable e) {
                    XLog.e("PageStackTrace", "deserializeFromString name:", PageStackTraceCollector.this.getName(),
                            "，error:", e.getLocalizedMessage());
                    return null;
                }
            }

            @Override
            public String serializeAsString(LinkedBlockingDeque<String> object) {
                return gson.toJson(object);
            }
        };
    }

    @Override
    public void enableTrace(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 663189)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 663189);
            return;
        }
        super.enableTrace(enable);
        if (enable) {
            logActionListener = new UserActionsProvider.OnLogActionListener() {
                @Override
                public void onLogAction(String msg) {
                    // Example: a 1500-character message keeps only its first 1024 characters
                    // before it is queued.
                    if (msg.length() > MAX_SINGLE_PAGE_LENGTH) {
                        msg = msg.substring(0, MAX_SINGLE_PAGE_LENGTH);
                    }
                    pendingPages.offer(msg);
                }
            };
            UserActionsProvider.getInstance().registerLogListener(logActionListener);
            AppBus.getInstance().register(this, false);
        } else {
            // Unregistering takes no listener argument; logActionListener itself is left as it
            // was.
            UserActionsProvider.getInstance().unregisterLogListener();
            AppBus.getInstance().unregister(this);
        }
    }

    @Override
    public void clearTraceStorage(String conditionSelection) {
        if (PatchProxy.isSupport(new Object[]{conditionSelection}, this, changeQuickRedirect, 12696264)) {
            PatchProxy.accessDispatch(new Object[]{conditionSelection}, this, changeQuickRedirect, 12696264);
            return;
        }
        try {
            Context context = ContextProvider.getInstance().getContext();
            TrafficChannelConfigStore store = TrafficChannelConfigStore.getInstance();
            // Deletes every key in the page storage whose name contains conditionSelection, then
            // clears channel storage under the metrics_page_traffic_ prefix.
            store.removeKeysContaining(CIPStorageCenter.instance(context, "new_metrics_page_traffic", 2), conditionSelection);
            store.removeChannelStorage(context, "metrics_page_traffic_");
        } catch (Throwable e) {
            Map<String, String> tags = new HashMap<>();
            tags.put("methodName", "clearTraceStorage");
            XLog.e("PageStackTrace", "clearTraceStorage error:", e.getLocalizedMessage());
            reporter.reportException(e, tags);
        }
    }

    @Override
    public Object fetchTraceForReport(TraceSQLHelper.DatabaseType type, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{type, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, 12203272)) {
            return PatchProxy.accessDispatch(new Object[]{type, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, 12203272);
        }
        Map<String, LinkedBlockingDeque<String>> pageListMap = new HashMap<>();
        // Both bounds become date strings, the same form saveTraceToStorage puts at the start of
        // each key, so stored keys can be matched by date.
        String startDate = TimeUtil.getSysDate(startTime);
        String endDate = TimeUtil.getSysDate(endTime);

        List<String> dates = TimeUtil.getDatesBetween(startDate, endDate);
        for (String date : dates) {
            // Each call writes into the shared map by process name, so a process with stacks on
            // several dates ends up with the stack from the date read last.
            fetchPagesForDate(date, ContextProvider.getInstance().getContext(), pageListMap);
        }
        JSONObject pageJson = new JSONObject();
        for (Map.Entry<String, LinkedBlockingDeque<String>> entry : pageListMap.entrySet()) {
            try {
                JSONArray array = new JSONArray();
                // Skips process names that are empty or the literal text null, and stacks with no
                // pages, so every array in the result has at least one page.
                if (!TextUtils.equals(entry.getKey(), "null") && !TextUtils.equals(entry.getKey(), "")
                        && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (String page : entry.getValue()
                    ) {
                        array.put(page);
                    }
                    pageJson.put(entry.getKey(), array);
                }
            } catch (Throwable e) {
                // A failure here only drops this one process; the loop goes on with the others.
                XLog.e("PageStackTrace", "fetchTraceForReport error:", e.getLocalizedMessage());
                reporter.reportException(e);
            }
        }
        return pageJson;
    }

    @Override
    public void saveTraceToStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10403532)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10403532);
            return;
        }
        // Pending pages move into the deque even when tracing is off; only the write below depends
        // on the switch.
        flushPendingPages();
        if (isEnabled() && !pageStackList.isEmpty()) {
            // Each save overwrites the whole stack stored under this day and process key.
            CIPStorageCenter.instance(ContextProvider.getInstance().getContext(), "new_metrics_page_traffic", 2).setObject(
                    TimeUtil.currentSysDate() + "traffic_last_page_track" + ProcessUtils.getCurrentProcessName()
                    , pageStackList, pageStackSerializer);
            XLog.d("PageStackTrace", "saveTraceToStorage pageStackList:", pageStackList);
        } else {
            XLog.d("PageStackTrace", "saveTraceToStorage", isEnabled() ? "pageStackList为空，无需更新" : "开关未开", "直接返回，name:", getName());
        }
    }

    private void flushPendingPages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14476979)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14476979);
            return;
        }
        String pageName;
        // Drains until the queue is empty, including pages offered while the loop runs. With 100
        // pages already held, offerFirst fails, the tail entry is removed and the page goes in at
        // the head, so the size stays 100.
        while ((pageName = pendingPages.poll()) != null) {
            //当前添加操作失败时
            if (!pageStackList.offerFirst(pageName)) {
                //Retrieves and removes the last element of this deque
                pageStackList.pollLast();
                //Inserts the specified element at the front of this deque if it is possible to do so immediately
                // without violating capacity restrictions
                pageStackList.offerFirst(pageName);
            }
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14338212)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14338212);
            return;
        }
        // The marker goes through the listener, so it is truncated and queued like any page: a
        // formatted timestamp, a space, the stopped activity name and @OnBackGround.
        if (isEnabled()) {
            String lastPageOnBack = UserActionsProvider.getInstance().getCurrentStoppedActivityName();
            String appBackgroundActivityName = TimeUtil.formatTimeStamp(System.currentTimeMillis()) + " "
                    + lastPageOnBack + "@OnBackGround";
            logActionListener.onLogAction(appBackgroundActivityName);
        }
    }

    /**
     * 读取指定日期存储的页面栈记录，按进程名放入 pageCount
     *
     * @param date      日期
     * @param context   应用 context
     * @param pageCount 以进程名为键的页面栈集合
     */
    public void fetchPagesForDate(String date, Context context, Map<String, LinkedBlockingDeque<String>> pageCount) {
        if (PatchProxy.isSupport(new Object[]{date, context, pageCount}, this, changeQuickRedirect, 1483222)) {
            PatchProxy.accessDispatch(new Object[]{date, context, pageCount}, this, changeQuickRedirect, 1483222);
            return;
        }
        try {
            CIPStorageCenter sp = CIPStorageCenter.instance(context, "new_metrics_page_traffic", 2);
            Map<String, ?> all = sp.getAll(StorageConstants.DEFAULT_CONFIG);
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                // A key must contain both the date and the marker; whatever follows them is taken
                // as the process name.
                if (entry.getKey().contains(date)
                        && entry.getKey().contains("traffic_last_page_track")) {
                    String processName = stripDatePrefix(entry.getKey());
                    if (!TextUtils.isEmpty(processName)) {
                        // An empty deque is passed to getObject as the default value.
                        pageCount.put(processName, sp.getObject(entry.getKey(), pageStackSerializer, new LinkedBlockingDeque<>()));
                    }
                }
            }
        } catch (Exception e) {
            Map<String, String> tags = new HashMap<>();
            tags.put("methodName", "fetchPageStackForReport");
            XLog.e("PageStackTrace", "fetchPageStackForReport error:", e.getLocalizedMessage());
            reporter.reportException(e, tags);
        }
    }

    private String stripDatePrefix(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2985217)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2985217);
        }
        // A null or empty key gives an empty name, which fetchPagesForDate then skips.
        if (TextUtils.isEmpty(key)) return "";
        String prefix = TimeUtil.currentSysDate() + "traffic_last_page_track";
        // The cut length comes from today's date plus the marker, so it yields the process name
        // for keys whose date string is as long as today's.
        return key.substring(prefix.length());
    }
}
