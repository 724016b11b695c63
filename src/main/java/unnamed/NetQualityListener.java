package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;

/**
 * Told of each new network quality (the V2 evaluation) that NetStatusMonitor receives.
 */
public interface NetQualityListener {
    void onStatusChanged(NetMonitorStatus quality);
}
