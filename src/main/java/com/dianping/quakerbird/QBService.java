/*
 * Keeps a process-wide registry of JSContext hosts and forwards log records to the hosts that
 * accept the record's log type. Hosts join through addHost, which numbers them from a counter, and
 * leave through removeHost or stop. Static init writes app id, debug flag and label into
 * DeviceInfo2 and raises the initialed flag; until then, and again after stop, writeLog does
 * nothing. The shared instance is created lazily by instance(), and stop destroys PicassoHost
 * hosts before emptying the map.
 */
package com.dianping.quakerbird;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.stub.IQuakerbird;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DeviceInfo2;
import unnamed.JSContext;
import unnamed.PicassoHost;

@Keep
public class QBService implements IQuakerbird {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3594497235005047682L);
    }

    /**
     * Volatile so the double-checked locking in instance() never hands out a partly built object.
     */
    public static volatile QBService sInstance;
    /**
     * Thread-safe map from the id assigned in addHost to its host.
     */
    public Map<String, JSContext> hosts;

    /**
     * Held weakly so this registry does not keep the host from being collected; stop sets it to
     * null.
     */
    public WeakReference<PicassoHost> currentHost;

    /**
     * Gate read by writeLog; set by init and cleared by stop, and volatile so the change is seen
     * on other threads.
     */
    public static volatile boolean initialed = false;

    private static QBService obtain() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15888188)) {
            return (QBService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15888188);
        }
        return QBService.instance();
    }

    public static void init(final Context context, final int appId,
                            final boolean isDebug) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId), new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 3161760)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId), new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 3161760);
            return;
        }
        QBService.init(context, appId, isDebug, null);
    }

    public static void init(final Context context, final int appId,
                            final boolean isDebug, final String label) {

        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId), new Byte(isDebug ? (byte) 1 : (byte) 0), label}, null, changeQuickRedirect, 464481)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId), new Byte(isDebug ? (byte) 1 : (byte) 0), label}, null, changeQuickRedirect, 464481);
            return;
        }
        // The DeviceInfo2 fields are written before initialed is set, so logging opens only after
        // the settings are in place.
        DeviceInfo2 info = DeviceInfo2.getInstance(context);
        info.appId = appId;
        info.debug = isDebug;
        info.label = label;
        initialed = true;
    }

    public static boolean isInit() {
        return initialed;
    }

    /**
     * Linear scan that returns true on the first match; an empty array gives false.
     */
    private boolean isValidLogType(int[] logTypes, int logType) {
        if (PatchProxy.isSupport(new Object[]{logTypes, new Integer(logType)}, this, changeQuickRedirect, 12835905)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{logTypes, new Integer(logType)}, this, changeQuickRedirect, 12835905);
        }
        for (int type : logTypes) {
            if (type == logType) return true;
        }
        return false;
    }

    @Override
    public void writeLog(final String src, final boolean async, final long cost,
                         final String logActToCheck, final long drawCount,
                         final long logCount, final int logType, final String[] options) {
        if (PatchProxy.isSupport(new Object[]{src, new Byte(async ? (byte) 1 : (byte) 0), new Long(cost), logActToCheck, new Long(drawCount), new Long(logCount), new Integer(logType), options}, this, changeQuickRedirect, 16291122)) {
            PatchProxy.accessDispatch(new Object[]{src, new Byte(async ? (byte) 1 : (byte) 0), new Long(cost), logActToCheck, new Long(drawCount), new Long(logCount), new Integer(logType), options}, this, changeQuickRedirect, 16291122);
            return;
        }

        // Before init, or after stop, log records are dropped even if hosts are registered.
        if (!initialed) {
            return;
        }

        // The map's values view is weakly consistent, so hosts added or removed during the loop
        // cause no ConcurrentModificationException. A host whose log types are {1, 2} gets a type
        // 2 record but not a type 3 one.
        for (JSContext host : hosts.values()) {
            if (isValidLogType(host.getLogTypes(), logType)) {
                host.writeLog(src, async, cost, logActToCheck, drawCount, logCount, logType, options);
            }
        }
    }

    public AtomicInteger mHostId;

    public QBService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11001688)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11001688);
            return;
        }
        this.hosts = new ConcurrentHashMap<String, JSContext>();
        mHostId = new AtomicInteger();
    }

    public static QBService instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9162360)) {
            return (QBService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9162360);
        }
        if (sInstance == null) {
            synchronized (QBService.class) {
                if (sInstance == null) {
                    sInstance = new QBService();
                }
            }
        }
        return sInstance;
    }

    public void addHost(JSContext host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, 15694837)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, 15694837);
            return;
        }
        // Each call gives a new id, e.g. the third host added becomes host2; adding the same host
        // again gives it a fresh id and leaves its old entry in the map as well.
        host.setId(String.valueOf("host" + mHostId.getAndIncrement()));

        hosts.put(host.getId(), host);
    }

    public void removeHost(JSContext host) {

        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, 12413574)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, 12413574);
            return;
        }
        hosts.remove(host.getId());
    }

    public JSContext getHost(String id) {

        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 9780005)) {
            return (JSContext) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 9780005);
        }
        // Null or empty ids return null without a lookup, which also keeps a null key away from
        // ConcurrentHashMap, which rejects it.
        if (TextUtils.isEmpty(id)) return null;

        return hosts.get(id);
    }

    public Collection<JSContext> allHosts(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12516765)) {
            return (Collection<JSContext>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12516765);
        }
        // A live view of the map, not a copy: later adds and removes show through it.
        return hosts.values();
    }

    public static void stop() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7748920)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7748920);
            return;
        }
        // Cleared first so writeLog stops forwarding before hosts are torn down.
        initialed = false;

        // If instance() was never called there is nothing to tear down, and no instance is created
        // here.
        if (sInstance != null) {
            for (JSContext host: sInstance.allHosts()) {
                // Only PicassoHost hosts get onDestroy(false); other hosts are just dropped from
                // the map below.
                if (host instanceof PicassoHost){
                    ((PicassoHost) host).onDestroy(false);
                }
            }
            sInstance.hosts.clear();
            sInstance.currentHost = null;
        }
    }
}
