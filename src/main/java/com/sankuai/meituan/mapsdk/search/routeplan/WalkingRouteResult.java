/*
 * Holder for a walking route search answer, with a source string and the WalkingRoute list that
 * Gson fills from the JSON key route.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 步行路线结果对象
 */
public final class WalkingRouteResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a(6350309433440878136L);
    }

    /**
     * Stored and returned as is; nothing in this class reads or checks its value.
     */
    public String source;
    @SerializedName("route")
    public List<WalkingRoute> routes;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<WalkingRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(List<WalkingRoute> routes) {
        this.routes = routes;
    }
}
