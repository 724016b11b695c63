/*
 * Decides a network priority for each request and drives a per-page concurrency limit on the
 * shared HTTP service. applyConfig stores the page Uri, two URL-prefix whitelists and a limit,
 * pushes the limit to RxForkHttpService and marks control active. getPriority reads those
 * whitelists, plus host-key and segment rules, to rank each request and then notifies the
 * listener. quitControl, for the same page, clears the whitelists and starts a scheduled task that
 * raises the limit step by step until it passes a configured ceiling, the page changes or the
 * limit reaches zero. State lives in volatile fields of one lazily created instance.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ControlTimeTracker;
import unnamed.RequestInfo;
import unnamed.NetMonitorController;
import unnamed.RxForkHttpService;

public class ConcurrencyPriorityURLManager {

    public static volatile ConcurrencyPriorityURLManager instance;
    /**
     * Page whose config is applied. quitControl and applyConfig compare it by reference, so an
     * equal but distinct Uri object counts as another page.
     */
    public volatile Uri pageUri;
    public volatile List<String> veryHighWhiteList;
    public volatile List<String> highWhiteList;
    /**
     * Current concurrency limit. resetControl leaves it unchanged, so auto-release grows from the
     * value last applied, and each release step rewrites it.
     */
    public volatile int maxConcurrent;
    /**
     * Wall-clock milliseconds of the latest quitControl that got past its early returns; it is
     * static, so all instances share it.
     */
    public static long lastControlTime = 0;
    /**
     * Cleared by applyConfig whenever the page changes. While it is set, a quitControl call with
     * quitControl=true reapplies the common config instead of releasing.
     */
    public volatile boolean controlled;
    /**
     * Used for the RxForkHttpService and ControlTimeTracker lookups. applyConfig does nothing
     * while it is null, as it is after the no-arg constructor.
     */
    public Context context;
    /** Set once applyConfig() has run; cleared again by resetControl(). */
    public volatile AtomicBoolean controlActive = new AtomicBoolean(false);

    // 监听接口：getPriority 内通过该接口通知调用方
    public interface RequestPriorityListener {
        // priority 已解析
        void onPriorityResolved(RequestInfo request, RequestPriority priority);
        // 请求结束
        void onRequestEnded(RequestInfo request);
    }
    /**
     * Called synchronously on whichever thread calls getPriority or notifyRequestEnded.
     */
    public RequestPriorityListener listener;

    public ConcurrencyPriorityURLManager() {
    }

    public ConcurrencyPriorityURLManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. Only the Context passed on the first call is kept; later
     * arguments are ignored.
     */
    public static ConcurrencyPriorityURLManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConcurrencyPriorityURLManager.class) {
                if (instance == null) {
                    instance = new ConcurrencyPriorityURLManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Leaves control for a page in one of two ways: it either reapplies the common config, or
     * clears the whitelists and, if a limit was set, schedules a gradual release. Any Throwable
     * raised while setting up the release is printed and swallowed.
     */
    public void quitControl(Uri uri, boolean quitControl ,String pageName) {
        // Reference comparison: a different Uri object for the same page returns here. A null uri
        // passes only when the default-high switch is on.
        if (uri != pageUri && !(TunnelConfigManager.isDefaultHighPriorityEnabled() && uri == null)) {
            return;
        }
        if (TunnelConfigManager.isShortLinkEnabled() && uri != null) {
            NetMonitorController.getInstance().stopCounting();
        }
        // Returns before resetControl, so the whitelists and controlActive stay as they are and
        // lastControlTime is not updated.
        if (controlled && quitControl) {
            restoreControl();
            return;
        }
        if (TunnelConfigManager.isReportControlEnabled()) {
            // 退出并关闭网络控制
            NetMonitorController.stopControl();
        }
        TunnelConfigManager.onControlStateChanged();
        // 记录退出控制的时间
        lastControlTime = System.currentTimeMillis();
        try {
            resetControl();
            // A limit of zero or less means nothing was throttled, so no release task is created.
            if (maxConcurrent > 0) {
                final TunnelConfigManager.AutoReleaseConfig autoReleaseConfig = TunnelConfigManager.getAutoReleaseConfig();
                if (autoReleaseConfig == null) {
                    return;
                }
                final ControlTimeTracker tracker = ControlTimeTracker.getInstance(context);

                if (tracker.shouldReport(System.currentTimeMillis())) {
                    reportControlDuration(pageName, pageUri != null ? pageUri.toString() : "def");
                }

                // A fresh single-thread executor is created for each quit. The task reschedules
                // itself on it, and each exit path inside the task shuts it down.
                final ScheduledExecutorService scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("net-controller-autorelaseconcurrent");
                final Runnable autoReleaseTask = new Runnable() {
                    @Override
                    public void run() {
                        // Stops if another page has taken over; a null uri skips this check. The
                        // task runs on the executor thread, so it sees pageUri and maxConcurrent
                        // as they are at that moment.
                        if (uri != null && !uri.equals(pageUri)) {
                            DpMonitorUtil.log("net_controller:control_manager:quitControl_autoRelease:pageId:" + (uri != null ? uri.toString() : "def") + " is not current page: " + pageUri);
                            scheduledExecutorService.shutdown();
                            return;
                        }
                        // The ceiling is checked before growing, so the limit can pass it once.
                        // With ceiling 10, ratio 1.5 and a start of 4, the runs set 6, 9 and 13,
                        // and the next run cancels control.
                        if (maxConcurrent > autoReleaseConfig.maxRequestConcurrentCnt) {
                            DpMonitorUtil.log("net_controller:control_manager:quitControl_autoRelease:pageId:" + (uri != null ? uri.toString() : "def") + " cancelRequestControl cause max concurrent" + maxConcurrent + "_" + autoReleaseConfig.maxRequestConcurrentCnt);
                            RxForkHttpService.getInstance(context).cancelConcurrencyControl();
                            resetControl();
                            maxConcurrent = 0;
                            scheduledExecutorService.shutdown();
                            return;
                        }
                        // Each step grows the limit: 1 becomes 2, otherwise it is multiplied by
                        // the ratio and truncated, e.g. 4 at ratio 1.5 gives 6, and 3 gives 4.
                        // At a ratio above 1, a step that truncates back to the same value adds one instead.
                        int nextConcurrent = maxConcurrent == 1 ? 2 : (int) (maxConcurrent * autoReleaseConfig.autoReleaseConcurrentRatio);
                        maxConcurrent = (nextConcurrent == maxConcurrent && autoReleaseConfig.autoReleaseConcurrentRatio > 1) ? nextConcurrent + 1 : nextConcurrent;
                        // A ratio of zero or less can drive the limit to zero. The task then stops
                        // without calling the service.
                        if (maxConcurrent <= 0) {
                            DpMonitorUtil.log("net_controller:control_manager:quitControl_autoRelease:pageId:" + (uri != null ? uri.toString() : "def") + " setMaxConcurrentRequests_1.5x: on zero- quit");
                            scheduledExecutorService.shutdown();
                            return;
                        }
                        RxForkHttpService.getInstance(context).setMaxConcurrentRequests(maxConcurrent);
                        scheduledExecutorService.schedule(this, autoReleaseConfig.autoReleaseConcurrentInterval, TimeUnit.MILLISECONDS);
                    }
                };
                DpMonitorUtil.log("net_controller:control_manager:quitControl:pageId:" + (uri != null ? uri.toString() : "def") + " setMaxConcurrentRequests:" + maxConcurrent);
                // 并发自动还原
                scheduledExecutorService.schedule(autoReleaseTask, autoReleaseConfig.autoReleaseConcurrentInterval, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson-mapped control settings. networkType and isCommonControl carry no annotation, so they
     * map by field name, and the constructor leaves isCommonControl false.
     */
    @Keep
    public static class ControlConfig {
        @SerializedName("limit_count")
        public int limitCount;
        @SerializedName("very_high_whiteList")
        public List<String> veryHighWhiteList;
        @SerializedName("high_whiteList")
        public List<String> highWhiteList;
        public int networkType;
        public boolean isCommonControl;

        public ControlConfig(int limitCount, List<String> veryHighWhiteList, List<String> highWhiteList, int networkType) {
            this.limitCount = limitCount;
            this.veryHighWhiteList = veryHighWhiteList;
            this.highWhiteList = highWhiteList;
            this.networkType = networkType;
        }
    }

    public void setListener(RequestPriorityListener listener) {
        this.listener = listener;
    }

    /**
     * Switches control to a page's config and does nothing while context is null. The whitelists
     * and maxConcurrent are stored even when limitCount is zero or less, but only a positive limit
     * reaches the HTTP service.
     */
    public void applyConfig(@NonNull ControlConfig controlConfig, Uri uri, boolean refreshControl) {
        if (context == null) return;
        if (pageUri != uri) {
            controlled = false;
        }
        pageUri = uri;
        veryHighWhiteList = controlConfig.veryHighWhiteList;
        highWhiteList     = controlConfig.highWhiteList;
        this.maxConcurrent = controlConfig.limitCount;
        if (controlConfig.limitCount > 0) {
            // On the main thread with the async switch on, the limit is set from a new thread and
            // may take effect after this method returns. Otherwise it is set before returning.
            if (TunnelConfigManager.isSetConcurrentAsync()
                    && Looper.getMainLooper() == Looper.myLooper()) {
                Jarvis.newThread("concurrent-async", new Runnable() {
                    @Override
                    public void run() {
                        applyLimitCount(controlConfig);
                    }
                }).start();
            } else {
                RxForkHttpService.getInstance(context).setMaxConcurrentRequests(controlConfig.limitCount);
            }
        }
        if (TunnelConfigManager.isShortLinkEnabled() && uri != null && refreshControl) {
            NetMonitorController.getInstance().updateAllCounts();
        }
        if (TunnelConfigManager.isReportControlEnabled() && (!controlConfig.isCommonControl || TunnelConfigManager.isBabelCommonControlEnabled())) {
            NetMonitorController.startControl(controlConfig.networkType, controlConfig.isCommonControl);
        }
        TunnelConfigManager.onControlStateChanged();
        // 标记已进入控制流程
        controlActive.set(true);
    }

    /**
     * Later rules overwrite earlier ones, so a URL in both whitelists ends as High, while the
     * host-key and segment rules can still lift it to VeryHigh. A null request or a URL under 8
     * characters returns Medium without notifying the listener.
     */
    public RequestPriority getPriority(RequestInfo request) {
        if (request == null) {
            return RequestPriority.Medium;
        }
        final String url = request.getUrl();
        if (url == null || url.length() < 8) {
            return RequestPriority.Medium;
        }
        // Whitelist entries are matched as prefixes of the URL without its scheme, such as
        // host/path. The segment rule below uses the parsed host and path instead.
        final String sampleUrl = stripScheme(url);
        final List<String> veryHigh = veryHighWhiteList;
        final List<String> high     = highWhiteList;

        // 优先级计算：默认 Medium -> 命中 veryHigh 白名单为 VeryHigh -> 命中 high 白名单为 High -> 开关开启且命中时升为 VeryHigh
        RequestPriority priority = RequestPriority.Medium;
        if (veryHigh != null && !veryHigh.isEmpty()) {
            if (startsWithAny(sampleUrl, veryHigh)) priority = RequestPriority.VeryHigh;
        }
        if (high != null && !high.isEmpty()) {
            if (startsWithAny(sampleUrl, high)) priority = RequestPriority.High;
        }
        if (TunnelConfigManager.isHostPriorityEnabled()) {
            if (TunnelConfigManager.isVeryHighPriorityKey(request.getKey())) {
                priority = RequestPriority.VeryHigh;
            }
        }

        // 开关开启、priority 仍为 Medium 且当前未处于控制中（controlActive=false）时升为 High
        if (TunnelConfigManager.isDefaultHighPriorityEnabled()
                && priority == RequestPriority.Medium
                && !controlActive.get()) {
            priority = RequestPriority.High;
        }

        if (matchesPatterns(TunnelConfigManager.getWhiteListSegments(), url)) {
            priority = RequestPriority.VeryHigh;
        }

        // 优先级已解析，通知调用方
        if (listener != null) listener.onPriorityResolved(request, priority);

        return priority;
    }

    /** 请求结束后通知调用方。 */
    public void notifyRequestEnded(RequestInfo request) {
        if (listener != null) listener.onRequestEnded(request);
    }

    /**
     * 清空白名单并标记控制结束。
     */
    private void resetControl() {
        // maxConcurrent is left as is; quitControl relies on that to start auto-release from the
        // current limit.
        veryHighWhiteList = null;
        highWhiteList = null;
        controlActive.set(false);
    }

    private void restoreControl() {
        // Reapplies the common config to the current page without refreshing monitor counts, which
        // sets controlActive to true again.
        applyConfig(TunnelConfigManager.getCommonControlConfig(), pageUri, false);
    }

    public boolean isControlActive() {
        return controlActive.get();
    }

    /**
     * 判断 url 是否以 patterns 中任一前缀开头。
     */
    public static boolean startsWithAny(String url, List<String> patterns) {
        // Case-sensitive; an empty pattern matches every non-null url.
        if (url == null || patterns == null || patterns.isEmpty()) return false;
        for (String pattern : patterns) {
            if (url.startsWith(pattern)) return true;
        }
        return false;
    }

    /**
     * Builds a key from the host plus the path, using "/" when the path is null, and tests each
     * segment array against it. A parse failure or a missing host leaves the key empty.
     */
    private boolean matchesPatterns(List<String[]> patterns, String url) {
        if (patterns == null || patterns.isEmpty() || url == null) return false;

        String pageKey = "";
        try {
            Uri parsed = Uri.parse(url);
            String host = parsed.getHost();
            String path = parsed.getPath();
            if (host != null) {
                pageKey = host + (path != null ? path : "/");
            }
        } catch (Throwable ignored) {
        }
        for (String[] pattern : patterns) {
            if (containsInOrder(pattern, pageKey)) return true;
        }
        return false;
    }

    /**
     * Each segment must appear after the end of the previous match, so overlapping segments fail:
     * ["ab", "b"] does not match "ab". Empty segments are skipped.
     */
    private boolean containsInOrder(String[] segments, String url) {
        if (segments == null || segments.length <= 0) return false;

        int searchFrom = 0;
        for (String segment : segments) {
            if (segment.isEmpty()) continue;
            int foundIndex = url.indexOf(segment, searchFrom);
            if (foundIndex == -1) return false;
            searchFrom = foundIndex + segment.length();
        }
        return true;
    }

    public static String stripScheme(String url) {
        if (url == null) return null;
        if (url.startsWith("https://")) return url.substring(8);
        if (url.startsWith("http://")) return url.substring(7);
        return url;
    }

    /**
     * Sends one Babel record tagged net.controller.concurrency. The duration is the value, and the
     * page name, both times and the page URL go in as extra fields.
     */
    private static void reportControlLog(String pageName, long duration, long enterTime, long exitTime, String pageUrl) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("cause", pageName);
        logMap.put("controlDuration", duration);
        logMap.put("enterControlTime", enterTime);
        logMap.put("leaveControlTime", exitTime);
        logMap.put("page", pageUrl);
        Babel.log(new Log.Builder("")
                .tag("net.controller.concurrency")
                .optional(logMap)
                .value(duration)
                .generalChannelStatus(true)
                .build());
    }

    /**
     * Samples at rate out of 10000. randomValue lies in 0..9999 and the report goes out when it is
     * at most rate, so rate 100 sends 101 of every 10000 calls and a rate of 9999 or more sends
     * all of them.
     */
    private void reportControlDuration(final String pageName, final String pageUrl) {
        int rate = TunnelConfigManager.getReportControlTimeSampleRate();
        if (rate <= 0) {
            return;
        }

        Random random = new Random();
        int randomValue = random.nextInt(10000);

        if (rate < randomValue) {
            return;
        }

        final long enterTime = ControlTimeTracker.getInstance(context).getEnterControlTime();
        final long exitTime = ControlTimeTracker.getInstance(context).getLeaveControlTime();
        // The duration is the leave time minus the enter time as recorded by ControlTimeTracker.
        // The log itself is sent from a new thread.
        final long duration = exitTime - enterTime;

        Jarvis.newThread("net-controller-report", () -> {
            reportControlLog(pageName, duration, enterTime, exitTime, pageUrl);
        }).start();
    }

    /**
     * Runs on the concurrent-async thread that applyConfig starts.
     */
    private void applyLimitCount(ControlConfig controlConfig) {
        RxForkHttpService.getInstance(context).setMaxConcurrentRequests(controlConfig.limitCount);
    }
}
