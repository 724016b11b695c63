package unnamed;

/**
 * The HTTP settings the babel client's requests read when they are sent: connect and read timeouts
 * in milliseconds, shared by all requests of the process.
 */
public class ConfigCenter2 {
    private static final ConfigCenter2 INSTANCE = new ConfigCenter2();

    public volatile int connectTimeout = 30000;

    public volatile int readTimeout = 30000;

    public static ConfigCenter2 getInstance() {
        return INSTANCE;
    }
}
