package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.net.URI;

/**
 * 协议具体到 host + 路径
 */
public class UriDetailTrafficTrace extends com.meituan.metrics.traffic.trace.DetailTrace {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1363460223772275617L);
    }

    /**
     * Static, so each construction overwrites it for every instance; it also serves as the log tag
     * and is passed to TrafficTraceUtils.createURI.
     */
    public static String traceName;

    public UriDetailTrafficTrace() {
        super("URIDetail", "uri");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8332200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8332200);
            return;
        }
        traceName = "URIDetailTrafficTrace_" + ProcessUtils.getCurrentProcessName();
    }

    @Override
    public void handleRecord(com.meituan.metrics.traffic.TrafficRecord trafficRecord, int stage) {
        Object[] objArr = {trafficRecord, new Integer(stage)};
        ChangeQuickRedirect changeQuickRedirect = UriDetailTrafficTrace.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 251904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 251904);
        } else if (!isEnabled()) {
        } else {
            // Reached only when no patch is installed and isEnabled is true.
            if (stage == 1000) {
                String url = trafficRecord.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // When createURI returns null the record is dropped; the key fallback below is
                    // not tried.
                    URI createURI = TrafficTraceUtils.createURI(url, traceName);
                    if (createURI != null) {
                        // Query and fragment are left out, so URLs ending ?a=1 and ?a=2 on the
                        // same scheme, host and path add to one entry.
                        recordDetail(new StringBuilder(createURI.getScheme()).append("://").append(createURI.getHost()).append(createURI.getPath()).toString(), trafficRecord);
                        XLog.d(traceName, "onTrafficIntercepted getName:", getName(), "，record:", trafficRecord);
                        return;
                    }
                    return;
                }
                String key = trafficRecord.getKey();
                XLog.d(traceName, "onTrafficIntercepted getName:", getName(), "，record:", trafficRecord);
                if (!TextUtils.isEmpty(key)) {
                    recordDetail(key, trafficRecord);
                }
            }
        }
    }
}
