package unnamed;

/** The config key of the shadow-rendered hierarchy's switch for reusing the nodes of recycled list items. */
public final class SRConfigHolder {
    private static final String CONFIG_KEY = "enableSRViewReuse";

    private SRConfigHolder() {
    }

    public static String getConfigKey() {
        return CONFIG_KEY;
    }
}
