/*
 * Limits request concurrency when navigation enters a page that has configured VeryHigh priority
 * URLs, marked by bit 32 of the navigation state. On entry it picks a limit from the network level
 * or the TCP round-trip time and applies it to ConcurrencyPriorityURLManager for that page. It
 * then schedules two exits: a timeout and, when tab routing is on, an empty-queue exit. A listener
 * on the same manager tracks VeryHigh request ids in pendingUrls, cancelling the empty-queue exit
 * when one starts and rescheduling it when the last one ends. Replacing a scheduler with
 * shutdownNow cancels its pending exit, which is how each path resets the timers.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BitMaskUtils;
import unnamed.ControlTimeTracker;
import unnamed.NetStatusMonitor;
import unnamed.RequestInfo;

/**
 * 新页面控制策略：进入配置了高优先级URL的页面时限制并发
 */
public class NewPageStrategy implements ControlStrategy {

    static {
        Paladin.record(-1524733506885607520L);
    }

    public Context context;
    /**
     * Ids of VeryHigh requests still running; the empty-queue exit is scheduled when this list
     * drains to empty.
     */
    public List<String> pendingUrls;
    // 标记是否进入默认场景
    public volatile boolean pendingEnter;
    public ScheduledExecutorService timeoutExecutor; //控制超时
    public ScheduledExecutorService emptyQueueExecutor; //队列为null
    public ScheduledExecutorService autoRecycleExecutor; //自动回收VH控制
    public Runnable autoLeaveWhenEmpty;
    public Runnable autoLeaveWhenTimeout;
    /**
     * The page currently under control, or null; it is set only when a positive limit was applied,
     * and every exit path clears it.
     */
    public Uri pageUri;

    public NewPageStrategy(final Context context) {
        pendingUrls = new CopyOnWriteArrayList<>();
        // True until the first onEnterPage finishes, which lets the first non-control page quit a
        // common control that is already active.
        pendingEnter = true;

        this.context = context;

        // Separate single-thread schedulers let each kind of pending task be cancelled on its own
        // by replacing its executor.
        timeoutExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage-timeout");
        emptyQueueExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage-emptyqueue");
        autoRecycleExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-autorecycle");

        autoLeaveWhenEmpty = () -> leaveWhenQueueEmpty();
        autoLeaveWhenTimeout = () -> leaveWhenTimeout();

        // 监听 New Page 的请求变化
        ConcurrencyPriorityURLManager.getInstance(this.context).setListener(new ConcurrencyPriorityURLManager.RequestPriorityListener() {

            @Override
            public void onPriorityResolved(final RequestInfo requestInfo, RequestPriority priority) {
                // Only VeryHigh requests count toward the page queue; other priorities are
                // ignored.
                if (priority != RequestPriority.VeryHigh) {
                    return;
                }
                pendingUrls.add(requestInfo.getId());
                int autoRecycleTime = TunnelConfigManager.getAutoRecycleVeryHighRequestInterval();
                // With a positive interval, the request is treated as ended after that delay even
                // if it has not finished; a second end for the same id is then a no-op.
                if (autoRecycleTime > 0) {
                    autoRecycleExecutor.schedule(() -> onRequestEndedDelayed(requestInfo), autoRecycleTime, TimeUnit.MILLISECONDS);
                }
                // A new VeryHigh request cancels any pending empty-queue exit for this page.
                resetEmptyQueueExecutor();
            }

            @Override
            public void onRequestEnded(RequestInfo requestInfo) {
                // remove returns true only if the id was present, so unknown or already removed
                // ids never schedule an exit; for example, with two ids pending, only the second
                // end schedules it.
                if (pendingUrls.remove(requestInfo.getId()) && pendingUrls.isEmpty()) {
                    // 空队列(无请求)时延迟退出保护模式
                    synchronized (NewPageStrategy.this) {
                        // Locks the same monitor as resetEmptyQueueExecutor, so the executor field
                        // is not swapped between reading it and scheduling on it.
                        emptyQueueExecutor.schedule(autoLeaveWhenEmpty, TunnelConfigManager.getPageStrategyLimitConfig().pageStrategyRequestTimeout, TimeUnit.MILLISECONDS);
                    }
                }

            }

            private void onRequestEndedDelayed(final RequestInfo requestInfo) {
                onRequestEnded(requestInfo);
            }

        });

    }

    /**
     * 根据网络等级返回并发数
     */
    private int limitForLevel(int level) {
        TunnelConfigManager.StrategyLimitConfig limitConfig = TunnelConfigManager.getPageStrategyLimitConfig();
        // Level 0 maps to the good limit, 1 to normal and 2 to weak; any other value falls back to
        // normal.
        if (level == 0) {
            return limitConfig.goodLimitCount;
        } else if (level == 1) {
            return limitConfig.normalLimitCount;
        } else if (level == 2) {
            return limitConfig.weakLimitCount;
        }
        return limitConfig.normalLimitCount;
    }

    @Override
    public int getType() {
        // The bit-32 flag; dispatch calls this strategy when that bit is in the old or new state.
        return 32;
    }

    @Override
    public void onStateChanged(int oldS, int newS, StrategyManager.NavigationEvent event) {
        // Acts while bit 32 is set and an event exists; for example, new state 33 also carries bit
        // 1, so it is skipped unless launch is configured to be ignored.
        if (BitMaskUtils.hasFlags(newS, 32)
                && (TunnelConfigManager.isPageStrIgnoreLaunchEnabled() || !BitMaskUtils.hasFlags(newS, 1))
                && event != null) {
            onEnterPage(event.uri);
        }
    }

    private void onEnterPage(final Uri uri) {
        // Re-entering the page already under control keeps its limit and its running timers.
        if (uri != null && uri.equals(pageUri)) {
            return;
        }
        // Cancels the timers left from the previous page before deciding on this one.
        clearPendingState();
        List<String> veryHighPriorityUrls = TunnelConfigManager.getVeryHighPriorityUriList(uri);
        List<String> highPriorityUrls = TunnelConfigManager.getHighPriorityUriList(uri);
        int concurrentCount = 0;
        int veryHighUrlCount = (veryHighPriorityUrls == null || veryHighPriorityUrls.isEmpty()) ? 0 : veryHighPriorityUrls.size();
        // 包含高优先级urls时，走NEW PAGE策略
        boolean hasControlUrl = veryHighUrlCount > 0;
        int level = 0;
        if (hasControlUrl) {
            // 根据网络环境判断并发量
            if (TunnelConfigManager.isBabelControlEnabled()) {
                TunnelConfigManager.StrategyLimitConfig limitConfig = TunnelConfigManager.getPageStrategyLimitConfig();
                level = TunnelConfigManager.getWeakNetLevel(limitConfig.goodConnDuration, limitConfig.weakConnDuration);
                // The level changes only on this path; with round-trip-time limits the config
                // carries level 0.
                concurrentCount = limitForLevel(level);
            } else {
                concurrentCount = resolveLimitByRtt();
            }
            // A limit of zero or less counts as no control and falls through to the quit branch.
            if (concurrentCount > 0) {
                this.pageUri = uri;
                ControlTimeTracker.getInstance(context).reset();
                ControlTimeTracker.getInstance(context).setLastTime(System.currentTimeMillis());

                ConcurrencyPriorityURLManager.ControlConfig controlConfig = new ConcurrencyPriorityURLManager.ControlConfig(concurrentCount, veryHighPriorityUrls, highPriorityUrls, level);
                ConcurrencyPriorityURLManager.getInstance(context).applyConfig(controlConfig, uri, true);
                //空闲默认保护策略超时退出
                synchronized (this) {
                    // strategyTimeout is read in seconds, while pageStrategyRequestTimeout is read
                    // in milliseconds.
                    timeoutExecutor.schedule(autoLeaveWhenTimeout, TunnelConfigManager.getPageStrategyLimitConfig().strategyTimeout, TimeUnit.SECONDS);
                    if (TunnelConfigManager.isTabRouteEnabled()) {
                        // 插入空队列(无请求)退出保护模式
                        emptyQueueExecutor.schedule(autoLeaveWhenEmpty, TunnelConfigManager.getPageStrategyLimitConfig().pageStrategyRequestTimeout, TimeUnit.MILLISECONDS);
                    }
                }
            } else {
                hasControlUrl = false;
            }
        }

        if(!hasControlUrl) {
            //非控制页面，取消限制
            if (pageUri != null || (TunnelConfigManager.isCommonControlActive() && pendingEnter)) {
                // Quits when a page was under control or, on the very first entry, when common
                // control is already active; pageUri may be null in the second case.
                DpMonitorUtil.log("net_controller:newpageStrategy:onEnterPage:defaultQuitControl");
                clearPendingState();
                ConcurrencyPriorityURLManager.getInstance(context).quitControl(pageUri, false, "quitWhenEnterNonControlPage");
                pageUri = null;
            }
        }
        pendingEnter = false;
    }

    // 根据tcpRtt资源调配策略动态分配并发数
    private int resolveLimitByRtt() {
        int limitCount;
        double tcpRtt = NetStatusMonitor.getInstance().getTcpRtt();
        TunnelConfigManager.StrategyLimitConfig limtConfig = TunnelConfigManager.getPageStrategyLimitConfig();
        // Strict comparisons put both boundaries in the normal band; with good 100 and weak 400,
        // for example, a round-trip time of 100 or 400 gives normal, 99 gives good and 401 gives
        // weak.
        if (tcpRtt < limtConfig.goodConnDuration) {
            limitCount = limtConfig.goodLimitCount;
            DpMonitorUtil.log("net_controller:newpageStrategy:tcpRtt:goodLimitCount:" + limtConfig.goodLimitCount + ",tcpRtt:" + tcpRtt);
        } else if (tcpRtt > limtConfig.weakConnDuration) {
            limitCount = limtConfig.weakLimitCount;
            DpMonitorUtil.log("net_controller:newpageStrategy:tcpRtt:weakLimitCount:" + limtConfig.weakLimitCount + ",tcpRtt:" + tcpRtt);
        } else {
            limitCount = limtConfig.normalLimitCount;
            DpMonitorUtil.log("net_controller:newpageStrategy:tcpRtt:normalLimitCount:" + limtConfig.normalLimitCount + ",tcpRtt:" + tcpRtt);
        }
        return limitCount;
    }

    // 请求队列为null自动回收控制
    private void leaveWhenQueueEmpty() {
        // shutdownNow interrupts a running task when its executor is replaced, so an interrupted
        // run stops before quitting control.
        if (Thread.currentThread().isInterrupted()) {
            DpMonitorUtil.log("net_controller:newpageStrategy:run:mAutoLeaveWhenRequestQueueEmpty:shutdown");
            return;
        }
        DpMonitorUtil.log("net_controller:newpageStrategy:run:mAutoLeaveWhenRequestQueueEmpty:quitControl");
        clearPendingState();
        // quitControl receives the page before pageUri is cleared.
        ConcurrencyPriorityURLManager.getInstance(context).quitControl(pageUri, true, "quitWhenRequestQueueEmpty");
        pageUri = null;
    }

    // 请求队列超时自动回收控制
    private void leaveWhenTimeout() {
        if (Thread.currentThread().isInterrupted()) {
            DpMonitorUtil.log("net_controlle:newpageStrategyr:run:mAutoLeaveWhenTimeout:shutdown");
            return;
        }
        DpMonitorUtil.log("net_controlle:newpageStrategyr:run:mAutoLeaveWhenTimeout:quitControl");
        clearPendingState();
        ConcurrencyPriorityURLManager.getInstance(context).quitControl(pageUri, true, "quitWhenTimeout");
        pageUri = null;
    }

    private synchronized void resetEmptyQueueExecutor() {
        // shutdownNow drops queued tasks and interrupts a running one; the fresh executor takes
        // all later schedules.
        emptyQueueExecutor.shutdownNow();
        emptyQueueExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage");
    }

    private synchronized void resetTimeoutExecutor() {
        timeoutExecutor.shutdownNow();
        timeoutExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage");
    }

    /**
     * 清除控制页面状态
     */
    private void clearPendingState() {
        // When the config disables clearing, pending ids survive a page change, and their ends can
        // still schedule the empty-queue exit.
        if (!TunnelConfigManager.isDisableClearRunningListWhenEnterPage()) {
            pendingUrls.clear(); // fixme 直接clear会影响其它URL
        }
        resetEmptyQueueExecutor();
        resetTimeoutExecutor();
    }

}
