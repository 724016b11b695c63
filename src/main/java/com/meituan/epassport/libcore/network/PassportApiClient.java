package com.meituan.epassport.libcore.network;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.network.RestfulApiModule;

/**
 * The passport login API: the one the SDK was given (EPassportSDK.mEPassportApi), or else one made
 * once the way the SDK's RestfulApiModule makes it.
 */
public class PassportApiClient {
    private static volatile EPassportApi api;

    public static EPassportApi getInstance() {
        EPassportApi injected = EPassportSDK.getInstance().mEPassportApi;
        if (injected != null) {
            return injected;
        }
        if (api == null) {
            synchronized (PassportApiClient.class) {
                if (api == null) {
                    RestfulApiModule module = new RestfulApiModule();
                    api = module.provideAccApiService(module.provideRestAdapter(
                            module.provideOkHttpClient(AppContextHolder.get())));
                }
            }
        }
        return api;
    }
}
