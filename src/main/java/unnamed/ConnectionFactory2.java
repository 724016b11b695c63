/*
 * Factory contract for creating typed connections from a config and socket address. It has a hook
 * that is called with a connection once it is connected, and a callback type that receives a
 * factory.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.net.SocketAddress;

public interface ConnectionFactory2<C extends Connection2> {

    interface FactoryCallback<C extends Connection2> {
        void onFactory(ConnectionFactory2<C> factory);
    }

    void onConnected(C connection);

    /**
     * create new connection
     *
     * @param socketAddress socket
     * @return Connection
     */
    C createConnection(ConnectionConfig config, SocketAddress socketAddress);
}
