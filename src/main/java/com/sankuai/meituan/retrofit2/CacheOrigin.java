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

    /** The time of an entry that has none. */
    public static final long NO_TIME = 0L;

    private final int mode;
    private final String key;
    private final long maxAge;
    private final long createdAt;

    public CacheOrigin(int mode) {
        this(mode, null, Long.MAX_VALUE);
    }

    /**
     * key names the cached entry instead of the url (null: the url); maxAge is how long, in ms,
     * a cached entry stays good.
     */
    public CacheOrigin(int mode, String key, long maxAge) {
        this.mode = mode;
        this.key = key;
        this.maxAge = maxAge;
        this.createdAt = System.currentTimeMillis();
    }

    public int mode() {
        return mode;
    }

    public String key() {
        return key;
    }

    public long maxAge() {
        return maxAge;
    }

    /** When this origin was made, i.e. when its request was asked for. */
    public long createdAt() {
        return createdAt;
    }

    /** The request's own copy, so that the caller's instance never travels with the request. */
    public static final class Wrapper extends CacheOrigin {
        private final CacheOrigin origin;

        public Wrapper(CacheOrigin origin) {
            super(origin.mode(), origin.key(), origin.maxAge());
            this.origin = origin;
        }

        public CacheOrigin unwrap() {
            return origin;
        }
    }
}
