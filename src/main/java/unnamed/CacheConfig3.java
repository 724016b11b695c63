/*
 * Collects HTTP client settings (cache path and size, timeouts, connection-pool and dispatcher
 * limits, and a retry flag) and hands them to a pluggable CallFactory that turns each HttpRequest6
 * into a Call2. CacheConfigBuilder seeds defaults in its constructor and lets a few values be
 * overridden. build() then copies them into a new CacheConfig3 and passes that config to
 * callFactory.onConfigured, so the factory sees the settings before build() returns. After that,
 * newCall only delegates to the same factory. Several methods first ask PatchProxy whether the
 * changeQuickRedirect redirect claims them; if it does, they return its result instead of running
 * their body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class CacheConfig3 {
    /**
     * Redirect checked by the PatchProxy guards in this class; a claimed method returns the
     * dispatched value and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4599350401997399527L);
    }
    /**
     * Raw-typed factory copied from the builder; it is told about this config in build() and
     * creates every Call2 in newCall.
     */
    public CallFactory callFactory;
    public String cachePath;
    /**
     * Copied from the builder: 104857600 by default, 0 after disableCache().
     */
    public int cacheSize;

    //requestTimeout
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public long callTimeout;

    //connectionPool
    public int maxIdleConnections;
    public long keepAliveDuration;
    /**
     * Shared by all instances and never set from the builder; the builder's time defaults are
     * converted with toMillis, so the timeout fields and keepAliveDuration are millisecond counts
     * matching this unit.
     */
    public static TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    //dispatcher
    public ExecutorService executorService;
    public int maxRequests;
    public int maxRequestsPerHost;

    public boolean retryOnFailure;

    public String getCachePath() {
        return cachePath;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public long getKeepAliveDuration() {
        return keepAliveDuration;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    /**
     * Lists the cache, timeout and limit fields only; callFactory, executorService and
     * retryOnFailure are left out of the text.
     */
    @NonNull
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2069540)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2069540);
        }
        return "{\n" +
                "cachePath:" + cachePath +
                "\ncacheSize:" + cacheSize +
                "\nconnectTimeout:" + connectTimeout +
                "\nreadTimeout:" + readTimeout +
                "\nwriteTimeout:" + writeTimeout +
                "\ncallTimeout:" + callTimeout +
                "\nmaxIdleConnections:" + maxIdleConnections +
                "\nkeepAliveDuration:" + keepAliveDuration +
                "\nmaxRequests:" + maxRequests +
                "\nmaxRequestsPerHost:" + maxRequestsPerHost +
                "\n}";
    }

    /**
     * Copies the builder values field by field; calling this directly instead of through
     * CacheConfigBuilder.build() gives a config whose factory never receives onConfigured.
     */
    public CacheConfig3(CacheConfigBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 2049492)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 2049492);
            return;
        }
        this.callFactory = builder.callFactory;
        this.cachePath = builder.cachePath;
        this.cacheSize = builder.cacheSize;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.callTimeout = builder.callTimeout;
        this.maxIdleConnections = builder.maxIdleConnections;
        this.keepAliveDuration = builder.keepAliveDuration;
        this.executorService = builder.executorService;
        this.maxRequests = builder.maxRequests;
        this.maxRequestsPerHost = builder.maxRequestsPerHost;
        this.retryOnFailure = builder.retryOnFailure;
    }

    /**
     * Only delegates to callFactory.create2 with the request unchanged; none of this config's
     * settings are read here.
     */
    public Call2 newCall(HttpRequest6 request6) {
        if (PatchProxy.isSupport(new Object[]{request6}, this, changeQuickRedirect, 15171523)) {
            return (Call2) PatchProxy.accessDispatch(new Object[]{request6}, this, changeQuickRedirect, 15171523);
        }
        return callFactory.create2(request6);
    }

    /**
     * Plugged into the builder: onConfigured receives the finished config once per build(), and
     * create2 makes one call per request. T is bounded by Call2, so even through the raw-typed
     * fields create2 still yields a Call2 for newCall.
     */
    public interface CallFactory<T extends Call2> {
        void onConfigured(CacheConfig3 config3);

        T create2(HttpRequest6 request6);
    }

    /**
     * Mutable staging area whose public fields mirror CacheConfig3's; only connectTimeout,
     * readTimeout, executorService, retryOnFailure and the cache size have methods, and the rest
     * can be assigned directly.
     */
    public static final class CacheConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CallFactory callFactory;
        public String cachePath;
        public int cacheSize;

        //requestTimeout
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        public long callTimeout;

        //connectionPool
        public int maxIdleConnections;
        public long keepAliveDuration;

        //dispatcher
        public ExecutorService executorService;
        public int maxRequests;
        public int maxRequestsPerHost;

        public boolean retryOnFailure;

        /**
         * Seeds every field with a default; the factory is stored without a null check, so a null
         * factory fails with NullPointerException only when build() calls onConfigured.
         */
        public CacheConfigBuilder(CallFactory callFactory) {
            if (PatchProxy.isSupport(new Object[]{callFactory}, this, changeQuickRedirect, 15673863)) {
                PatchProxy.accessDispatch(new Object[]{callFactory}, this, changeQuickRedirect, 15673863);
                return;
            }
            this.callFactory = callFactory;
            this.cachePath = "";
            // Default cache size is 100 * 1024 * 1024 = 104857600; disableCache() replaces it with
            // 0.
            this.cacheSize = 100 * 1024 * 1024;
            // Time defaults are converted to milliseconds: 15 s gives 15000 and 20 s gives 20000,
            // matching CacheConfig3.timeUnit.
            this.connectTimeout = TimeUnit.SECONDS.toMillis(15);
            this.readTimeout = TimeUnit.SECONDS.toMillis(20);
            // Write and call timeouts start at 0 and have no setter on this builder.
            this.writeTimeout = 0;
            this.callTimeout = 0;
            this.maxIdleConnections = 5;
            // 5 minutes converts to 300000 ms.
            this.keepAliveDuration = TimeUnit.MINUTES.toMillis(5);
            // Stays null unless setExecutorService is called.
            this.executorService = null;
            this.maxRequests = 64;
            this.maxRequestsPerHost = 5;
            this.retryOnFailure = false;
        }

        /**
         * Builds first and then notifies the factory, so onConfigured sees fully copied values;
         * each call makes a new config and notifies the factory again.
         */
        public CacheConfig3 build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7464692)) {
                return (CacheConfig3) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7464692);
            }
            CacheConfig3 config = new CacheConfig3(this);
            callFactory.onConfigured(config);
            return config;
        }

        /**
         * The value is taken as milliseconds and stored without a range check; the builder is
         * returned for chaining.
         */
        public CacheConfigBuilder setConnectTimeout(long connectTimeout) {
            if (PatchProxy.isSupport(new Object[]{connectTimeout}, this, changeQuickRedirect, 8454666)) {
                return (CacheConfigBuilder) PatchProxy.accessDispatch(new Object[]{connectTimeout}, this, changeQuickRedirect, 8454666);
            }
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Sets the size to 0 and leaves cachePath as it is.
         */
        public CacheConfigBuilder disableCache() {
            this.cacheSize = 0;
            return this;
        }

        public CacheConfigBuilder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public CacheConfigBuilder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        /**
         * Same millisecond convention as setConnectTimeout, also stored unchecked.
         */
        public CacheConfigBuilder setReadTimeout(long readTimeout) {
            if (PatchProxy.isSupport(new Object[]{readTimeout}, this, changeQuickRedirect, 6129382)) {
                return (CacheConfigBuilder) PatchProxy.accessDispatch(new Object[]{readTimeout}, this, changeQuickRedirect, 6129382);
            }
            this.readTimeout = readTimeout;
            return this;
        }
    }
}
