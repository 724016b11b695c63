/*
 * Receives a batch of TunnelRequest messages through onMessageReceived.
 */
package unnamed;

import java.util.List;

public interface MessageListener2 {
    void onMessageReceived(List<TunnelRequest> list);
}
