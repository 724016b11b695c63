package com.sankuai.meituan.router.config;

import java.util.List;

/** Hands the router the route configs to match an intent against when its own tables have none. */
public interface RouteConfigProvider {

    List<RouteConfig> getConfigs();
}
