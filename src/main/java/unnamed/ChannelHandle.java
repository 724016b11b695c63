package unnamed;

/**
 * A live tunnel handed out by PikeLiveTunnelManager.createTunnel: its server endpoint, a way to
 * start its service, and a way to tear it down for good.
 */
public interface ChannelHandle {
    /** Tears the tunnel down and removes it from the manager; it cannot be started again. */
    void destroy();

    /** Starts the tunnel's service again, unless the tunnel was destroyed. */
    void shutdown();

    ServerEndpoint getSession();
}
