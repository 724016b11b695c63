package com.sankuai.meituan.mapsdk.search.core;

/**
 * The map search server the search clients talk to: the release one, or the staging one for tests.
 */
public enum MapSearchEnv {
    RELEASE,
    STAGE
}
