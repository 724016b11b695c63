package com.sankuai.merchant.enviroment.router;

import android.support.v4.app.Fragment;

/** A page of a module, named by a {@link Router.RouteBuilder}, that can be built. */
public class RouteTarget {
    private final Router.RouteBuilder builder;

    RouteTarget(Router.RouteBuilder builder) {
        this.builder = builder;
    }

    /** A new instance of the page's fragment, or null when the route names no fragment of the app. */
    public Fragment getFragment() {
        try {
            return builder.create();
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
