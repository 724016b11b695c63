/*
 * Records network statistics events: each logNetChangeEvent call logs a net_change event with the
 * time since the previous one, and a net_lost probe is armed by the reconnect and channel-broken
 * callbacks. onNetworkDetectingReconnect counts attempts while getBackTime() is positive, and
 * onChannelBroken, on the first counted attempt, calls logNetLostEvent, which posts one task to
 * SocketQueue to run after 60 seconds. That task starts a thread that pings an outer and an inner
 * URL and logs net_lost only when both are failing. onNetworkConnected and an app state of 0 clear
 * the counter and the sent flag, so a later break can arm the probe again.
 */
package com.sankuai.xm.base;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.base.util.net.NetUtils;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.LoginSDK;
import com.sankuai.xm.login.net.SocketQueue;
import com.sankuai.xm.login.net.taskqueue.base.Task;
import com.sankuai.xm.login.logrep.LogRecordUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * getBackTime() and getAppState() come from BaseStatisticsContext; getBackTime() > 0 gates the
 * counting, the posting and each ping step below.
 */
public class NetworkStatisticsContext extends BaseStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time of the last logged net change, 0 until the first one; logNetChangeEvent uses it to
     * compute value1.
     */
    private long netChangeTime;
    /**
     * These two hold the time of the first failed outer and inner ping in an unbroken run of
     * failures, so repeated failures keep the earliest time; 0 means the last ping succeeded, none
     * has failed yet, or a net_lost event was just logged.
     */
    private long netLostTimeOuter;
    private long netLostTimeInner;
    /**
     * Id returned by SocketQueue.postDelayed for the pending ping task, or -1 when none is posted;
     * logNetLostEvent posts only while it is -1.
     */
    private long netPingTaskId;
    /**
     * Non-null from the start of a ping thread until its run ends; the posted task starts a new
     * thread only when this is null.
     */
    private Thread netPingTaskThread;
    /**
     * Counts reconnect attempts made while getBackTime() is positive; onChannelBroken acts only
     * when it is exactly 1.
     */
    private int detectReconnectCount;
    /**
     * Set once logNetLostEvent passes its checks, so the probe is armed at most once until
     * onNetworkConnected or app state 0 clears it.
     */
    private AtomicBoolean isNetLostLogSent;

    /**
     * Both URLs are pinged over HTTP with a 5000 ms timeout, outer first, then inner.
     */
    private static final String INTER_URL_FOR_NET_DETECTING = "https://intranet.example/downloadApp ";
    private static final String OUTER_URL_FOR_NET_DETECTING = "https://m.baidu.com/su";

    public NetworkStatisticsContext() {
        // When PatchProxy reports support, the call goes to accessDispatch and the body is
        // skipped; the same guard opens every method and constructor in this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a680ea7d89e90ddfa30752af496ed308", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a680ea7d89e90ddfa30752af496ed308", new Class[0], Void.TYPE);
            return;
        }
        netChangeTime = 0;
        netLostTimeOuter = 0;
        netLostTimeInner = 0;
        // -1 and null mark that no ping task is pending and no ping thread is running.
        netPingTaskId = -1;
        netPingTaskThread = null;
        detectReconnectCount = 0;
        isNetLostLogSent = new AtomicBoolean(false);
    }

    @Override
    public void onAppStateChange(int newState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, "31138b8672dd566c72fd3c570ef3441d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, "31138b8672dd566c72fd3c570ef3441d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onAppStateChange(newState);
        // State 0 clears the counter and the sent flag, as onNetworkConnected does, so the next
        // channel break can arm the probe again.
        if (newState == 0) {
            detectReconnectCount = 0;
            isNetLostLogSent.set(false);
        }
    }

    public synchronized void onNetworkDetectingReconnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f831128f2748896f3aa5c90994de005e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f831128f2748896f3aa5c90994de005e", new Class[0], Void.TYPE);
            return;
        }
        // Attempts made while getBackTime() is 0 or less are not counted; with a positive back
        // time, the first attempt moves the count from 0 to 1, the only value onChannelBroken
        // reacts to.
        if (getBackTime() > 0) {
            detectReconnectCount += 1;
        }
    }

    public void onChannelBroken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f95a061032a1545161bf2183e08c80f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f95a061032a1545161bf2183e08c80f2", new Class[0], Void.TYPE);
            return;
        }
        // With 0 counted attempts, or 2 and more, a break logs nothing; the count is cleared only
        // by onNetworkConnected or app state 0.
        if (detectReconnectCount == 1) {
            logNetLostEvent();
        }
    }

    public void onNetworkConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c72a2c768ee4fba0a082bb5a21f18ca6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c72a2c768ee4fba0a082bb5a21f18ca6", new Class[0], Void.TYPE);
            return;
        }
        detectReconnectCount = 0;
        isNetLostLogSent.set(false);
    }

    public void logNetChangeEvent(Context context, String passiveReason, String networkName, int oldNetworkState, int newNetworkState) {
        if (PatchProxy.isSupport(new Object[]{context, passiveReason, networkName, new Integer(oldNetworkState), new Integer(newNetworkState)}, this, changeQuickRedirect, false, "cc3d490523ca09895c5884d0f6762931", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, passiveReason, networkName, new Integer(oldNetworkState), new Integer(newNetworkState)}, this, changeQuickRedirect, false, "cc3d490523ca09895c5884d0f6762931", new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The first call reports 0 because no earlier change is recorded; a previous change at
        // 10000 ms and a call at 15000 ms give value1 = 5000.
        long netChangeDuration = netChangeTime == 0 ? 0 : currentTime - netChangeTime;
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("value1", netChangeDuration);
        valueMap.put("value2", newNetworkState);
        valueMap.put("value3", oldNetworkState);
        valueMap.put("value4", networkName);
        valueMap.put("value5", passiveReason);
        // value6 is 0 when getAppState() is 0 and 1 for any other state.
        valueMap.put("value6", getAppState() == 0 ? 0 : 1);
        valueMap.put("value7", NetMonitor.getAPNName(context, false));
        LogRecordUtils.logEvent("net_change", valueMap);
        // Stored after logging so the next call measures from this change.
        netChangeTime = currentTime;
    }

    private void logNetLostEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15d2db12927af8d4d6a4e7b0a858e77d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15d2db12927af8d4d6a4e7b0a858e77d", new Class[0], Void.TYPE);
            return;
        }
        // Only app id 1 probes for a lost network; other ids return before the flag is set.
        if (AccountManager.getInstance().getAppId() != 1) {
            return;
        }

        // The flag is set before posting, so a second break after this one returns here until the
        // flag is cleared.
        if (isNetLostLogSent.get() || getBackTime() <= 0) {
            return;
        }
        isNetLostLogSent.set(true);
        // While a task id is still held, no new task is posted; the run clears the id only after
        // logging or when getBackTime() is 0 or less.
        if (netPingTaskId == -1) {
            // Posted with a 60 * 1000 = 60000 ms delay; the returned id is kept so the ping run
            // can discard the task.
            netPingTaskId = SocketQueue.getInstance().postDelayed(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5048b74d1ff327115250821af9ec56f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5048b74d1ff327115250821af9ec56f5", new Class[0], Void.TYPE);
                        return;
                    }

                    // A thread still running from an earlier execution keeps this one from
                    // starting another; the runnable sets the field back to null at its end.
                    if (netPingTaskThread == null) {
                        netPingTaskThread = new Thread(new PingInnerAndOuterURLTask());
                        netPingTaskThread.setName(String.format("xm_im_sdk_%s_", "NetPingTaskThread"));
                        netPingTaskThread.start();
                    }
                }
            }, 60 * 1000, true);
        }
    }

    /**
     * Runs on the thread started by the posted task, so both pings, each with a 5000 ms timeout,
     * happen outside the task itself.
     */
    private class PingInnerAndOuterURLTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PingInnerAndOuterURLTask() {
            if (PatchProxy.isSupport(new Object[]{NetworkStatisticsContext.this}, this, changeQuickRedirect, false, "50bae5faf03a30c2752ad23b249afbe6", 4611686018427387904L, new Class[]{NetworkStatisticsContext.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NetworkStatisticsContext.this}, this, changeQuickRedirect, false, "50bae5faf03a30c2752ad23b249afbe6", new Class[]{NetworkStatisticsContext.class}, Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf0f3d32329b5b3d5f0c878d348511a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf0f3d32329b5b3d5f0c878d348511a1", new Class[0], Void.TYPE);
                return;
            }
            boolean isNetLostLogged = false;

            // getBackTime() is checked again before each ping and before logging, so the run stops
            // early once it is 0 or less.
            if (getBackTime() > 0) {
                if (!NetUtils.pingByHttp(OUTER_URL_FOR_NET_DETECTING, 5000)) {
                    // An already set time is kept, so the earliest failure survives later runs; a
                    // successful ping resets it to 0.
                    netLostTimeOuter = netLostTimeOuter == 0 ? System.currentTimeMillis() : netLostTimeOuter;
                } else {
                    netLostTimeOuter = 0;
                }
                if (getBackTime() > 0) {
                    if (!NetUtils.pingByHttp(INTER_URL_FOR_NET_DETECTING, 5000)) {
                        netLostTimeInner = netLostTimeInner == 0 ? System.currentTimeMillis() : netLostTimeInner;
                    } else {
                        netLostTimeInner = 0;
                    }

                    // Logs only when both pings are failing; with back time 1000 and first
                    // failures at 61000 (outer) and 61005 (inner), value5 = 60000 and value4 =
                    // 60005.
                    if (getBackTime() > 0 && netLostTimeInner > 0 && netLostTimeOuter > 0) {
                        Map<String, Object> valueMap = new HashMap<>();
                        valueMap.put("value1", (System.currentTimeMillis() - getBackTime()));
                        valueMap.put("value2", NetMonitor.detectNetwork(LoginSDK.getInstance().getContext()));
                        valueMap.put("value3", NetMonitor.getAPNName(LoginSDK.getInstance().getContext(), false));
                        valueMap.put("value4", netLostTimeInner - getBackTime());
                        valueMap.put("value5", netLostTimeOuter - getBackTime());
                        LogRecordUtils.logEvent("net_lost", valueMap);
                        isNetLostLogged = true;
                        // Cleared after logging so a later loss measures its own failure times.
                        netLostTimeInner = 0;
                        netLostTimeOuter = 0;
                    }
                }
            }

            // Discarding the task and resetting the id to -1 lets a later logNetLostEvent post
            // again; otherwise the id stays set and no new task is posted.
            if (isNetLostLogged || getBackTime() <= 0) {
                SocketQueue.getInstance().discard(netPingTaskId);
                netPingTaskId = -1;
            }

            // Cleared last so the next task execution can start a new thread.
            netPingTaskThread = null;
        }
    }
}
