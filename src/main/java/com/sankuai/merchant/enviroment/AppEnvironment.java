package com.sankuai.merchant.enviroment;

import android.content.Context;

import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.enviroment.service.ManagedService;
import com.sankuai.merchant.enviroment.service.ServiceRegistry;

/**
 * The app's environment as the older screens reach it: the application context, the device id,
 * the signed-in account and the services {@link ServiceRegistry} holds.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static Context getContext() {
        return unnamed.AppEnvironment.getContext();
    }

    public static String getUuid() {
        return unnamed.AppEnvironment.getUuid();
    }

    /** The signed-in account's service; null before the account service is set up. */
    public static AccountService getAccountService() {
        return Environment.getAccountService();
    }

    public static EnvironmentService getEnvironmentService() {
        return EnvironmentManager.getEnvironmentService();
    }

    /** The location service registered under "location", or null when there is none. */
    public static LocationService getLocationService() {
        ManagedService service = ServiceRegistry.lookup("location");
        return service instanceof LocationService ? (LocationService) service : null;
    }
}
