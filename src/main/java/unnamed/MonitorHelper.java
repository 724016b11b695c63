/*
 * Reports network request metrics through one lazily built, process-wide monitor reporter.
 * getMonitor creates that reporter once using double-checked locking. It wires the reporter's
 * command key to the host plus path of a URL and its union id to NVGlobal. reportPv sends one pv4
 * record only after NVGlobal is initialized. It swallows every exception, so a reporting failure
 * never reaches the caller.
 */
package unnamed;

import com.dianping.nvnetwork.NVGlobal;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.MalformedURLException;
import java.net.URL;

public class MonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3626447824992962337L);
    }

    /**
     * Must stay volatile for the double-checked locking in getMonitor, so other threads never see
     * a partly built reporter.
     */
    public static volatile MonitorReporter6 monitor = null;


    public static String toCommandKey(String url) {
        return hostAndPath(url);
    }

    private static String hostAndPath(String url) {
        ChangeQuickRedirect changeQuickRedirect = MonitorHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 12754424)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 12754424);
        }
        String hostpath;
        try {
            URL u = new URL(url);
            StringBuilder hostPath = new StringBuilder(u.getHost());
            hostPath.append(u.getPath());
            hostpath = hostPath.toString();
        } catch (MalformedURLException e) {
            hostpath = "";
        }
        return hostpath;
    }

    public static void reportPv(String api, int statusCode, int time, JsonObject trackingData, int netErrno) {
        Object[] objArr = {api, new Integer(statusCode), new Integer(time), trackingData, new Integer(netErrno)};
        ChangeQuickRedirect changeQuickRedirect = MonitorHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6913567)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6913567);
            return;
        }
        // If getMonitor returned null after a construction failure, the pv4 call throws and is
        // caught here like any other error.
        try {
            // The reporter is built from NVGlobal's context and app id, so nothing is sent before
            // NVGlobal is initialized.
            if (NVGlobal.isInit()) {
                String trackingID = null;
                // A null trackingData sends null as the extra info; otherwise its JSON text is
                // sent.
                if (trackingData != null) {
                    trackingID = trackingData.toString();
                }
                getMonitor().pv4(System.currentTimeMillis(), // 请求时间
                        api, // commandName
                        0,
                        0x08,
                        statusCode, // 状态码
                        10,
                        10,
                        time, // 网络耗时
                        null,
                        trackingID, // 扩展信息（json字符串）
                        netErrno);
            }
        } catch (Exception e) {
        }
    }

    public static MonitorReporter6 getMonitor() {
        ChangeQuickRedirect changeQuickRedirect = MonitorHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5034560)) {
            return (MonitorReporter6) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5034560);
        }
        // If construction throws, the stack trace is printed and null is returned; monitor stays
        // null, so the next call tries again.
        try {
            if (monitor == null) {
                synchronized (MonitorHelper.class) {
                    if (monitor == null) {
                        monitor = new com.dianping.monitor.impl.a(NVGlobal.context(), NVGlobal.appId()) {
                            @Override
                            public String getCommand(String url) {
                                // Uses the same host-plus-path key as toCommandKey, so reported
                                // command names match.
                                return toCommandKey(url);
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
        }
        return null;

    }

}
