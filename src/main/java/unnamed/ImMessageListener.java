/*
 * Four callbacks: message payloads for receive and refresh, strings for read and state sync.
 */
package unnamed;

import com.dianping.models.ImMessageData;

public interface ImMessageListener {
    void onReceive(ImMessageData message);

    void onRead(String eid);

    void onRefresh(ImMessageData message);

    void onStateSync(String action);
}
