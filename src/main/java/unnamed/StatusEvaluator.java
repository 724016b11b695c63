package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;

/**
 * Joins the latest long-link (NetQualityInfo) and short-link (NetTimingRecord) evaluations into
 * one network quality: the worse known status of the two wins. A network change (a NetworkInfo2)
 * starts over from the status it brings.
 */
public class StatusEvaluator {
    private static final StatusEvaluator INSTANCE = new StatusEvaluator();

    private NetQualityInfo longLink;
    private NetTimingRecord shortLink;

    public static StatusEvaluator getInstance() {
        return INSTANCE;
    }

    public synchronized NetworkInfo2 evaluate(NetMonitorRecord record) {
        if (record instanceof NetworkInfo2) {
            longLink = null;
            shortLink = null;
            return (NetworkInfo2) record;
        }
        if (record instanceof NetQualityInfo) {
            longLink = (NetQualityInfo) record;
        } else if (record instanceof NetTimingRecord) {
            shortLink = (NetTimingRecord) record;
        }
        NetMonitorStatus status = worse(longLink == null ? null : longLink.getStatus(),
                shortLink == null ? null : shortLink.totalStatus);
        NetMonitorStatus v2 = worse(longLink == null ? null : longLink.statusV2,
                shortLink == null ? null : shortLink.ttfbStatus);
        NetworkInfo2 info = new NetworkInfo2(record == null ? 0 : record.getType(), status);
        info.v2Status = v2;
        if (longLink != null) {
            info.longLinkValue = longLink.requestAverage;
            info.tcpRtt = longLink.getTcpRtt();
            info.httpRtt = longLink.getHttpRtt();
            info.throughput = longLink.getThroughput();
        }
        if (shortLink != null) {
            info.shortLinkValue = shortLink.elapsedTime;
        }
        return info;
    }

    /** The worse of two statuses; an unknown or missing one gives way to the other. */
    private static NetMonitorStatus worse(NetMonitorStatus a, NetMonitorStatus b) {
        if (a == null || a == NetMonitorStatus.UNKNOWN) {
            return b == null ? NetMonitorStatus.UNKNOWN : b;
        }
        if (b == null || b == NetMonitorStatus.UNKNOWN) {
            return a;
        }
        return a.getType() <= b.getType() ? a : b;
    }
}
