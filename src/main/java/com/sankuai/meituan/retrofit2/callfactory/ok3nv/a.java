package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.dianping.nvnetwork.NVNetworkService;

import okhttp3.OkHttpClient;
import unnamed.NetworkFactory;

/**
 * The call factory under the short names part of the callers use: OkHttp or the NV network
 * service, switched with {@link #b(boolean)} (it starts on OkHttp).
 */
public class a extends NetworkFactory implements com.sankuai.meituan.retrofit2.raw.a.a_2 {

    public a(OkHttpClient okHttpClient, NVNetworkService nvNetworkService) {
        super(okHttpClient, nvNetworkService);
    }

    public static a a(OkHttpClient okHttpClient, NVNetworkService nvNetworkService) {
        return new a(okHttpClient, nvNetworkService);
    }

    /** Whether requests go over the NV network service, as {@link #setUseNvNetwork}. */
    public void b(boolean useNvNetwork) {
        setUseNvNetwork(useNvNetwork);
    }
}
