/*
 * Builds HTTP calls for geocoding, reverse geocoding, text reverse geocoding, point-of-interest
 * search and four kinds of route planning, all through one Retrofit-created API. Each public
 * static method takes a Context and a string map of query parameters. It passes that map first to
 * preInject and then to addHeaders, both inherited from CommonManager, and hands the map and the
 * resulting header map to the matching SearchApi method. A single SEARCH_API proxy, created in the
 * static initializer, is shared by every method. The methods only return the Call; nothing here
 * sends the request or reads the BaseBean wrapper.
 */
package com.sankuai.meituan.mapsdk.services.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.config.BaseBean;
import com.sankuai.meituan.mapsdk.mapcore.config.CommonManager;
import com.sankuai.meituan.mapsdk.mapcore.network.RetrofitService;
import com.sankuai.meituan.mapsdk.services.geo.GeoCodeResult;
import com.sankuai.meituan.mapsdk.services.geo.ReGeoCodeResult;
import com.sankuai.meituan.mapsdk.services.poi.PoiResult;
import com.sankuai.meituan.mapsdk.services.route.DrivingRoute;
import com.sankuai.meituan.mapsdk.services.route.RidingRoute;
import com.sankuai.meituan.mapsdk.services.route.TransitRoute;
import com.sankuai.meituan.mapsdk.services.route.WalkingRoute;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public class SearchManager extends CommonManager {
    /**
     * Each of these keys is a compile-time constant, so callers inline the value and must be
     * recompiled if it changes. WAYPOINTS is the only one whose value uses camel case.
     */
    public static final String ADDRESS = "address";
    public static final String ADVANCEDFILTER = "advancedfilter";
    public static final String CITY = "city";
    public static final String CITY_LIMIT = "citylimit";
    public static final String DESTINATION = "destination";
    public static final String EXTENSIONS = "extensions";
    @Deprecated
    public static final String FILTER = "filter";
    public static final String KEYWORD = "keyword";
    public static final String LOCATION = "location";
    public static final String MODE = "mode";
    public static final String MULTIPATH = "multipath";
    public static final String ORDER_BY = "orderby";
    public static final String ORIGIN = "origin";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pagesize";
    public static final String RADIUS = "radius";
    public static final String REGION = "region";
    public static final String SCENARIO = "scenario";
    public static final String STRATEGY = "strategy";
    public static final String TMC = "tmc";
    public static final String WAYPOINTS = "wayPoints";
    /**
     * This static hook is read by every PatchProxy guard below. Each method declares a local
     * variable with the same name, and inside that local's own initializer an unqualified name
     * would mean the uninitialized local. That is why the field is written as
     * SearchManager.changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SearchApi SEARCH_API;

    public interface SearchApi {
        @GET("geo")
        Call<BaseBean<List<GeoCodeResult>>> geo(@QueryMap Map<String, String> map);

        @GET("regeo")
        Call<BaseBean<ReGeoCodeResult>> reGeo(@QueryMap Map<String, String> map);

        /**
         * The riding, driving, walking and transit methods all request the same routing path. Only
         * the query map can tell the server which mode is wanted; the Java method chosen only
         * fixes the type the response body is converted into.
         */
        @GET("routing")
        Call<BaseBean<List<RidingRoute>>> riding(@QueryMap Map<String, String> map);

        @GET("search")
        Call<BaseBean<PoiResult>> search(@QueryMap Map<String, String> map);

        /**
         * Where regeo yields a ReGeoCodeResult, this path's data is typed as a plain String.
         */
        @GET("regeo/text")
        Call<BaseBean<String>> textReGeo(@QueryMap Map<String, String> map);

        @GET("geo")
        Call<BaseBean<List<GeoCodeResult>>> geo(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("regeo")
        Call<BaseBean<ReGeoCodeResult>> reGeo(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("routing")
        Call<BaseBean<List<RidingRoute>>> riding(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("search")
        Call<BaseBean<PoiResult>> search(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("regeo/text")
        Call<BaseBean<String>> textReGeo(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("routing")
        Call<BaseBean<List<DrivingRoute>>> driving(@QueryMap Map<String, String> map);

        @GET("routing")
        Call<BaseBean<List<DrivingRoute>>> driving(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("routing")
        Call<BaseBean<List<WalkingRoute>>> walking(@QueryMap Map<String, String> map);

        @GET("routing")
        Call<BaseBean<List<WalkingRoute>>> walking(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);

        @GET("routing")
        Call<BaseBean<List<TransitRoute>>> transit(@QueryMap Map<String, String> map);

        @GET("routing")
        Call<BaseBean<List<TransitRoute>>> transit(@QueryMap Map<String, String> map, @HeaderMap Map<String, String> map2);
    }

    static {
        b.a("2145b2d56d24ca6ebfed3535730afa5c");
        // The proxy is created once, when the class is first initialized, and every request shares
        // it. If create throws here, class initialization fails and every later use of
        // SearchManager fails as well.
        SEARCH_API = RetrofitService.INSTANCE.create(SearchApi.class);
    }

    public static Call<BaseBean<List<GeoCodeResult>>> geo(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        // This is a static method, so the guard receives null instead of this, and true where the
        // instance methods pass false. A true result returns the dispatched Call instead of
        // building one.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f5049cc2fea902696e1e1c31288e8e73", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f5049cc2fea902696e1e1c31288e8e73");
        }
        // preInject sees params before addHeaders does, so any entry it adds to the map is visible
        // to addHeaders and is also sent as a query parameter.
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // The same params map object becomes the query map, and the method returns the Call
        // without executing it.
        return SEARCH_API.geo(params, headerMap);
    }

    public static Call<BaseBean<List<DrivingRoute>>> drivingSearch(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1f568b22c3b0db3024794170230005c5", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1f568b22c3b0db3024794170230005c5");
        }
        // Uses the same preInject-then-addHeaders order as geo, so header building always sees the
        // map after injection.
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // The path is shared with the other route kinds, so nothing in the URL path marks this
        // request as driving; only params can do that.
        return SEARCH_API.driving(params, headerMap);
    }

    public static Call<BaseBean<PoiResult>> poiSearch(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "47704a3851004a433c11993216888ae4", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "47704a3851004a433c11993216888ae4");
        }
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // Maps to the search path, and the data is typed as a single PoiResult rather than a list.
        return SEARCH_API.search(params, headerMap);
    }

    public static Call<BaseBean<ReGeoCodeResult>> revGeo(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d546e32892eb2097db7d9d92335d2466", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d546e32892eb2097db7d9d92335d2466");
        }
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // Uses the regeo path. The method name revGeo differs from the interface name reGeo, but
        // the call is the same shape as the others.
        return SEARCH_API.reGeo(params, headerMap);
    }

    public static Call<BaseBean<List<RidingRoute>>> ridingSearch(@NonNull final Context context, @NonNull Map<String, String> param) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, param};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d38684dc0b36960c8356e494d1b87742", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d38684dc0b36960c8356e494d1b87742");
        }
        // The parameter here is named param, but it follows the same sequence: injection, then
        // headers, then the API call.
        preInject(context, param);
        headerMap = addHeaders(context, param);
        return SEARCH_API.riding(param, headerMap);
    }

    public static Call<BaseBean<String>> textReGeo(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2b079c8e478e36bb63e3b39e7fa3e019", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2b079c8e478e36bb63e3b39e7fa3e019");
        }
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // Returns data typed as String, so the caller gets the text result without an object
        // mapping.
        return SEARCH_API.textReGeo(params, headerMap);
    }

    public static Call<BaseBean<List<TransitRoute>>> transitSearch(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b3ac4964c8c3536bd3ee022126702fc7", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b3ac4964c8c3536bd3ee022126702fc7");
        }
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // Transit routes also use the shared routing path and differ only by the response type and
        // whatever params carries.
        return SEARCH_API.transit(params, headerMap);
    }

    public static Call<BaseBean<List<WalkingRoute>>> walkingSearch(@NonNull final Context context, @NonNull Map<String, String> params) {
        Map<String, String> headerMap;
        Object[] objArr = new Object[]{context, params};
        ChangeQuickRedirect changeQuickRedirect = SearchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2ef5178be1545550e1ae3af367111e3f", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2ef5178be1545550e1ae3af367111e3f");
        }
        preInject(context, params);
        headerMap = addHeaders(context, params);
        // Walking routes follow the same pattern, with the response body converted into a list of
        // WalkingRoute.
        return SEARCH_API.walking(params, headerMap);
    }
}
