/*
 * Process-wide switch and front end for the CAT network monitor, kept as a lazily created
 * singleton. init builds the CatMonitorService once from a Context and an app id mapped by
 * CATConst.getCatIdByAppid, then starts or stops it according to mMonitor. Because of that, open
 * or close calls made before init are remembered and applied then. After init, openCatMonitor and
 * closeCatMonitor start or stop the service directly, and report(Map) converts a key map into a
 * CATInfo before forwarding it.
 */
package com.sankuai.xm.base.cat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.cat.CATInfo;

import java.util.Map;

public class CatMonitorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first init and is not replaced afterwards.
     */
    private CatMonitorService mCatMonitorService;
    /**
     * Wanted monitoring state; starts true and is recorded even before the service exists.
     */
    private boolean mMonitor;

    /**
     * Holder idiom: CAT_MONITOR_MANAGER is built when Holder is first initialised, on the first
     * getInstance call, and JVM class initialisation guarantees it is built once even across
     * threads.
     */
    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CatMonitorManager CAT_MONITOR_MANAGER = new CatMonitorManager();

        public Holder() {
        }
    }

    public static CatMonitorManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac699b18a7504efaa6f97bfadf37bc24", 4611686018427387904L, new Class[0], CatMonitorManager.class)) {
            return (CatMonitorManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac699b18a7504efaa6f97bfadf37bc24", new Class[0], CatMonitorManager.class);
        }
        return Holder.CAT_MONITOR_MANAGER;
    }

    private CatMonitorManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8990a1e6b0bbf43208348da91db48b8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8990a1e6b0bbf43208348da91db48b8b", new Class[0], Void.TYPE);
        } else {
            this.mMonitor = true;
        }
    }

    /**
     * Only a call that finds mCatMonitorService still null has an effect; later calls are ignored,
     * even with a different context or app id.
     */
    public synchronized void init(Context context, short s) {
        if (PatchProxy.isSupport(new Object[]{context, new Short(s)}, this, changeQuickRedirect, false, "fe9bbbc54098fddd20baf31cdb45c069", 4611686018427387904L, new Class[]{Context.class, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Short(s)}, this, changeQuickRedirect, false, "fe9bbbc54098fddd20baf31cdb45c069", new Class[]{Context.class, Short.TYPE}, Void.TYPE);
        } else if (this.mCatMonitorService == null) {
            this.mCatMonitorService = new CatMonitorService(context, CATConst.getCatIdByAppid(s));
            // Applies the recorded preference: since mMonitor starts true, the service starts
            // unless closeCatMonitor ran earlier.
            if (this.mMonitor) {
                openCatMonitor();
            } else {
                closeCatMonitor();
            }
        }
    }

    public synchronized void openCatMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f7e3c9eb9eb8443fc515bf1e31d5b81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f7e3c9eb9eb8443fc515bf1e31d5b81", new Class[0], Void.TYPE);
            return;
        }
        this.mMonitor = true;
        // start is called only on a service that exists and reports it is not started, so repeated
        // calls do not start it again.
        if (!(this.mCatMonitorService == null || this.mCatMonitorService.isStarted())) {
            this.mCatMonitorService.start();
        }
    }

    public synchronized void closeCatMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08d55bfc50c57ba2c667afe8b0267ced", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08d55bfc50c57ba2c667afe8b0267ced", new Class[0], Void.TYPE);
            return;
        }
        this.mMonitor = false;
        if (!(this.mCatMonitorService == null || !this.mCatMonitorService.isStarted())) {
            this.mCatMonitorService.stop();
        }
    }

    /**
     * Reads the keys time, code, http_code, url, request_size and response_size, which equal the
     * CATConst constants. Other keys such as speed are ignored. Example: {time=120L, code=0} fills
     * responseTime and code only. A null map throws NullPointerException once monitoring is on and
     * the service exists.
     */
    public void report(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "827e658a40f53d62dcc3152085a22801", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "827e658a40f53d62dcc3152085a22801", new Class[]{Map.class}, Void.TYPE);
        } else if (this.mMonitor && this.mCatMonitorService != null) {
            // Skipped until init has created the service. time must be a Long, and code,
            // http_code and the sizes must be Integer. Another type throws ClassCastException, and
            // a present key with a null value throws NullPointerException on unboxing. Absent keys
            // leave those CATInfo fields untouched.
            CATInfo cATInfo = new CATInfo();
            if (map.containsKey(CATConst.RESPONSE_TIME)) {
                cATInfo.responseTime = ((Long) map.get(CATConst.RESPONSE_TIME)).longValue();
            }
            if (map.containsKey("code")) {
                cATInfo.code = ((Integer) map.get("code")).intValue();
            }
            if (map.containsKey("http_code")) {
                cATInfo.httpCode = ((Integer) map.get("http_code")).intValue();
            }
            if (map.containsKey("url")) {
                // url must hold a String or null; another type throws ClassCastException.
                cATInfo.url = (String) map.get("url");
            }
            if (map.containsKey("request_size")) {
                cATInfo.requestSize = ((Integer) map.get("request_size")).intValue();
            }
            if (map.containsKey("response_size")) {
                cATInfo.responseSize = ((Integer) map.get("response_size")).intValue();
            }
            this.mCatMonitorService.report(cATInfo);
        }
    }

    /**
     * Forwards without checking mMonitor or whether init has run, so init must have created the
     * service before this is called.
     */
    public void report(CATInfo cATInfo) {
        if (PatchProxy.isSupport(new Object[]{cATInfo}, this, changeQuickRedirect, false, "3664c9b12db87e160f09a914446fd88d", 4611686018427387904L, new Class[]{CATInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cATInfo}, this, changeQuickRedirect, false, "3664c9b12db87e160f09a914446fd88d", new Class[]{CATInfo.class}, Void.TYPE);
        } else {
            this.mCatMonitorService.report(cATInfo);
        }
    }

    /**
     * Before init the host is dropped, not kept for later.
     */
    public void addCheckDNSHost(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4e01342ab018ed36dd9bbaf9aaa9c9de", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4e01342ab018ed36dd9bbaf9aaa9c9de", new Class[]{String.class}, Void.TYPE);
        } else if (this.mCatMonitorService != null) {
            this.mCatMonitorService.addHost(str);
        }
    }
}
