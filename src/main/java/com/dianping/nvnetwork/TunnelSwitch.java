/*
 * Debounces tunnel on/off changes. changeTunnel cancels any switch still pending in
 * DelayedTaskRunner2, then either schedules enabling after NetConfig's delay or disables at once.
 * The static flag changes and listeners are notified only when the stored runnable runs, so
 * isTunnelEnabled lags behind an enable request until the delay passes.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.DelayedTaskRunner2;
import unnamed.LogUtils3;

public class TunnelSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    public volatile static Runnable pendingSwitch;
    public volatile static boolean tunnelEnabled;
    static {
        com.meituan.android.paladin.a.c(-4457059086365876808L);
    }

    /**
     * 通知隧道开关变化的监听器
     */
    private static void notifyTunnelListeners(
            boolean enable, List<NetConfig.TunnelListener> tunnelListeners) {
        if (PatchProxy.isSupport(
                new Object[] {new Byte(enable ? (byte) 1 : (byte) 0), tunnelListeners},
                null,
                changeQuickRedirect,
                6230901)) {
            PatchProxy.accessDispatch(
                    new Object[] {new Byte(enable ? (byte) 1 : (byte) 0), tunnelListeners},
                    null,
                    changeQuickRedirect,
                    6230901);
            return;
        }

        // The flag is set before the listeners run, so a listener calling isTunnelEnabled sees the
        // new value. A null list throws after the flag is already set.
        tunnelEnabled = enable;
        for (int i = 0; i < tunnelListeners.size(); i++) {
            tunnelListeners.get(i).onTunnelSwitch(enable);
        }
        LogUtils3.logWarning("tunnelSwitchChanges.run-> closeTunnel : " + enable);
    }

    /**
     * 切换隧道开关，为 true 时延迟执行，否则立即执行
     */
    public static void changeTunnel(List<NetConfig.TunnelListener> tunnelListeners, boolean enable) {
        if (PatchProxy.isSupport(
                new Object[] {tunnelListeners, new Byte(enable ? (byte) 1 : (byte) 0)},
                null,
                changeQuickRedirect,
                12371728)) {
            PatchProxy.accessDispatch(
                    new Object[] {tunnelListeners, new Byte(enable ? (byte) 1 : (byte) 0)},
                    null,
                    changeQuickRedirect,
                    12371728);
            return;
        }

        long timeout = NetConfig.getInstance().getTunnelSwitchDelay();
        // Cancelling first means the latest call wins. An enable followed by a disable within the
        // delay cancels the enable, and listeners see only false.
        if (pendingSwitch != null) {
            DelayedTaskRunner2.getInstance().cancel(pendingSwitch);
        }

        pendingSwitch = () -> notifyTunnelListeners(enable, tunnelListeners);

        if (enable) {
            // Negative delays are clamped to 0.
            DelayedTaskRunner2.getInstance().postDelayed(pendingSwitch, timeout > 0 ? timeout : 0);
        } else {
            // Disabling runs on the calling thread with no delay.
            pendingSwitch.run();
        }
    }

    public static boolean isTunnelEnabled() {
        return tunnelEnabled;
    }
}
