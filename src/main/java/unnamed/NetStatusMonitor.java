/*
 * Holds a process-wide network status (initially GOOD) and quality (initially UNKNOWN), each in a
 * volatile field with the time it was last set and its own listener set. setStatus and setQuality
 * store the value, stamp the time and call each non-null listener on the caller's thread.
 * setStatus then also hands the TCP RTT to NetQualityMonitor3 when that reports the network
 * available. The bandwidth, RTT and signal getters read NetQualityMonitor's current NetworkInfo2
 * and fall back to 0.0.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetStatusMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4366258486677445117L);
    }

    /**
     * volatile is what makes the double-checked locking in getInstance valid: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    public volatile static NetStatusMonitor instance;

    /**
     * Wall-clock milliseconds of the latest setStatus call, written before listeners are notified;
     * lastQualityTime plays the same role for setQuality.
     */
    public volatile long lastStatusTime;
    public volatile long lastQualityTime;


    /**
     * Copy-on-write sets let listeners be added or removed while a setter is iterating: each loop
     * walks a snapshot, so there is no ConcurrentModificationException, and a listener added twice
     * is kept once by equals.
     */
    public Set<NetMonitorListener> statusListeners;
    public Set<NetQualityListener> qualityListeners;

    public volatile NetMonitorStatus status;

    public volatile NetMonitorStatus quality;

    public NetStatusMonitor() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13728121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13728121);
            return;
        }
        statusListeners = new CopyOnWriteArraySet<>();
        qualityListeners = new CopyOnWriteArraySet<>();
        status = NetMonitorStatus.GOOD;
        quality = NetMonitorStatus.UNKNOWN;
    }

    public static NetStatusMonitor getInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7115898)) {
            return (NetStatusMonitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7115898);
        }
        // The unlocked check keeps the common path lock-free; the second check inside the lock
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NetStatusMonitor.class) {
                if (instance == null) {
                    instance = new NetStatusMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns j() of NetQualityMonitor's current result, or 0.0 when NVLinker has no context or no
     * result exists yet, so a zero can mean either no data or a measured zero.
     */
    public double getBandwidth() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 336488)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 336488)).doubleValue();
        }
        if (NVLinker.getContext() != null) {
            NetworkInfo2 info = NetQualityMonitor.getInstance(NVLinker.getContext()).getCurrentResult();
            if (info != null) {
                return info.j();
            }
        }
        return 0.0d;
    }

    /**
     * Same lookup as getBandwidth but returns k(); setStatus calls this twice, once for the log
     * line and once for the forwarded value.
     */
    public double getTcpRtt() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16012775)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16012775)).doubleValue();
        }
        if (NVLinker.getContext() != null) {
            NetworkInfo2 info = NetQualityMonitor.getInstance(NVLinker.getContext()).getCurrentResult();
            if (info != null) {
                return info.k();
            }
        }
        return 0.0d;
    }

    public double getSignalStrength() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6775777)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6775777)).doubleValue();
        }
        if (NVLinker.getContext() != null) {
            NetworkInfo2 info = NetQualityMonitor.getInstance(NVLinker.getContext()).getCurrentResult();
            if (info != null) {
                return info.h();
            }
        }
        return 0.0d;
    }

    public void setStatus(@NonNull NetMonitorStatus status) {
        Object[] objArr = {status};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 506197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 506197);
            return;
        }
        // The field and timestamp are written before the loop, so a listener that calls getStatus
        // from its callback already sees the new value.
        this.status = status;
        lastStatusTime = System.currentTimeMillis();
        for (NetMonitorListener listner : statusListeners) {
            // CopyOnWriteArraySet accepts null, so null entries are skipped here rather than
            // rejected on add.
            if (listner != null) {
                listner.onStatusChanged(status);
            }
        }

        // Forwarding happens only after every listener has returned, and is skipped when
        // NetQualityMonitor3 reports no network; the int cast truncates, so an RTT of 85.9 is sent
        // as 85.
        if (NetQualityMonitor3.getInstance().isNetAvailable()) {
            NetLog.log("notifyNetStatus: " + status + "getTcpRtt: " + getTcpRtt());
            NetQualityMonitor3.getInstance().updateTcpStatus((int) getTcpRtt(), status);
        }
    }

    public void setQuality(@NonNull NetMonitorStatus quality) {
        Object[] objArr = {quality};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8157507)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8157507);
            return;
        }
        this.quality = quality;
        lastQualityTime = System.currentTimeMillis();
        for (NetQualityListener listner : qualityListeners) {
            if (listner != null) {
                listner.onStatusChanged(quality);
            }
        }
    }

    public NetMonitorStatus getStatus() {
        return status;
    }

    public NetMonitorStatus getQuality() {
        return quality;
    }

    /**
     * Reads quality, not status: only BAD and OFFLINE count, so UNKNOWN and GOOD both give false.
     */
    public boolean isBad() {
        return quality == NetMonitorStatus.BAD || quality == NetMonitorStatus.OFFLINE;
    }

    public void addStatusListener(@NonNull NetMonitorListener l) {
        Object[] objArr = {l};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16272332)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16272332);
        } else {
            statusListeners.add(l);
        }
    }

    public void addQualityListener(@NonNull NetQualityListener l) {
        Object[] objArr = {l};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4977586)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4977586);
        } else {
            qualityListeners.add(l);
        }
    }

    /**
     * A notification loop already running over its snapshot may still call the removed listener
     * once; later setQuality calls will not.
     */
    public void removeQualityListener(@NonNull NetQualityListener l) {
        Object[] objArr = {l};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1337890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1337890);
        } else {
            qualityListeners.remove(l);
        }
    }

}
