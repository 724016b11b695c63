/*
 * QuicSocketConnection subclass that ties a HeartbeatManager to the connection's lifecycle. The
 * constructor creates the manager with this connection as its callback. onStart schedules the
 * heartbeat, onStop stops it and onClose cancels it, each after the superclass handler has run.
 * Reading the idle time also re-schedules the heartbeat, so each query of idleness restarts its
 * timing.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;

public class HeartbeatConnection extends QuicSocketConnection implements HeartbeatManager.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor with this connection as its HeartbeatManager.Callback.
     */
    public HeartbeatManager heartbeat;

    static {
        com.meituan.android.paladin.a.c(-822925420845669671L);
    }

    public HeartbeatConnection(ConnectionConfig connectionConfig, SocketAddress socketAddress) {
        super(connectionConfig, socketAddress);
        Object[] objArr = {connectionConfig, socketAddress};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7733170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7733170);
        } else {
            this.heartbeat = new HeartbeatManager(this);
        }
    }

    @Override
    public void onClose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2538234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2538234);
            return;
        }
        // The superclass close runs first, and the heartbeat is then cancelled so no further beats
        // are scheduled for a closed connection.
        super.onClose();
        this.heartbeat.cancel();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8457349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8457349);
            return;
        }
        // The heartbeat starts only after the superclass has started the connection.
        super.onStart();
        this.heartbeat.schedule();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14147615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14147615);
            return;
        }
        // Stopping follows the same order: superclass first, then the heartbeat.
        super.onStop();
        this.heartbeat.stop();
    }

    @Override
    public double getIdleSeconds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13844960)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13844960)).doubleValue();
        }
        // The superclass value is captured before schedule is called and returned unchanged. The
        // call to schedule is a side effect of every read.
        double idleSeconds = super.getIdleSeconds();
        this.heartbeat.schedule();
        return idleSeconds;
    }
}
