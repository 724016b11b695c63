/*
 * Does all its work in the constructor: it opens VeryHigh-priority TCP tunnels on
 * RxForkHttpService and, when a positive alive time is configured, schedules their draining after
 * that many milliseconds. It reacts to no state changes.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.concurrent.TimeUnit;

import unnamed.RxForkHttpService;

/**
 * 为VeryHigh优先级请求建立通道，并在存活时间到达后释放
 */
public class VeryHighPriorityStrategy implements ControlStrategy {

    static {
        Paladin.record(867285417164676447L);
    }

    public VeryHighPriorityStrategy(final Context context) {
        int count = TunnelConfigManager.getTunnelCount();
        // A non-positive configured count still opens one tunnel.
        if (count <= 0) {
            count = 1;
        }
        RxForkHttpService.getInstance(context).addTcpTunnel(RequestPriority.VeryHigh, count);
        long alive = TunnelConfigManager.getTunnelAliveTime();
        // With an alive time of zero or less, the tunnels are never drained here.
        if (alive > 0) {
            Jarvis.newSingleThreadScheduledExecutor("net-controller-veryhightunnel").schedule(() ->
                    releaseVeryHighPriority(context)
                    , alive, TimeUnit.MILLISECONDS);
        }
        StrategyManager.getInstance().remove(this);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onStateChanged(int oldS, int newS, StrategyManager.NavigationEvent event) {

    }

    private static void releaseVeryHighPriority(final Context context) {
        RxForkHttpService.getInstance(context).drainTcpTunnel(RequestPriority.VeryHigh);
    }


}
