/*
 * Opens a connection that is a TlsConnection with no added behavior, passing config, address and
 * listener straight to the TlsConnection constructor.
 */
package com.dianping.nvbinarytunnel;

import com.dianping.nvtlstunnel.TlsConnection;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.ConnectionListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;

public class BinaryTunnelConnection extends TlsConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("e839824b20e5e609549d266529f96edc");
    }

    public BinaryTunnelConnection(ConnectionConfig config, SocketAddress address, ConnectionListener listener) {
        super(config, address, listener);
        // This check runs only after super has finished, so any dispatched replacement sees a
        // fully built TlsConnection; with no redirect, the constructor does nothing more.
        if (PatchProxy.isSupport(new Object[]{config, address, listener}, this,
                changeQuickRedirect, 7294423)) {
            PatchProxy.accessDispatch(new Object[]{config, address, listener}, this,
                    changeQuickRedirect, 7294423);
            return;
        }
    }
}
