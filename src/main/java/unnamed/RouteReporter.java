package unnamed;

import com.dianping.nvnetwork.Request;

/**
 * Notes on a request why the shark router chose its channel: a reason code ("1" body too large for
 * the tunnel, "2" path on the HTTP suffix list, "3" CIP unavailable, "4" HTTP by process or type,
 * "5" HTTP-only host, "6"-"8" CIP refused, "9" other type, "10" body too large for QUIC) and the
 * special route that matched, if any. They go out with the request's performance report.
 */
public class RouteReporter {

    public static void report(Request request, String reason, String hit) {
        if (request == null) {
            return;
        }
        request.getPerfExtraMap().put("routeReason", reason);
        if (hit != null) {
            request.getPerfExtraMap().put("routeHit", hit);
        }
    }
}
