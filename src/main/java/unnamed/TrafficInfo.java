/*
 * Holds one request's traffic details, such as page, request id, URL, user agent and its
 * TrafficRecord, for metrics.
 */
package unnamed;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageName;
    public String requestId;
    public TrafficRecord trafficRecord;
    public String url;
    public String userAgent;
    static {
        com.meituan.android.paladin.a.c(8934612487267463637L);
    }

    /**
     * Starts at Integer.MAX_VALUE, so any real latency compared against it for a minimum is
     * smaller.
     */
    public int minLatency;
    public TrafficInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TrafficInfo.changeQuickRedirect;
        // When a patch handles construction, minLatency is not set here and keeps Java's default
        // of 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8895677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8895677);
        } else {
            this.minLatency = Integer.MAX_VALUE;
        }
    }
}
