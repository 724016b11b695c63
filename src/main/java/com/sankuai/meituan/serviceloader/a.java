package com.sankuai.meituan.serviceloader;

import java.util.List;

import unnamed.MetaServiceLoader;

/**
 * The service loader's entry as the prefetch and container code call it: whether the service
 * table is loaded, and the implementations registered for an interface, through the app's
 * MetaServiceLoader.
 */
public class a {

    /** Whether the service table is loaded. */
    public static boolean a() {
        return MetaServiceLoader.isLoaded();
    }

    /** One new instance of each implementation registered for the interface (and key, if given). */
    public static <T> List<T> a(Class<T> service, String key, Object... args) {
        return MetaServiceLoader.loadInstances(service, key, args);
    }
}
