package com.meituan.msc.modules.container;

/**
 * A route of the mini program's page stack (a launch or a later navigation): the path of the page it goes to.
 */
public class RouteParams {
    /** The page's path, with its query if it has one. */
    public String path;

    public RouteParams() {
    }

    public RouteParams(String path) {
        this.path = path;
    }
}
