/*
 * Holds the Retrofit interface used to query the app's version status, and runs b.a once when the
 * class loads.
 */
package com.sankuai.merchant.platform.base.upgrade.api;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public class UpdateApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-1652952128334134464L);
    }

    public interface UpdateService {
        /**
         * Each map entry becomes a query parameter, and the reply is parsed only as a generic
         * JsonObject.
         */
        @GET("/appupdate/legacy/appstatus/")
        Call<JsonObject> checkVersion(@QueryMap Map<String, String> params);
    }
}
