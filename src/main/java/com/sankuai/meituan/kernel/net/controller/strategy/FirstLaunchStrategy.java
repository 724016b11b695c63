/*
 * Limits request concurrency while the app is in its first-launch state, marked by bit 1 of the
 * navigation state. Gaining bit 1 applies a weak-level limit with the configured priority
 * whitelists to ConcurrencyPriorityURLManager. Losing bit 1, or the lifecycle callback firing,
 * quits that control, removes the strategy from StrategyManager and unregisters the callback. The
 * AtomicBoolean flags let entering and leaving each happen at most once, and leaving is ignored
 * before entering. Separately, the first positive tunnel response time reported before leaving
 * raises the request cap to the good or normal limit.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BitMaskUtils;
import unnamed.LifecycleCallbacks;
import unnamed.NetMonitorController;
import unnamed.RxForkHttpService;

/**
 * 首页控制策略
 */
public class FirstLaunchStrategy implements ControlStrategy {

    static {
        Paladin.record(6716630488420523824L);
    }

    /**
     * Passed as the page key both when control is applied and when it is quit.
     */
    public static final Uri emptyUri = Uri.EMPTY;

    public Context context;
    /**
     * Set once on the first entry; leaveFirstLaunch does nothing until it is true.
     */
    public AtomicBoolean entered;
    /**
     * Set once on leaving; after that, tunnel latency reports are ignored.
     */
    public AtomicBoolean left;
    /**
     * Set by the first positive latency report, so later reports never change the cap, even when
     * that first report fell above both thresholds and changed nothing.
     */
    public volatile boolean handled = false;

    // Activity lifecycle listener
    public volatile LifecycleCallbacks lifecycleCallbacks;

    /**
     * The context must be an Application, since it is cast to one to register lifecycle callbacks;
     * any other Context throws ClassCastException here.
     */
    public FirstLaunchStrategy(Context context) {
        entered = new AtomicBoolean(false);
        left = new AtomicBoolean(false);

        this.context = context;

        // The tunnel listener is added before any state change is seen and is never removed by
        // this class.
        registerTunnelListener(context);

        // Activity生命周期回调触发时，退出首页LVC控制
        lifecycleCallbacks = new LifecycleCallbacks(this::onLeaveSignal);

        ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onStateChanged(int oldS, int newS, StrategyManager.NavigationEvent event) {
        try {
            // Acts only on a transition of bit 1: for example, old 0 and new 1 enters, old 1 and
            // new 0 leaves, and 1 to 1 or 0 to 0 does nothing.
            if (!BitMaskUtils.hasFlags(oldS, 1) && BitMaskUtils.hasFlags(newS, 1)) {
                enterFirstLaunch();
            }
            if (BitMaskUtils.hasFlags(oldS, 1) && !BitMaskUtils.hasFlags(newS, 1)) {
                leaveFirstLaunch();
            }
        } catch (Throwable e) {
            // Failures are printed and swallowed, so they do not propagate into
            // StrategyManager.dispatch.
            e.printStackTrace();
        }
    }

    private void enterFirstLaunch() {
        if (context == null) {
            return;
        }
        // compareAndSet lets only the first caller through, even when several threads race.
        if (!entered.compareAndSet(false, true)) {
            return;
        }
        DpMonitorUtil.log("net_controller:enterFirstLaunch:");

        // Entry always uses the weak limit count and level 2, regardless of measured latency.
        int concurrentCount = TunnelConfigManager.getStrategyLimitConfig().weakLimitCount;
        ConcurrencyPriorityURLManager.ControlConfig controlConfig = new ConcurrencyPriorityURLManager.ControlConfig(concurrentCount,
                TunnelConfigManager.getVeryHighPriorityWhiteList(), TunnelConfigManager.getHighPriorityWhiteList(),
                2);

        ConcurrencyPriorityURLManager.getInstance(context).applyConfig(controlConfig, emptyUri, true);
    }

    private void leaveFirstLaunch() {

        if (context == null) {
            return;
        }
        // Leaving before ever entering is ignored and does not set left, so a later enter and
        // leave still work.
        if (!entered.get()) {
            return;
        }
        if (!left.compareAndSet(false, true)) {
            return;
        }

        try {
            ConcurrencyPriorityURLManager.getInstance(context).quitControl(emptyUri, true, "quitHomePageLvc");
            DpMonitorUtil.log("net_controller:leaveFirstLaunch");
            // Removing itself while dispatch is iterating is allowed, because a
            // CopyOnWriteArraySet iterates over a snapshot.
            StrategyManager.getInstance().remove(this);
            if (lifecycleCallbacks != null) {
                ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleCallbacks = null;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onLeaveSignal() {
        leaveFirstLaunch();
    }

    private void registerTunnelListener(final Context context) {
        // The domain argument is passed along, but onLatencyChanged does not use it.
        RxForkHttpService.getInstance(context).addTunnelListener((s, e) -> onLatencyChanged(s, e));
    }

    private void onLatencyChanged(final String domain, final long earliestPkgRespTime) {
        // Non-positive times are skipped and do not consume the one-shot handled flag.
        if (earliestPkgRespTime <= 0) {
            return;
        }

        if (left.get()) {
            return;
        }
        if (handled) {
            return;
        }

        handled = true;

        TunnelConfigManager.StrategyLimitConfig limtConfig = TunnelConfigManager.getStrategyLimitConfig();

        // 网络状态良好,扩大并发量
        if (earliestPkgRespTime < limtConfig.goodConnDuration) {
            // With goodConnDuration 300 and weakConnDuration 800, for example, a time of 200 gives
            // the good limit and level 0, 800 gives the normal limit and level 1, and 900 leaves
            // the cap unchanged.
            RxForkHttpService.getInstance(context).setMaxConcurrentRequests(limtConfig.goodLimitCount);
            if (TunnelConfigManager.isBabelControlEnabled()) {
                NetMonitorController.startControl(0, false);
            }
        }
        // 网络状态一般,中等并发量
        else if (earliestPkgRespTime <= limtConfig.weakConnDuration) {
            RxForkHttpService.getInstance(context).setMaxConcurrentRequests(limtConfig.normalLimitCount);
            if (TunnelConfigManager.isBabelControlEnabled()) {
                NetMonitorController.startControl(1, false);
            }
        }
    }
}
