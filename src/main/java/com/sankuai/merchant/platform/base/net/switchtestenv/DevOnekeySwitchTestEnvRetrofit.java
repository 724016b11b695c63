/*
 * Declares a private Retrofit-style service with two GET requests relative to a base URL, both
 * answered with untyped Map bodies.
 */
package com.sankuai.merchant.platform.base.net.switchtestenv;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

public class DevOnekeySwitchTestEnvRetrofit {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(166387995564023534L);
    }

    private interface DevOnekeySwitchTestEnvService {
        @GET("api/env/list")
        Call<Map> getDevOnekeySwitchTestEnvList();

        /**
         * The int becomes a query parameter, so envId 3 requests api/env/get?envId=3.
         */
        @GET("api/env/get")
        Call<Map> getDevOnekeySwitchTestEnvUrlList(@Query("envId") int envId);
    }
}
