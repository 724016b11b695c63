/*
 * Forwards monitoring events to one pluggable Monitor through a lazily created, process-wide
 * MonitorProxy. Callers get the proxy with getInstance and install a Monitor with setMonitor.
 * doMonitor passes its four arguments straight to that Monitor, so events that arrive while no
 * Monitor is set are dropped.
 */
package com.dianping.picasso.preload.monitor;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorProxy {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile MonitorProxy sInstance;

    public Monitor mMonitor;

    static {
        a.c(-535660819422847274L);
    }

    public static MonitorProxy getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // local singleton logic is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11163985)) {
            return (MonitorProxy) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11163985);
        }
        if (sInstance == null) {
            synchronized (MonitorProxy.class) {
                if (sInstance == null) {
                    sInstance = new MonitorProxy();
                }
            }
        }
        return sInstance;
    }

    public void setMonitor(Monitor monitor) {
        this.mMonitor = monitor;
    }

    public void doMonitor(String str, int i, int i2, long j) {
        Object[] objArr = {str, new Integer(i), new Integer(i2), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3244851)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3244851);
            return;
        }
        Monitor monitor = this.mMonitor;
        // With no Monitor installed the event is discarded, not queued, so a Monitor set later
        // never sees earlier events.
        if (monitor != null) {
            monitor.doMonitor(str, i, i2, j);
        }
    }
}
