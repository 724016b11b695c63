package com.sankuai.merchant.enviroment;

/**
 * The screens' entry to the app environment that MerchantEnv keeps.
 */
public final class EnvironmentManager {
    private EnvironmentManager() {
    }

    /** The application's context. */
    public static android.content.Context getContext() {
        return MerchantEnv.getAppContext();
    }

    /**
     * The monitor hears every later foreground/background switch. It is held weakly, so the caller
     * keeps it. Does nothing before MerchantEnv.init has run.
     */
    public static void addSwitchMonitor(SwitchMonitor monitor) {
        if (monitor != null) {
            MerchantEnv.addForegroundListener(monitor);
        }
    }

    /** The signed-in account's service; null before the account service is set up. */
    public static com.sankuai.merchant.enviroment.service.EnvironmentService getEnvironmentService() {
        unnamed.UserAccount account = unnamed.AppEnvironment.getUserAccount();
        return account == null ? null : new com.sankuai.merchant.enviroment.service.EnvironmentService(account);
    }

    /** The app's location service (registered as "location"); null before it is registered. */
    public static com.sankuai.merchant.enviroment.service.LocationService getLocationService() {
        return AppEnvironment.getLocationService();
    }
}
