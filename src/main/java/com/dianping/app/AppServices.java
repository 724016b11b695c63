package com.dianping.app;

import com.dianping.locationservice.LocationProvider;
import com.meituan.android.merchant.appshell.AppShellGlobal;

import unnamed.MApiService2;
import unnamed.MerchantAccount;

/**
 * The services the Dianping merchant pages ask of the app: the request service, the signed-in
 * account and its status, and the location provider the app installed (null while none is installed).
 */
public final class AppServices {

    private static final AppServices INSTANCE = new AppServices();

    private volatile LocationProvider locationProvider;

    private AppServices() {
    }

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public static AppServices instance() {
        return INSTANCE;
    }

    public MApiService2 getMApiService() {
        return AppShellGlobal.getApiService();
    }

    public MApiService2 getApiService() {
        return getMApiService();
    }

    public MApiService2 mapiService() {
        return getMApiService();
    }

    public MerchantAccount getAccount() {
        return MerchantAccount.getInstance(AppShellGlobal.getContext());
    }

    public MerchantAccount getAccountInfo() {
        return getAccount();
    }

    public MerchantAccount getAccountService() {
        return getAccount();
    }

    public MerchantAccount accountService() {
        return getAccount();
    }

    /** The signed-in account's status, refreshed when the app hears it changed. */
    public AccountStatus accountStatus() {
        return new AccountStatus(getAccount());
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }
}
