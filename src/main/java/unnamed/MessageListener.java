/*
 * Receives lists of TunnelRequest messages when they arrive, are removed or are updated.
 */
package unnamed;

import java.util.List;

public interface MessageListener {
    void onMessageReceived(List<TunnelRequest> list);

    void onMessagesRemoved(List<TunnelRequest> list);

    void onMessagesUpdated(List<TunnelRequest> list);
}
