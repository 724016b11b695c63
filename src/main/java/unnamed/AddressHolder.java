/*
 * Contract for holding a list of socket addresses and sessions of type T, which can be replaced,
 * added to or cleared.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.List;

public interface AddressHolder<T extends Connection2> {
    List<Endpoint> getSessions();

    List<SocketAddress> getAddresses();

    void setAddresses(List<SocketAddress> list);

    void addSession(T chanEndpoint);

    void clear();
}
