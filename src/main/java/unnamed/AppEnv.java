package unnamed;

/**
 * Process-wide environment of the page modules, reached through instance; holds their logger and the registry their page records report to.
 */
public class AppEnv {
    public static final AppEnv instance = new AppEnv();

    private final AppEnvLogger logger = new AppEnvLogger();

    /** Where page records report to; null until a module installs one. */
    public static volatile ObservableCallbacks observerRegistry;

    public static ObservableCallbacks getObserverRegistry() {
        return observerRegistry;
    }

    public AppEnvLogger getLogger() {
        return logger;
    }

    public AppEnvLogger logger() {
        return logger;
    }
}
