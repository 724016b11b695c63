package unnamed;

/**
 * Process-wide environment of the page modules, reached through instance; holds their logger.
 */
public class AppEnv {
    public static final AppEnv instance = new AppEnv();

    private final AppEnvLogger logger = new AppEnvLogger();

    public AppEnvLogger getLogger() {
        return logger;
    }

    public AppEnvLogger logger() {
        return logger;
    }
}
