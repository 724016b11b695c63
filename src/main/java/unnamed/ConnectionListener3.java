/*
 * Callbacks for a connection opening, for its channel events and for changes to its address list.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.List;

public interface ConnectionListener3<C extends Connection2> {
  public void onConnect(C conn);

  public void onEvent(ChannelEvent event);

  public void updateAddresses(List<SocketAddress> addresses);
}
