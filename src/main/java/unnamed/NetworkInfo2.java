package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;

/**
 * One evaluated network quality: the status (and the V2 status), the long-link and short-link
 * round trips it rests on (ms), and the throughput, TCP and HTTP round trips behind them.
 */
public class NetworkInfo2 extends NetMonitorRecord {
    public volatile NetMonitorStatus v2Status;
    public double longLinkValue;
    public double shortLinkValue;
    public double throughput;
    public double tcpRtt;
    public double httpRtt;

    public NetworkInfo2(int type, NetMonitorStatus status) {
        super(type, status);
        this.v2Status = status;
    }

    public NetMonitorStatus getV2Status() {
        return v2Status;
    }

    /** The HTTP round trip (ms). */
    public double h() {
        return httpRtt;
    }

    /** The throughput. */
    public double j() {
        return throughput;
    }

    /** The TCP round trip (ms). */
    public double k() {
        return tcpRtt;
    }

    @Override
    public String toString() {
        return "source = " + getType() + ", status = " + getStatus() + ", v2Status = " + v2Status + ", longLink = "
                + longLinkValue + ", shortLink = " + shortLinkValue + ", tcpRtt = " + tcpRtt + ", httpRtt = " + httpRtt;
    }
}
