package com.dianping.gryphon;

/**
 * The buckets of the gryphon cache. Each bucket keeps its entries in its own sub-folder of the
 * cache directory, which the cache cleaner leaves alone (see GPCacheManager.init).
 */
public enum GPCacheBucket {
    DEFAULT("gryphon_default"),
    /** Binary resources that Picasso scripts load, keyed by resource name. */
    JS_RESOURCE("gryphon_js_resource");

    public final String subFolder;

    GPCacheBucket(String subFolder) {
        this.subFolder = subFolder;
    }
}
