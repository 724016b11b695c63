package com.sankuai.meituan.mapsdk.search.core;

/**
 * The map search SDK's settings: which server (release or staging) its clients use.
 */
public final class MapSearch {
    private static volatile MapSearchEnv mapSearchEnv = MapSearchEnv.RELEASE;

    private MapSearch() {
    }

    public static MapSearchEnv getMapSearchEnv() {
        return mapSearchEnv;
    }

    public static void setMapSearchEnv(MapSearchEnv env) {
        mapSearchEnv = env != null ? env : MapSearchEnv.RELEASE;
    }
}
