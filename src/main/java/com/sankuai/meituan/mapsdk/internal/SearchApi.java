/*
 * Declares the map search HTTP endpoints as a retrofit2-style interface: each method describes one
 * request and returns a Call typed to the result model the response body is converted into.
 * Geocoding, reverse geocoding and POI searches are GET requests with every parameter in a query
 * map, while the four route-plan methods POST a query object as the body with the key as a
 * separate query parameter. Headers are supplied by the caller on each call.
 */
package com.sankuai.meituan.mapsdk.internal;

import com.sankuai.meituan.mapsdk.search.geocode.GeocodeResult;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeResult;
import com.sankuai.meituan.mapsdk.search.poisearch.NearbyPoiResult;
import com.sankuai.meituan.mapsdk.search.poisearch.PolygonPoiResult;
import com.sankuai.meituan.mapsdk.search.poisearch.TextPoiResult;
import com.sankuai.meituan.mapsdk.search.routeplan.DrivingRouteQuery;
import com.sankuai.meituan.mapsdk.search.routeplan.DrivingRouteResult;
import com.sankuai.meituan.mapsdk.search.routeplan.RidingRouteQuery;
import com.sankuai.meituan.mapsdk.search.routeplan.RidingRouteResult;
import com.sankuai.meituan.mapsdk.search.routeplan.TransitRouteQuery;
import com.sankuai.meituan.mapsdk.search.routeplan.TransitRouteResult;
import com.sankuai.meituan.mapsdk.search.routeplan.WalkingRouteQuery;
import com.sankuai.meituan.mapsdk.search.routeplan.WalkingRouteResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.GZIP;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public interface SearchApi {
    /**
     * The key travels in the URL query string while the DrivingRouteQuery is sent as the body;
     * riding, transit and walking use the same split.
     */
    @POST("/v1/routeplan/driving")
    @GZIP
    Call<DrivingRouteResult> driving(@HeaderMap Map<String, Object> headers, @Query("key") String key, @Body DrivingRouteQuery drivingRouteQuery);

    @GET("/v1/location/geo")
    Call<GeocodeResult> geo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> queryParams);

    /**
     * Paths start with a slash, so they resolve from the host root of the base URL rather than
     * being appended to its path.
     */
    @GET("/v1/search/nearby")
    Call<NearbyPoiResult> nearby(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> queryParams);

    @GET("/v1/search/polygon")
    Call<PolygonPoiResult> polygon(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> queryParams);

    @GET("/v1/location/regeo")
    Call<ReGeocodeResult> regeo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> queryParams);

    @POST("/v1/routeplan/riding")
    @GZIP
    Call<RidingRouteResult> riding(@HeaderMap Map<String, Object> headers, @Query("key") String key, @Body RidingRouteQuery ridingRouteQuery);

    @GET("/v1/search/text")
    Call<TextPoiResult> text(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> queryParams);

    @POST("/v1/routeplan/transit")
    @GZIP
    Call<TransitRouteResult> transit(@HeaderMap Map<String, Object> headers, @Query("key") String key, @Body TransitRouteQuery transitRouteQuery);

    @POST("/v1/routeplan/walking")
    @GZIP
    Call<WalkingRouteResult> walking(@HeaderMap Map<String, Object> headers, @Query("key") String key, @Body WalkingRouteQuery walkingRouteQuery);
}
