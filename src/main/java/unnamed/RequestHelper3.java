/*
 * Ignores null requests. Otherwise it replaces the request's URL with the value returned for it,
 * and sets zip to 1 or 0 only if no zip was set.
 */
package unnamed;

import com.dianping.nvnetwork.Request;

public class RequestHelper3 {
    public static void prepareRequest(Request req) {
        if (req == null) {
            return;
        }
        req._internalUpdateUrl(com.dianping.nvnetwork.e.T1().Q(req.url()));
        if (!req.isZipSet()) {
            req._internalUpdateZip(com.dianping.nvnetwork.e.T1().S1() ? 1 : 0);
        }
    }
}
