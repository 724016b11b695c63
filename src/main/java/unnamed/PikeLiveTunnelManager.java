/*
 * Process-wide registry of live tunnel clients keyed by host, alongside a separate set of host
 * strings. createTunnel builds a RawClient, wraps it with its config and stores it under the host,
 * or returns the stored wrapper for a repeat host. obtainRawClient later looks that client up by
 * host, and removeTunnel drops it. Creation and lookup both depend on PikeCoreConfig.H0, and
 * creation is capped by PikeCoreConfig.G0 stored tunnels. The host set is guarded by this
 * instance's monitor, while the tunnel map is a ConcurrentHashMap, so lookups and removals run
 * without that lock.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.dianping.sdk.pike.service.RawClient;
import com.dianping.sdk.pike.service.live.PikeLiveException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PikeLiveTunnelManager {
    public Set<String> hostSet;
    public Map<String, LiveRawClientWrapper> tunnelServices;

    public PikeLiveTunnelManager() {
        hostSet = new HashSet<>();
        tunnelServices = new ConcurrentHashMap<>();
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call and only once, so
     * the instance is created lazily and exactly once.
     */
    private static class SingletonHolder {
        public static final PikeLiveTunnelManager instance = new PikeLiveTunnelManager();

        public static PikeLiveTunnelManager get() {
            return instance;
        }
    }

    public static PikeLiveTunnelManager getInstance() {
        return SingletonHolder.get();
    }

    public synchronized boolean containsHost(String host) {
        return hostSet.contains(host);
    }

    public synchronized void addHost(String host) {
        if (!StringUtils.isEmpty(host)) {
            hostSet.add(host);
        }
    }

    public synchronized void removeHost(String host) {
        if (!StringUtils.isEmpty(host)) {
            hostSet.remove(host);
        }
    }

    public RawClient obtainRawClient(@NonNull String host) {
        // With H0 off, callers get null, just as they do for an unknown host.
        if (!PikeCoreConfig.H0) {
            return null;
        }
        LiveRawClientWrapper wrapper = tunnelServices.get(host);
        RawClient rawClient = null;
        if (wrapper != null) {
            rawClient = wrapper.getRawClient();
        } else {
            PikeLogger.d("PikeLiveTunnelManager", "obtainRawClient is null: " + host);
            return null;
        }
        // b is called only when U0 is true and v0 is false; the client is returned either way.
        if (rawClient != null && rawClient.U0() && !rawClient.v0()) {
            rawClient.b();
        }
        return rawClient;
    }

    /**
     * Synchronized so that the existence check, the count check and the put form one step;
     * otherwise two calls for the same host could both build a client, or the cap could be passed.
     */
    public synchronized ChannelHandle createTunnel(Context context, ServerEndpoint config) throws PikeLiveException {
        if (config == null) {
            throw new PikeLiveException(10003, "tunnel config is null");
        }
        if (!PikeCoreConfig.H0) {
            PikeLogger.d("PikeLiveTunnelManager", "live multi-tunnel is not enable");
            throw new PikeLiveException(10001, "live multi-tunnel is not enable");
        }
        // A repeat host gets its stored wrapper before the cap is checked, so it succeeds even at
        // the limit.
        if (tunnelServices.containsKey(config.getHost()) && tunnelServices.get(config.getHost()) != null) {
            PikeLogger.d("PikeLiveTunnelManager", "live tunnel service is exist: " + config.getHost());
            return tunnelServices.get(config.getHost());
        }
        // Example: with G0 = 3 and three hosts stored, a fourth new host is reported and rejected
        // with code 10002.
        if (tunnelServices.size() >= PikeCoreConfig.G0) {
            PikeStatReporter.report("pike_live_conn_reach_max", 200, 0, 0, 0, "", config.getHost(), "");
            PikeLogger.d("PikeLiveTunnelManager", "create live tunnel failed, count reach max count: " + tunnelServices.size() + ", host: " + config.getHost());
            throw new PikeLiveException(10002, "pike live tunnel reach max count");
        }
        PikeLiveTunnelService listener = new PikeLiveTunnelService(context, config);
        String basePath = config.getBasePath();
        if (StringUtils.isEmpty(basePath)) {
            basePath = "pike-live";
        }
        RawClient rawClient = new RawClient(context, basePath, listener);
        LiveRawClientWrapper wrapper = new LiveRawClientWrapper(config, rawClient);
        // The stored wrapper is also the returned ChannelHandle, so later obtainRawClient calls
        // for this host reach this RawClient.
        tunnelServices.put(config.getHost(), wrapper);
        PikeLogger.d("PikeLiveTunnelManager", "create live tunnel service: " + config.getHost());
        return wrapper;
    }

    public void removeTunnel(final String host) {
        // Only the map entry is dropped, and hostSet is left as is.
        LiveRawClientWrapper wrapper = tunnelServices.remove(host);
        if (wrapper != null) {
            PikeLogger.d("PikeLiveTunnelManager", "remove tunnel service: " + host);
        }
    }
}
