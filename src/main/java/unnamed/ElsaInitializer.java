package unnamed;

/**
 * Switches of the metric upload channel: whether it is on, and whether it reports to the beta
 * (test) endpoint or the online one. The endpoints come from the system properties
 * "metrics.cat.endpoint" and "metrics.cat.beta.endpoint".
 */
public class ElsaInitializer {

    private static volatile boolean initialized;

    private static volatile boolean enabled;

    private static volatile boolean offline;

    private static volatile boolean betaUrl;

    /** Marks the channel set up, reporting to the beta endpoint when offline is set. */
    public static void init(boolean offline) {
        setOffline(offline);
        initialized = true;
    }

    public static void setEnabled(boolean enabled) {
        ElsaInitializer.enabled = enabled;
    }

    public static void setOffline(boolean offline) {
        ElsaInitializer.offline = offline;
    }

    public static void setIsBetaUrl(boolean betaUrl) {
        ElsaInitializer.betaUrl = betaUrl;
    }

    public static String getState() {
        return "initialized=" + initialized + " enabled=" + enabled + " offline=" + offline + " beta=" + betaUrl;
    }

    public static String getUrl() {
        if (betaUrl || offline) {
            return System.getProperty("metrics.cat.beta.endpoint", "http://localhost/api/metric/beta");
        }
        return System.getProperty("metrics.cat.endpoint", "http://localhost/api/metric");
    }
}
