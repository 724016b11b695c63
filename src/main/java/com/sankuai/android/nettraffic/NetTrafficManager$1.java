/*
 * Runnable that turns one finished traffic session into a TrafficRecord and passes it to the
 * manager's listener, tagged with the network type captured for it.
 */
package com.sankuai.android.nettraffic;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.nettraffic.bean.TrafficRecord;
import com.sankuai.android.nettraffic.bean.TrafficSession;

public class NetTrafficManager$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public TrafficSession val$session;
    public int val$networkType;
    public NetTrafficManager val$manager;

    @Override
    public void run() {
        // When PatchProxy reports support, the call is dispatched through it and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9ce573572e60d772bd0cbf03ad12d6d9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9ce573572e60d772bd0cbf03ad12d6d9", new Class[0], void.class);
        } else {
            // Duration is elapsedRealtime minus the session start, so the start time must come
            // from that same clock: a start of 1000 with now at 4500 gives 3500 ms.
            NetTrafficManager.getTrafficListener(this.val$manager).onTrafficRecord(new TrafficRecord(this.val$session.getKey(), this.val$networkType, this.val$session.getRequestSize(), this.val$session.getResponseSize(), SystemClock.elapsedRealtime() - this.val$session.getStartTime()));
        }
    }
}
