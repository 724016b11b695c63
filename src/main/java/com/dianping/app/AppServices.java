package com.dianping.app;

import com.dianping.dataservice.cache.CacheService;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.locationservice.LocationProvider;
import com.meituan.android.merchant.appshell.AppShellGlobal;

import unnamed.DownloadBridge;
import unnamed.HttpService;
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

    /** The app's plain HTTP service (set at start by HttpServiceInit), or null before that. */
    public HttpService getHttpService() {
        return ServiceContext.getInstance().getComponent();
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

    /**
     * The executor that runs the app's API (mapi) requests.
     */
    public MApiService2 getRequestExecutor() {
        return getMApiService();
    }

    /** The cache of the app's request service, which logout clears; null when that service keeps none. */
    public CacheService sessionCache() {
        MApiService2 service = getMApiService();
        return service instanceof DefaultMApiService ? ((DefaultMApiService) service).cache() : null;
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

    /** The bridge the web pages use for downloads, login and events (ServiceContext's cacheProvider), or null. */
    public DownloadBridge getDownloadBridge() {
        return ServiceContext.getInstance().getCacheProvider();
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }
}
