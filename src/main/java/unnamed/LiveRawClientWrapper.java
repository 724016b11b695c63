/*
 * Wraps a ServerEndpoint and its RawClient as a ChannelHandle and tracks whether it has been
 * destroyed. destroy forwards to the client, sets the flag, then removes the tunnel keyed by the
 * endpoint's host from the PikeLiveTunnelManager singleton. shutdown forwards to the client only
 * while the flag is unset.
 */
package unnamed;

import com.dianping.sdk.pike.service.RawClient;

/**
 * 封装了 RawClient，destroy 之后不能再 startService
 */
public class LiveRawClientWrapper implements ChannelHandle {

    public ServerEndpoint tunnelService;
    public RawClient rawClient;
    /**
     * Volatile, so a destroy on one thread is visible to a later shutdown on another.
     */
    public volatile boolean destroyed;

    public LiveRawClientWrapper(ServerEndpoint tunnelService, RawClient rawClient) {
        this.tunnelService = tunnelService;
        this.rawClient = rawClient;
        this.destroyed = false;
    }

    @Override
    public void destroy() {
        String host = tunnelService.getHost();
        PikeLogger.d("LiveRawClientWrapper","destroy live tunnel service: " + host);
        rawClient.p0();
        destroyed = true;
        PikeLiveTunnelManager.getInstance().removeTunnel(host);
    }

    @Override
    public void shutdown() {
        if (!destroyed) {
            rawClient.t1();
        } else {
            PikeLogger.d("LiveRawClientWrapper","startService failed, tunnel service is destroyed");
        }
    }

    public RawClient getRawClient() {
        return rawClient;
    }

    @Override
    public ServerEndpoint getSession() {
        return tunnelService;
    }

}
