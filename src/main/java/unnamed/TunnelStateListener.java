package unnamed;

/**
 * Told when the Pike tunnel of a business becomes ready or stops being ready.
 */
public interface TunnelStateListener {
    void onTunnelNotReady();

    void onTunnelReady();
}
