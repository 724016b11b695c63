/*
 * Carries what RidingRouteSearch.searchRoute returns: a source string and the list of RidingRoute
 * options. Through SerializedName, the JSON key route maps onto routes.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 路线（单次）多方案
 */
public final class RidingRouteResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 算路来源
     */
    public String source;

    /**
     * 路线方案
     */
    @SerializedName("route")
    public List<RidingRoute> routes;

    static {
        b.a(8369824488717432455L);
    }

    /**
     * No-argument constructor; both fields start null until they are set or deserialized.
     */
    public RidingRouteResult() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<RidingRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(List<RidingRoute> routes) {
        this.routes = routes;
    }
}
