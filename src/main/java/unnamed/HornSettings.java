package unnamed;

/** Network switches pushed from the Horn config by CronetConfigManager. */
public final class HornSettings {
    private static volatile boolean fixRedirectEnabled;
    private static volatile boolean mtStreamingEnabled;

    private HornSettings() {
    }

    public static void setFixRedirectEnabled(boolean enabled) {
        fixRedirectEnabled = enabled;
    }

    public static boolean isFixRedirectEnabled() {
        return fixRedirectEnabled;
    }

    public static void setMtStreamingEnabled(boolean enabled) {
        mtStreamingEnabled = enabled;
    }

    public static boolean isMtStreamingEnabled() {
        return mtStreamingEnabled;
    }
}
