/*
 * Subclass of BaseConnection that passes its config, socket address and TunnelConnection straight
 * to the superclass and adds no behaviour of its own.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;

public class TunnelConnection2 extends BaseConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4853573980770236203L);
    }

    public TunnelConnection2(ConnectionConfig config, SocketAddress addr, TunnelConnection connection) {
        super(config, addr, connection);
        // The superclass constructor has already run before the replacement check, so a dispatched
        // call acts on an object that BaseConnection has already set up.
        Object[] objArr = {config, addr, connection};
        ChangeQuickRedirect changeQuickRedirect = TunnelConnection2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7294423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7294423);
        }
    }
}
