package com.sankuai.meituan.serviceloader;

import java.util.List;

import unnamed.MetaServiceLoader;

/**
 * The service loader under its full name, as the MRN and MMP containers call it (the same entry
 * as {@link a}): whether the service table is loaded, and one new instance of each
 * implementation registered for an interface and key.
 */
public final class ServiceLoader {

    private ServiceLoader() {
    }

    public static boolean isInitialized() {
        return MetaServiceLoader.isLoaded();
    }

    public static <T> List<T> load(Class<T> service, String key, Object... args) {
        return MetaServiceLoader.loadInstances(service, key, args);
    }
}
