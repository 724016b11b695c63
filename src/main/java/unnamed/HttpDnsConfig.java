package unnamed;

/**
 * Where the static tunnel's HTTP DNS lookups write their log lines (see
 * StaticTunnelLogger.HttpDnsLogger).
 */
public interface HttpDnsConfig {
    void log(String message);
}
