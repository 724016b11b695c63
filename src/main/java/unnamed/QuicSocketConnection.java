/*
 * SocketConnection variant that runs over the socket from MQuicManager.quicSocket(). It is built
 * with the ConnectionConfig returned by copyConfig, not the one passed in. After construction it
 * calls setFlagEnabled(false) unless PatchProxy handles the constructor.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mquic.MQuicManager;

import java.net.SocketAddress;

public class QuicSocketConnection extends SocketConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7728468363470547244L);
    }

    public QuicSocketConnection(ConnectionConfig connectionConfig, SocketAddress socketAddress) {
        // copyConfig must be static because it runs as a super argument, before the instance
        // exists.
        super(copyConfig(connectionConfig), socketAddress,
                MQuicManager.quicSocket());
        if (PatchProxy.isSupport(new Object[]{connectionConfig, socketAddress}, this,
                changeQuickRedirect, 7354264)) {
            PatchProxy.accessDispatch(new Object[]{connectionConfig, socketAddress}, this,
                    changeQuickRedirect, 7354264);
        } else {
            // This runs only when no patch handles the constructor; the patched path skips the
            // call.
            this.setFlagEnabled(false);
        }
    }

    private static ConnectionConfig copyConfig(ConnectionConfig connectionConfig) {
        if (PatchProxy.isSupport(new Object[]{connectionConfig}, null, changeQuickRedirect,
                15291302)) {
            return (ConnectionConfig) PatchProxy.accessDispatch(new Object[]{connectionConfig},
                    null, changeQuickRedirect, 15291302);
        }
        ConnectionConfig copy = connectionConfig.Z().D();
        copy.b(connectionConfig.a());
        return copy;
    }
}
