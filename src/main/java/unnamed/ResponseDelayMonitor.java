/*
 * Measures how long a page takes to respond to a touch, for native, JS and MSC start and end
 * callbacks, and reports each measurement as a duration metric. A start callback builds a
 * PageResponseEvent keyed by a hash of the touch start time and its stage. It stores the event in
 * responseEvents and posts a delayed timeout message with the same key on a background handler.
 * The matching end callback removes the event and its timeout message, computes the elapsed time
 * and hands the event to scheduleReport; if no end arrives, the timeout handler reports the event
 * with timeoutMs as its time. Page lifecycle callbacks keep pageKey, pageEnabled and weak
 * references to the current activity and page object, which later events and reports read.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ResponseDelayMonitor extends BaseMonitor implements FragmentFpsCallback {

    static {
        com.meituan.android.paladin.a.c(7071424365725502306L);
    }

    public static String TAG = "RCF_R";
    /**
     * Global switch set by setConfig; it gates only putMrnComponentInfo and onPageResumed, while
     * the start callbacks check pageEnabled instead.
     */
    public static boolean enabled = false;
    /**
     * Delay before an unfinished event is reported, read each time a timeout message is sent; a
     * timed-out event reports this value as its response time.
     */
    public static int timeoutMs = 3000;
    /**
     * Created at class load, so the handler, the config read and the listener registration in the
     * constructor happen once for this shared instance.
     */
    public static final ResponseDelayMonitor INSTANCE = new ResponseDelayMonitor();
    public Handler timeoutHandler;
    /**
     * Pending events keyed by computeStartTimeHash; an entry lives from its start callback until
     * an end callback or its timeout removes it, so whichever comes first reports and the other
     * finds nothing.
     */
    public Map<Integer, PageResponseEvent> responseEvents;
    /**
     * Component info per page hash, filled by putMrnComponentInfo and read when a JS response
     * starts.
     */
    public Map<Integer, BundleInfo2> mrnComponentInfos;
    public Map<Integer, BundleInfo2> bizComponentInfos;
    public String pageKey = "";
    /**
     * Read once in the constructor; when set, native events carry LaggyMonitor's respond time,
     * which is logged as costMs.
     */
    public boolean costEnabled;
    /**
     * Whether the current page is configured for response measuring; start callbacks drop their
     * events while it is false.
     */
    public boolean pageEnabled;
    /**
     * Weak references, so holding the last page never keeps it from being collected; every reader
     * must handle get() returning null.
     */
    public WeakReference<Object> pageObjectRef;
    private WeakReference<Activity> pageObjectActivityRef;
    public WeakReference<Activity> activityRef;
    public CatchException mExceptionMonitor;

    public ResponseDelayMonitor() {
        responseEvents = new ConcurrentHashMap<>();
        mrnComponentInfos = new ConcurrentHashMap<>();
        bizComponentInfos = new ConcurrentHashMap<>();
        // Timeout messages and all report work run on this looper, not on the thread that delivers
        // the callbacks.
        timeoutHandler = new ResponseTimeoutHandler(HandlerThreadManager.getInstance().getLooper());
        mExceptionMonitor = new CatchException("ResponseDelayMonitor", 1, 60000);
        costEnabled = MetricsConfig.getInstance().isResponseCostEnabled();
        ListenerRegistry4.getInstance().register(this);
    }

    public static ResponseDelayMonitor getInstance() {
        return INSTANCE;
    }

    public static void setConfig(boolean setEnable, int timeoutTimeMs) {
        enabled = setEnable;
        timeoutMs = timeoutTimeMs;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onPageCreated(Activity activity, Object result, Object pageUUID) {
        // Both created and resumed record the page object together with its activity, so
        // onPageDestroyed can tell which activity owns it.
        pageObjectRef = new WeakReference<>(pageUUID);
        pageObjectActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPageResumedWithObject(Activity activity, Object result, Object pageUUID) {
        pageObjectRef = new WeakReference<>(pageUUID);
        pageObjectActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPageDestroyed(Activity activity, Object result) {
        // Clears the page object only when the destroyed activity is its owner, or the owner is
        // unknown or already collected, so destroying a background activity leaves the foreground
        // page's object in place.
        if (pageObjectRef != null
                && (pageObjectActivityRef == null || pageObjectActivityRef.get() == null
                || pageObjectActivityRef.get() == activity)) {
            pageObjectRef = null;
            pageObjectActivityRef = null;
        }
    }

    /**
     * Drops pending events and component info but leaves timeout messages queued; those later find
     * no event and report nothing.
     */
    public void clearAll() {
        responseEvents.clear();
        mrnComponentInfos.clear();
        bizComponentInfos.clear();
    }

    @Override
    public void putMrnComponentInfo(int pageHashCode, BundleInfo2 componentInfo) {
        if (!enabled) {
            return;
        }
        mrnComponentInfos.put(pageHashCode, componentInfo);
    }

    @Override
    public void onPageResumed(Activity activity, int pageHashCode) {
        if (!enabled) {
            return;
        }
        enterPage(activity);
    }

    @Override
    public void onJsResponseEnd(int pageHashCode, long md) {
        XLog.d(TAG, "onJsResponseEnd: pageHashCode=", pageHashCode, " touchStartTime=", md);
        // Stage 3 marks JS events, so this key matches the one onJsResponseStart made from the
        // same touch start time.
        int startTimeHash = computeStartTimeHash(md, 3);
        // Cancelling the timeout and removing the event together means only one of the end or the
        // timeout reports; if the timeout already fired, the event is gone and this returns.
        removeTimeoutMsg(startTimeHash);
        PageResponseEvent responseEvent = responseEvents.remove(startTimeHash);
        if (responseEvent == null) {
            return;
        }
        // Elapsed time uses uptimeMillis, so md must come from the same clock: md 5000 and now
        // 5230 give 230 ms.
        long endTime = SystemClock.uptimeMillis();
        responseEvent.responseTime = endTime - responseEvent.startTimeMillis;
        scheduleReport(responseEvent);
    }

    @Override
    public void onJsResponseStart(int pageHashCode, long md) {
        if (!pageEnabled) {
            return;
        }
        int startTimeHash = computeStartTimeHash(md, 3);
        PageResponseEvent responseEvent = new PageResponseEvent(
                md, pageKey, "mrn", activityRef != null ? activityRef.get() : null, getPageObject(), "response", "js");
        BundleInfo2 componentInfo = mrnComponentInfos.get(pageHashCode);
        // Called before the component tags are added, because it replaces the whole tag map.
        attachViewInfo(responseEvent);
        if (componentInfo != null) {
            if (responseEvent.tags == null) {
                responseEvent.tags = new HashMap<>();
            }
            responseEvent.tags.put("mrn_name", componentInfo.getVersion());
            responseEvent.tags.put("mrn_biz", componentInfo.getBundleId());
            responseEvent.tags.put("mrn_component", componentInfo.getChannel());
            responseEvent.tags.put("mrn_bundle_version", componentInfo.getEnvironment());
        }
        responseEvents.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    @Override
    public void onMscResponseEnd(long md, long endTime, Map<String, Object> tags) {
        XLog.d(TAG, "onMscResponseEnd: touchStartTime=", md, " finishTime=", endTime);
        // Long.MAX_VALUE is a sentinel meaning every pending MSC event ends at endTime.
        if (md == Long.MAX_VALUE) {
            onAllMscResponseEnd(endTime, tags);
            return;
        }
        // Stage 5 keys MSC events; endTime comes from the caller rather than the clock here, so it
        // must share md's time base.
        int startTimeHash = computeStartTimeHash(md, 5);
        removeTimeoutMsg(startTimeHash);
        PageResponseEvent responseEvent = responseEvents.remove(startTimeHash);
        if (responseEvent == null) {
            return;
        }
        if (tags != null) {
            if (responseEvent.tags == null) {
                responseEvent.tags = new HashMap<>();
            }
            responseEvent.tags.putAll(tags);
        }
        responseEvent.responseTime = endTime - responseEvent.startTimeMillis;
        scheduleReport(responseEvent);
    }

    private void onAllMscResponseEnd(long endTime, Map<String, Object> tags) {
        XLog.d(TAG, "onAllMscResponseEnd: finishTime=", endTime);
        Iterator<Map.Entry<Integer, PageResponseEvent>> iterator = responseEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            PageResponseEvent responseEvent = iterator.next().getValue();
            // Only events flagged isValid, which onMscResponseStart sets, are force-ended; the
            // others stay pending with their timeouts.
            if (!responseEvent.isValid) {
                continue;
            }
            // Removing through the iterator is allowed on a ConcurrentHashMap; the timeout key is
            // rebuilt from the event's startTimeMillis with stage 5.
            iterator.remove();
            removeTimeoutMsg(computeStartTimeHash(responseEvent.startTimeMillis, 5));
            if (responseEvent.tags == null) {
                responseEvent.tags = new HashMap<>();
            }
            if (tags != null) {
                responseEvent.tags.putAll(tags);
            }
            // Marks the report so force-ended times can be told apart from normal ends.
            responseEvent.tags.put("mscForceEnd", true);
            responseEvent.responseTime = endTime - responseEvent.startTimeMillis;
            scheduleReport(responseEvent);
        }
    }

    @Override
    public void onMscResponseStart(String pageClassName, long md) {
        if (!pageEnabled) {
            return;
        }
        int startTimeHash = computeStartTimeHash(md, 5);
        PageResponseEvent responseEvent = new PageResponseEvent(
                md, pageKey, pageClassName, activityRef != null ? activityRef.get() : null, getPageObject(), "response", "js");
        responseEvent.isValid = true;
        attachViewInfo(responseEvent);
        responseEvents.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    private void attachViewInfo(PageResponseEvent responseEvent) {
        // Only a non-empty custom tag map replaces the event's tags; null or empty leaves any
        // existing tags untouched.
        Map<String, Object> customTags = PageTagUtils.getCustomTags(activityRef != null ? activityRef.get() : null, getPageObject(), "response");
        if (customTags != null && customTags.size() > 0) {
            responseEvent.tags = customTags;
        }
    }

    @Override
    public void onNativeResponseEnd(int pageHashCode, long startTime) {
        XLog.d(TAG, "onNativeResponseEnd: activityHash=", pageHashCode, " startTime=", startTime);
        // Stage 6 keys native events, kept apart from the JS and MSC keys made from the same start
        // time.
        int startTimeHash = computeStartTimeHash(startTime, 6);
        removeTimeoutMsg(startTimeHash);
        PageResponseEvent responseEvent = responseEvents.remove(startTimeHash);
        if (responseEvent == null) {
            return;
        }
        long endTime = SystemClock.uptimeMillis();
        responseEvent.responseTime = endTime - responseEvent.startTimeMillis;
        if (costEnabled) {
            responseEvent.timestamp3 = LaggyMonitor.getInstance().getRespondTime();
            XLog.d(TAG, "--onNativeResponseEnd: responseTime", responseEvent.responseTime, " startTime=", responseEvent.startTimeMillis, " endTime=", endTime, " costMs=", responseEvent.timestamp3);
        }
        scheduleReport(responseEvent);
    }

    @Override
    public void onNativeResponseStart(int pageHashCode, long md) {
        XLog.d(TAG, "onNativeResponseStart", "activityHash:", pageHashCode, "startTime:", md, "currentPageEnable:", pageEnabled);
        if (!pageEnabled) {
            return;
        }
        int startTimeHash = computeStartTimeHash(md, 6);
        PageResponseEvent responseEvent = new PageResponseEvent(
                md, pageKey, "native", activityRef != null ? activityRef.get() : null, getPageObject(), "response", "native");
        attachViewInfo(responseEvent);
        responseEvents.put(startTimeHash, responseEvent);
        sendTimeoutMsg(startTimeHash);
    }

    public void enterPage(Activity activity) {
        if (activity instanceof BizPage) {
            BizPageTracker.getInstance().cleanBizPageTagsMap();
        }
        pageKey = PageTagUtils.getPageNameOrDefault(activity, activity.getClass().getName());
        if (TextUtils.isEmpty(pageKey)) {
            // 页面名暂未取到时，在首次触摸时再解析
            pageEnabled = false;
            // The listener resolves the name only while pageKey is still empty, so the first touch
            // sets pageKey and pageEnabled and later touches do nothing.
            ActivityTouchListener listener = new ActivityTouchListener() {
                @Override
                public void onTouch(@Nullable Activity activity, MotionEvent ev) {
                    if (TextUtils.isEmpty(pageKey)) {
                        pageKey = PageTagUtils.getPageClassName(activity, activity.getClass().getName());
                        pageEnabled = MetricsConfig.getInstance().isResponsePageEnabled(pageKey);
                        XLog.d(TAG, "ResponseDelayMonitor.dispatchTouchEvent", pageKey, pageEnabled);
                    }
                }
            };
            ActivityTouchDispatcher.getInstance().addListener(activity, listener);
        } else {
            pageEnabled = MetricsConfig.getInstance().isResponsePageEnabled(pageKey);
            XLog.d(TAG, "enterPage", pageKey, pageEnabled);
        }
        // Stored after pageKey and pageEnabled are set, and read by every new event and by
        // reporting.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * For example, touch start 1000 at stage 6 gives 1000 + 65536 = 66536; the masked part is
     * below 2^30 and the largest offset is 2^16, so the sum fits in an int. The key doubles as the
     * timeout message's what.
     */
    private int computeStartTimeHash(long touchStartTime, int stage) {
        // 取开始时间的低 30 位，再加上按阶段区分的偏移
        return (int) (touchStartTime & 0x3FFFFFFFL) + (1024 << stage);
    }

    /**
     * Sends failures met while reporting to the exception monitor, with the event's identifying
     * fields as tags.
     */
    public void reportException(Throwable throwable, PageResponseEvent event) {
        HashMap<String, String> tagsMap = new HashMap<>();
        tagsMap.put("pageName", event.pageName);
        tagsMap.put("techStack", event.techStack);
        tagsMap.put("responseTime", String.valueOf(event.responseTime));
        tagsMap.put("gatherSource", event.gatherSource);
        tagsMap.put("pageBundle", event.pageBundle);
        tagsMap.put("pageNickname", event.pageNickname);
        mExceptionMonitor.reportException(throwable, tagsMap);
    }

    private void sendTimeoutMsg(int what) {
        // Obtaining the message with the handler sets its target, and the key in what lets
        // removeMessages cancel just this event's timeout.
        Message msg = Message.obtain(timeoutHandler);
        msg.what = what;
        XLog.d(TAG, "sendTimeoutMsg");
        timeoutHandler.sendMessageDelayed(msg, timeoutMs);
    }

    private void removeTimeoutMsg(int what) {
        XLog.d(TAG, "removeTimeoutMsg startTimeHash:", what);
        timeoutHandler.removeMessages(what);
    }

    private void scheduleReport(PageResponseEvent event) {
        // shouldReport can stop any report, timeouts included.
        if (event == null || !event.shouldReport()) {
            return;
        }
        // Sampled sessions also feed the response time to the feedback block monitor, whether or
        // not the metric itself is reported.
        if (PageTagUtils.isFeedbackBlockSampled()) {
            FeedbackBlockRfMonitor.getInstance().updateMaxRValue(activityRef != null ? activityRef.get() : null, event.responseTime);
        }
        // Ordinary events follow the page's report switch; custom events ignore it and are skipped
        // only when triggerMetrics is 2.
        if ((!event.isCustomEvent && MetricsConfig.getInstance().isResponseReportEnabled(pageKey))
                || (event.isCustomEvent && event.triggerMetrics != 2)) {
            // Reporting is posted to the timeout handler's thread, so tag building and logging
            // leave the caller's thread.
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportEvent(event);
                    reportBizPageResponseEvent(event);
                }
            });
        }
    }

    private void reportEvent(PageResponseEvent event) {
        XLog.d(TAG, "report R event", event);
        Metrics.getInstance().getEventObserver().onEventPrepared(event);
        Map<String, Object> logTags = new HashMap<>();
        Map<String, Object> tags;
        try {
            // The tags are copied so additions below don't change the event's own map; if copying
            // throws, the failure is reported and an empty map is used.
            if (event.tags == null) {
                tags = new HashMap<>();
            } else {
                tags = new HashMap<>(event.tags);
            }
        } catch (Throwable e) {
            reportException(e, event);
            tags = null;
        }
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put("techStack", event.techStack);
        tags.put("pageName", event.pageName);
        tags.put("gatherSource", event.gatherSource);
        tags.put("pageBundle", event.pageBundle);
        tags.put("pageNickname", event.pageNickname);
        tags.put("renderType", event.renderType);
        tags.put("triggerMetrics", event.triggerMetrics);
        if (costEnabled) {
            logTags.put("costMs", event.timestamp3);
        }
        // The extra tag sources share one try block: if any throws, the failure is reported, later
        // sources are skipped, and the log still goes out with what was gathered.
        try {
            Activity activity = activityRef != null ? activityRef.get() : null;
            Map<String, Object> ffpTags = PageTagUtils.getFfpTags(activity);
            if (ffpTags != null) {
                tags.putAll(ffpTags);
            }
            Map<String, Object> ffpJsTags = PageTagUtils.getFfpJsTags(activity, event.pageNickname, event.techStack);
            if (ffpJsTags != null) {
                tags.putAll(ffpJsTags);
            }
            Map<String, Object> ffpRefTags = PageTagUtils.getFfpRefInfo(event.duration);
            if (ffpRefTags != null) {
                tags.putAll(ffpRefTags);
            }
            if (MetricsConfig.getInstance().isBizModuleEnabled(event.pageNickname)) {
                tags.put("biz_module", BizPageTracker.getInstance().getResponseTarget());
            }
            JSONObject jsonObject = BizPageTracker.getInstance().buildResponseJson();
            // Touch info and touch type are added only when the tracker built a non-empty JSON
            // object.
            if (jsonObject != null && jsonObject.length() > 0) {
                tags.put("touchInfo", jsonObject);
                TouchInfo recorder = TouchRecordManager.getInstance().getRecorder();
                if (recorder != null) {
                    tags.put("touchType", recorder.moving ? "move" : "click");
                }
            }
            tags.put("$sr", event.responseSuccessRate);
            if ("knb".equals(event.techStack)) {
                Map<String, Object> extraData = event.extraData;
                if (extraData != null) {
                    tags.putAll(extraData);
                }
            }
        } catch (Throwable throwable) {
            reportException(throwable, event);
        }
        // The response time is the logged value under the metricx.response.duration tag, while
        // costMs goes into details rather than tags.
        Log.Builder babelLog = new Log.Builder("")
                .value(event.responseTime)
                .tag("metricx.response.duration")
                .reportChannel("m0")
                .lv4LocalStatus(true);
        babelLog.optional(tags).details(PageTagUtils.convertMapToString(logTags));
        XLog.d(TAG, "--summary {pageName=", event.pageName, ", pageNickname=", event.pageNickname, ", value=" + event.getValue(), "costMs=", event.timestamp3, "}");
        XLog.d(TAG, "report R tags", tags);
        Babel.log(babelLog.build());
        // When Metrics.debug is set, the merged tags are written back onto the event so the
        // observers see what was sent.
        if (Metrics.debug) {
            event.tags = tags;
            event.logTags = logTags;
            Metrics.getInstance().getEventObserver().onEventReported(event);
            Metrics.getInstance().getDebugObserver().onEventReported(event);
        }
    }

    private void reportBizPageResponseEvent(PageResponseEvent event) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // Only pages implementing BizPage get a second, page-level event, built from this one and
        // sent through reportEvent.
        if (!(activity instanceof BizPage)) {
            return;
        }
        if (MetricsConfig.getInstance().isBizPageResponseEnabled(PageTagUtils.getCurrentPageName())) {
            XLog.d(TAG, "--reportBizPageResponseEvent: activity=", activity, " ResponseEvent=", event);
            PageResponseEvent bizPageEvent = event.getBizPageResponseEvent(activity);
            XLog.d(TAG, "--reportBizPageResponseEvent: bizPageEvent=", bizPageEvent);
            if (bizPageEvent != null) {
                reportEvent(bizPageEvent);
            }
        }
    }

    /**
     * Runs on the handler thread; if an end callback already removed the event this does nothing,
     * otherwise the event is reported with the current timeoutMs, which can differ from the delay
     * used if setConfig ran in between.
     */
    private void reportResponseTimeout(int startTimeHash) {
        XLog.d(TAG, "reportResponseTimeout: startTimeHash=", startTimeHash);
        PageResponseEvent responseEvent = responseEvents.remove(startTimeHash);
        if (responseEvent == null) {
            return;
        }
        responseEvent.responseTime = timeoutMs;
        scheduleReport(responseEvent);
    }

    private Object getPageObject() {
        return pageObjectRef != null ? pageObjectRef.get() : null;
    }

    /**
     * Static, so it holds no monitor reference; it routes each timeout to the shared instance,
     * using msg.what as the event key.
     */
    static class ResponseTimeoutHandler extends Handler {
        public ResponseTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            XLog.d(TAG, "ResponseTimeoutHandler", msg.what);
            getInstance().reportResponseTimeout(msg.what);
        }
    }
}
