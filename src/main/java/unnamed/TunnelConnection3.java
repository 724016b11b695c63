/*
 * A tunnel connection that drives a HeartbeatManager from its lifecycle: each override runs the
 * superclass step first, then calls start, refresh or reset on the manager, which receives this
 * connection as its callback.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.net.SocketAddress;

public class TunnelConnection3 extends BaseTunnelConnection implements HeartbeatManager.Callback {
    public HeartbeatManager connectionHelper;

    public TunnelConnection3(ConnectionConfig connectionConfig, SocketAddress socketAddress) {
        super(connectionConfig, socketAddress);
        this.connectionHelper = new HeartbeatManager(this);
    }

    @Override
    public void P() {
        super.P();
        connectionHelper.refresh();
    }

    @Override
    public void T() {
        super.T();
        connectionHelper.start();

    }

    @Override
    public void V() {
        super.V();
        connectionHelper.reset();
    }

    /**
     * The superclass result is captured before the refresh so it is returned unchanged.
     */
    @Override
    public double k0() {
        double res = super.k0();
        connectionHelper.refresh();
        return res;
    }

    public HeartbeatState getHelper() {
        return connectionHelper.getState();
    }
}
