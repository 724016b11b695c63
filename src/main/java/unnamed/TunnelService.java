/*
 * Contract for managing proxy tunnels: listing them by TunnelType, enabling or removing one by id,
 * taking a SyncExecutor as configuration and notifying listeners of availability changes.
 */
package unnamed;

import com.dianping.nvlbservice.TunnelType;

import java.util.List;

public interface TunnelService {
    void addListener(TunnelListener tunnelListener);

    List<ProxyEndpoint> getTunnels(TunnelType tunnelType);

    void removeListener(TunnelListener tunnelListener);

    void removeTunnel(long tunnelId);

    void setConfig(SyncExecutor syncExecutor);

    void setTunnelState(long tunnelId, boolean enabled);

    interface TunnelListener {
        void onStateChanged(boolean available);
    }
}
