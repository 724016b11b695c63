/*
 * Supplies the server address list for one live connection service and tracks which IPs are in
 * use. The constructor creates a PIKE_LIVE tunnel through TunnelManager, schedules a refresh of it
 * and registers itself as IP-table listener on b_3. b() reads PIKE_LIVE endpoints from that
 * tunnel, turns them into socket addresses and drops hosts that the shared PikeLiveTunnelManager
 * already records. The connection callbacks keep that registry current: n adds a host on success,
 * while h and l remove it on failure or close, so other instances avoid IPs that are in use. e and
 * o report false whenever PikeCoreConfig.g0 is not positive.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.nvlbservice.TunnelType;
import com.dianping.sdk.pike.PikeCoreConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PikeLiveTunnelService extends com.dianping.sdk.pike.service.b
        implements com.dianping.sdk.pike.service.c.d_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG;

    /**
     * Shared by all instances and atomic, so concurrent constructions get distinct name suffixes:
     * the first instance uses pike_live1, the next pike_live2.
     */
    public static final AtomicInteger instanceCounter;

    public ServerEndpoint config;

    public TunnelService tunnel;

    static {
        com.meituan.android.paladin.a.c(-3788653825604484147L);
        TAG = "PikeLiveTunnelService";
        instanceCounter = new AtomicInteger(0);
    }

    public PikeLiveTunnelService(Context context, ServerEndpoint config) {
        // This runs before the PatchProxy check, so the counter advances and the super constructor
        // runs even when the rest of the constructor is redirected.
        super(context, TAG + "/" + config.getBasePath(), PikeCoreConfig.B().S("pike_live" + instanceCounter.incrementAndGet()));

        Object[] objArr = {context, config};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3081960)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3081960);
            return;
        }
        // config is assigned before the tunnel is created because the TaskConfig's getName reads
        // it through getConfig.
        this.config = config;
        tunnel = TunnelManager.createTunnel(TunnelType.PIKE_LIVE, new TaskConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int getType() {
                // Uses the same PikeCoreConfig.y times 1000 product that refreshConnection passes
                // to removeTunnel.
                return PikeCoreConfig.y * 1_000; // 单位ms
            }

            @Override
            public String getName() {
                return getConfig(PikeLiveTunnelService.this).getHost();
            }
        });
        refreshConnection();
        b_3.setIPTableListener(this);
    }

    @Override
    public List<SocketAddress> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4427597)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4427597);
        }
        // A missing or closed b_3 yields null rather than an empty list, so callers must handle
        // null.
        if (b_3 == null || b_3.isClosed()) {
            return null;
        }
        List<ProxyEndpoint> proxyEndpoints = fetchAddresses(tunnel);
        List<SocketAddress> socketAddresses = PikeNetUtils.toSocketAddresses(proxyEndpoints);
        PikeLogger.debug(TAG, "live addresses: " + socketAddresses);
        // The original size is captured so removals don't change the threshold used below.
        final int size = socketAddresses.size();
        int duplicateCount = 0;
        for (Iterator<SocketAddress> iterator = socketAddresses.iterator(); iterator.hasNext(); ) {
            SocketAddress socketAddress = iterator.next();
            String hostAddress = ((InetSocketAddress) socketAddress).getAddress().getHostAddress();
            if (PikeLiveTunnelManager.getInstance().containsHost(hostAddress)) {
                duplicateCount++;
                // 移除已在使用中的重复IP，仅当剩余地址足够时才移除
                if (size - duplicateCount > 1) {
                    PikeLogger.debug(TAG, "remove duplicate ip: " + hostAddress + ", host:" + config.getHost());
                    iterator.remove();
                }
            }
        }
        // Because removals stop at two entries, this fallback applies only when the tunnel
        // returned no addresses.
        if (socketAddresses.isEmpty()) {
            socketAddresses.addAll(PikeNetUtils.getDefaultAddresses());
            PikeLogger.debug(TAG, "use default ip list, addresses:" + socketAddresses);
        }
        return socketAddresses;
    }

    @Override
    public boolean e() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        // True only when g0 is positive and i exceeds it; for example, with g0=3, an i of 4 gives
        // true and an i of 3 gives false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8980091) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8980091)).booleanValue() : PikeCoreConfig.g0 > 0 && i.get() > PikeCoreConfig.g0;
    }

    @Override
    public void h(PikeConnection connection, Throwable throwable) {
        Object[] objArr = {connection, throwable};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16361581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16361581);
            return;
        }
        try {
            // Null connections or addresses are skipped, and any exception from the lookup is
            // printed, not thrown, so the callback never fails its caller.
            if (connection != null) {
                SocketAddress socketAddress = connection.getAddress();
                if (socketAddress != null && ((InetSocketAddress) socketAddress).getAddress() != null) {
                    String hostAddress = ((InetSocketAddress) socketAddress).getAddress().getHostAddress();
                    PikeLogger.info(TAG, "connect failed, remove ip: " + hostAddress);
                    PikeLiveTunnelManager.getInstance().removeHost(hostAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void l(PikeConnection connection) {
        Object[] objArr = {connection};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 65902)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 65902);
            return;
        }
        try {
            if (connection != null) {
                SocketAddress socketAddress = connection.getAddress();
                if (socketAddress != null && ((InetSocketAddress) socketAddress).getAddress() != null) {
                    String hostAddress = ((InetSocketAddress) socketAddress).getAddress().getHostAddress();
                    PikeLogger.info(TAG, "connect closed, remove ip: " + hostAddress);
                    // Same removal as the failure callback, so a closed connection's IP becomes
                    // available to other instances.
                    PikeLiveTunnelManager.getInstance().removeHost(hostAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void n(PikeConnection connection) {
        Object[] objArr = {connection};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12337992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12337992);
            return;
        }
        try {
            // There is no null check on connection here, so a null connection or an unresolved
            // address throws inside the try and is only printed.
            SocketAddress socketAddress = connection.getAddress();
            if (socketAddress != null) {
                String hostAddress = ((InetSocketAddress) socketAddress).getAddress().getHostAddress();
                PikeLogger.info(TAG, "connect success, add ip: " + hostAddress);
                // Recording the host lets b() in other instances treat this IP as a duplicate.
                PikeLiveTunnelManager.getInstance().addHost(hostAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the anonymous TaskConfig to read this instance's config.
     */
    public static ServerEndpoint getConfig(PikeLiveTunnelService service) {
        return service.config;
    }

    public static TunnelService getTunnel(PikeLiveTunnelService service) {
        return service.tunnel;
    }

    private List<ProxyEndpoint> fetchAddresses(@NonNull TunnelService tunnelService) {
        Object[] objArr = {tunnelService};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8775716)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8775716);
        }
        // Returns only the tunnel entries of type PIKE_LIVE.
        return tunnelService.getTunnels(TunnelType.PIKE_LIVE);
    }

    private void refreshConnection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10140013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10140013);
            return;
        }
        // The work runs later on DelayedTaskRunner2, so run rechecks tunnel for null when it
        // actually executes.
        DelayedTaskRunner2.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (tunnel != null) {
                    tunnel.removeTunnel(PikeCoreConfig.y * 1000);
                }
            }
        });
    }

    @Override
    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8609164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8609164);
            return;
        }
        // Only detaches the dispatcher listener; the tunnel and any hosts registered with
        // PikeLiveTunnelManager are left as they are.
        b_3.getDispatcher().setListener(null);
    }

    @Override
    public void i() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13923803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13923803);
        } else {
            // Schedules the same tunnel refresh the constructor performs.
            refreshConnection();
        }
    }

    @Override
    public boolean o() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeLiveTunnelService.changeQuickRedirect;
        // True only when g0 is positive and ConnectivityUtils reports a connection for the context
        // from PikeCoreConfig.z().
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6033372) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6033372)).booleanValue() : PikeCoreConfig.g0 > 0 && ConnectivityUtils.isConnected(PikeCoreConfig.z());
    }
}
