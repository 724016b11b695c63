package com.sankuai.meituan.retrofit2;

/**
 * A service-method argument that tells the cache layer (see Retrofit.Builder.cache) for which
 * origin a response is asked: the network, the cache, or the cache falling back to the network.
 * The request carries it as {@link Request#origin()}.
 */
public class CacheOrigin {
    public static final int NETWORK = 0;
    public static final int CACHE = 1;
    public static final int CACHE_ELSE_NETWORK = 2;

    private final int mode;

    public CacheOrigin(int mode) {
        this.mode = mode;
    }

    public int mode() {
        return mode;
    }

    /** The request's own copy, so that the caller's instance never travels with the request. */
    public static final class Wrapper extends CacheOrigin {
        private final CacheOrigin origin;

        public Wrapper(CacheOrigin origin) {
            super(origin.mode());
            this.origin = origin;
        }

        public CacheOrigin unwrap() {
            return origin;
        }
    }
}
