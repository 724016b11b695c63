/*
 * Pairs a socket address with a separate port number. The string constructor builds an
 * InetSocketAddress from hostname and hostPort and delegates to the address constructor, which
 * stores both fields.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class ProxyEndpoint {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SocketAddress address;
    /**
     * Held apart from the address's own port; the string constructor takes the two as separate
     * arguments, so they can differ.
     */
    public int port;

    static {
        Paladin.record(-72813902377129657L);
    }

    public ProxyEndpoint(String hostname, int hostPort, final int port) {
        // InetSocketAddress attempts to resolve the hostname here and throws
        // IllegalArgumentException for a null hostname or a hostPort outside 0 to 65535. The patch
        // check below runs after the fields are already set.
        this(new InetSocketAddress(hostname, hostPort), port);
        Object[] objArr = {hostname, new Integer(hostPort), new Integer(port)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7916441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7916441);
        }
    }

    public ProxyEndpoint(SocketAddress address, int port) {
        Object[] objArr = {address, new Integer(port)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4996864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4996864);
            return;
        }
        this.address = address;
        this.port = port;
    }

    public SocketAddress getAddress() {
        return this.address;
    }

    public int getPort() {
        return this.port;
    }
}
