package unnamed;

/**
 * Told, for a host reached through a shark tunnel, how long the first response packet took (ms).
 */
public interface TunnelListener {
    void onFirstPackage(String host, long earliestPkgRespTime);
}
