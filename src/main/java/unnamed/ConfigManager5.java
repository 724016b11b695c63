package unnamed;

/**
 * The container's process-wide settings. Whether its NV network services answer from the mock
 * server follows the app's NV mock setting, which start-up sets from the debug switch
 * (NetworkGlobals).
 */
public class ConfigManager5 {

    private static final ConfigManager5 INSTANCE = new ConfigManager5();

    public static ConfigManager5 getInstance() {
        return INSTANCE;
    }

    public boolean isMockEnabled() {
        return NetworkGlobals.isInitialized();
    }
}
