package com.meituan.epassport.manage.network;

import unnamed.ManagerApiService;

/**
 * The account-management requests of the passport server, as the screens reach them: the shared
 * ManagerApiService, whose replies have passed the passport reply check.
 */
public class ManageApiClient {

    public static IManagerApi getInstance() {
        return ManagerApiService.getInstance();
    }

    public static IManagerApi getApi() {
        return getInstance();
    }

    public static IManagerApi getService() {
        return getInstance();
    }
}
