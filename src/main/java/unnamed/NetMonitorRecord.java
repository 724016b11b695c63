/*
 * Base for network monitor records: it fixes a type, an optional status, a start time and a
 * network type when constructed. Both constructors always store type and status. They copy them
 * into monitorType and lastStatus only while MonitorConfig reports monitoring enabled; when
 * disabled, monitorType keeps its default 0 and lastStatus stays null. Each constructor finishes
 * by calling initTimes, which stamps the start time and network type from ClockUtil. The getters
 * only read these fields.
 */
package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NetMonitorRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals type when monitoring was enabled at construction, otherwise 0.
     */
    public int monitorType;
    public int netType;
    public long startTime;
    public NetMonitorStatus status;
    /**
     * Set to the constructor's status only when monitoring was enabled; records built with the
     * one-argument constructor leave it null.
     */
    public NetMonitorStatus lastStatus;
    public int type;

    public NetMonitorRecord(int type) {
        Object[] args = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = NetMonitorRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5868751)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5868751);
            return;
        }
        this.type = type;
        if (MonitorConfig.getInstance().isEnabled()) {
            this.monitorType = type;
        }
        initTimes();
    }

    /**
     * Runs last in both constructors, so startTime and netType reflect the moment the record
     * finished being built.
     */
    private void initTimes() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetMonitorRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10445043)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10445043);
            return;
        }
        this.startTime = ClockUtil.now();
        this.netType = ClockUtil.getNetType();
    }

    public NetMonitorRecord(int type, NetMonitorStatus netMonitorStatus) {
        Object[] args = {new Integer(type), netMonitorStatus};
        ChangeQuickRedirect changeQuickRedirect = NetMonitorRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5871371)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5871371);
            return;
        }
        this.type = type;
        this.status = netMonitorStatus;
        if (MonitorConfig.getInstance().isEnabled()) {
            this.monitorType = type;
            this.lastStatus = netMonitorStatus;
        }
        initTimes();
    }

    public NetMonitorStatus getStatus() {
        return this.status;
    }

    public NetMonitorStatus getLastStatus() {
        return this.lastStatus;
    }

    public int getNetType() {
        return this.netType;
    }

    public int getType() {
        return this.type;
    }

    public int getMonitorType() {
        return this.monitorType;
    }

    public long getStartTime() {
        return this.startTime;
    }
}
