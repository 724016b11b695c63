package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;

/**
 * Shark Network status listener
 */
public interface NetMonitorListener {
    //when status changed ,it will callback
    void onStatusChanged(NetMonitorStatus status);
}
