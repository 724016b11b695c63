/*
 * Sends network page-view metrics through one monitor instance created on first use from
 * NVGlobal's context and app id. reportPv sends a record only once NVGlobal is initialized, stamps
 * it with the current time and swallows any exception. getMonitor keeps the instance in a volatile
 * field behind double-checked locking, so every caller shares it. The monitor turns each URL into
 * a command made of host plus path, dropping scheme, port and query; a URL with host h and path /p
 * gives h/p.
 */
package unnamed;

import com.dianping.nvnetwork.NVGlobal;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.MalformedURLException;
import java.net.URL;

public class MonitorReporter {
    public static volatile MonitorReporter6 monitor;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7204540572684777924L);
    }

    private static String extractHostPath(String urlString) {
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{urlString}, null, changeQuickRedirect, 2119105)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlString}, null, changeQuickRedirect, 2119105);
        }
        try {
            URL url = new URL(urlString);
            return url.getHost() + url.getPath();
        } catch (MalformedURLException e) {
            // A malformed URL gives an empty command instead of an exception.
            return "";
        }
    }

    public static void reportPv(String command, int code, int responseTime, JsonObject jsonObject, int sampleRate) {
        Object[] args = {command, new Integer(code), new Integer(responseTime), jsonObject, new Integer(sampleRate)};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5694606)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5694606);
            return;
        }
        try {
            if (NVGlobal.isInit()) {
                long currentTimeMillis = System.currentTimeMillis();
                // extra is the JSON text of the given object, or null when no object was passed.
                String extra = jsonObject != null ? jsonObject.toString() : null;
                // If getMonitor() returned null, the exception this raises is caught below and the
                // record is dropped without notice.
                getMonitor().pv4(currentTimeMillis, command, 0, 8, code, 10, 10, responseTime, null, extra, sampleRate);
            }
        } catch (Exception e) {
        }
    }

    public static MonitorReporter6 getMonitor() {
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3327182)) {
            return (MonitorReporter6) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3327182);
        }
        try {
            // The unlocked check skips the lock once the monitor exists; the second check inside
            // the lock keeps two threads from both creating one.
            if (monitor == null) {
                synchronized (MonitorReporter.class) {
                    if (monitor == null) {
                        monitor = new com.dianping.monitor.impl.a(NVGlobal.context(), NVGlobal.appId()) {
                            @Override
                            public String getCommand(String url) {
                                return MonitorReporter.buildCommand(url);
                            }

                            @Override
                            protected String getUnionid() {
                                return NVGlobal.unionid();
                            }
                        };
                    }
                }
            }
            return monitor;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive null when creation fails; since the field stays null, the next call
            // tries again.
            return null;
        }
    }

    public static String buildCommand(String url) {
        // Used by the monitor's getCommand, so every reported URL is reduced to host plus path.
        return extractHostPath(url);
    }
}
