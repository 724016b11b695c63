package com.meituan.epassport.base;

import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

/**
 * The passport login API handed to the presenters of the login, sign-up and account screens (see
 * PassportApiClient).
 */
public class ApiProvider {

    public static EPassportApi getApi() {
        return PassportApiClient.getInstance();
    }

    public static EPassportApi getService() {
        return getApi();
    }

    public static EPassportApi provideApi() {
        return getApi();
    }
}
