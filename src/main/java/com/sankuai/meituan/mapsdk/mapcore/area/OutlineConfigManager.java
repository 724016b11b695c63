/*
 * Builds the request for the outline configuration and declares the endpoints that return outline
 * GeoJson. getOutlineConfig assembles query parameters and lets the inherited preInject add to
 * them. It then attaches headers from addHeaders and returns an unexecuted Call through the
 * service created once at class load from RetrofitService.
 */
package com.sankuai.meituan.mapsdk.mapcore.area;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.config.BaseBean;
import com.sankuai.meituan.mapsdk.mapcore.config.CommonManager;
import com.sankuai.meituan.mapsdk.mapcore.network.RetrofitService;
import com.sankuai.meituan.mapsdk.mapcore.outline.GeoJson;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;

public class OutlineConfigManager extends CommonManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final OutlineConfigManager.AreaApi areaApi;

    static {
        PaladinLoader.record("1c24a13c76703c0a2690158abe64d0eb");
        areaApi = (OutlineConfigManager.AreaApi) RetrofitService.INSTANCE.create(OutlineConfigManager.AreaApi.class);
    }

    public static Call<BaseBean<OutlineConfig>> getOutlineConfig(Context context, String version) {
        Object[] args = {context, version};
        ChangeQuickRedirect changeQuickRedirect = OutlineConfigManager.changeQuickRedirect;
        // A supporting installed patch cuts the method short, and its result is returned instead.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4e7704ff4cd8285c50ece813af8f9b8d",
                4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "4e7704ff4cd8285c50ece813af8f9b8d");
        }
        Map<String, String> params = new HashMap();
        // A null or empty version is left out of the query entirely instead of being sent as an
        // empty value.
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }

        // Runs after version is set, so the shared injection works on the same map that becomes
        // the query string.
        preInject(context, params);
        Map<String, String> headers = addHeaders(context, (Map) null);
        // Uses the overload that carries headers; the relative path outlineConfig is resolved
        // against the service's base URL.
        return areaApi.outlineConfig(params, headers);
    }

    public interface AreaApi {
        @GET
        Call<GeoJson> getOutLine(@Url String url);

        @GET
        Call<GeoJson> getOutLine(@Url String url, @HeaderMap Map<String, String> headers);

        @GET("outlineConfig")
        Call<BaseBean<OutlineConfig>> outlineConfig(@QueryMap Map<String, String> params);

        @GET("outlineConfig")
        Call<BaseBean<OutlineConfig>> outlineConfig(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);
    }

}
