/*
 * Decides, for each URL, which configured query parameters to strip so that requests can share a
 * cache entry. A pluggable FilterConfig supplies per-host rules and parameter bit masks. A lazily
 * created shared instance holds that config plus a set of host substrings. Until setFilterConfig
 * is called, getCacheFlags returns 0 and resolve returns CacheResult.forUrl(url). getCacheFlags
 * yields a per-host mask, while resolve assigns a status code and builds a rewritten URL without
 * the parameters that remain filtered. Both report to EventHub's listener when one is registered.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * 过滤URL并选择取缓存的地址
 */
public class UrlCacheFilter implements DownloadManager2 {
    /**
     * Double-checked locking relies on volatile so other threads never see a partially constructed
     * instance.
     */
    public static volatile UrlCacheFilter sharedInstance;
    /**
     * Entries are matched as substrings of the host. The default empty set matches no host.
     */
    public Set<String> excludedHosts = Collections.emptySet();
    /**
     * Volatile so a config set on one thread becomes visible to threads that call getCacheFlags or
     * resolve.
     */
    public volatile FilterConfig filterConfig;

    @VisibleForTesting
    public UrlCacheFilter() {
    }

    public static UrlCacheFilter getInstance() {
        if (sharedInstance == null) {
            synchronized (UrlCacheFilter.class) {
                if (sharedInstance == null) {
                    sharedInstance = new UrlCacheFilter();
                }
            }
        }
        return sharedInstance;
    }

    public static String extractHost(@NonNull String url) {
        int p0 = url.indexOf("://");
        if (p0 == -1) {
            return null;
        }
        p0 += 3;
        int p1 = url.indexOf('?', p0);
        if (p1 == -1) {
            p1 = url.indexOf('#', p0);
            if (p1 == -1) {
                p1 = url.length();
            }
        }
        int slash = url.indexOf('/', p0);
        if (slash != -1 && slash < p1) {
            p1 = slash;
        }
        String host = url.substring(p0, p1);
        host = host.substring(host.lastIndexOf('@') + 1);
        int colon = host.lastIndexOf(':');
        return colon > host.lastIndexOf(']') ? host.substring(0, colon) : host;
    }

    /**
     * Returns 0 when there is no config, the config is disabled, or the host is missing or
     * excluded. Returns Long.MAX_VALUE for a host in excludedHosts, or for strict mode with an
     * empty mask. Otherwise it returns the host rule's mask.
     */
    @Override
    public long getCacheFlags(@NonNull String url) {
        if (url == null || filterConfig == null) return 0;
        if (filterConfig.isDisabled()) {
            return 0;
        }
        // The listener is read once into a local, so the null check and the callback use the same
        // reference.
        DownloadStateListener listener = EventHub.listener;
        String host = extractHost(url);
        CacheResult result = new CacheResult();
        result.url = url;
        if (host == null) {
            if (listener != null) {
                // -101 marks a URL without a parseable host, and -2 marks a host that the config
                // excludes. evaluateUrl uses the same codes.
                result.statusCode = -101;
                listener.onItemStarted(result, 0);
            }
            return 0;
        }
        if (filterConfig.isExcluded(host)) {
            if (listener != null) {
                result.statusCode = -2;
                listener.onItemStarted(result, 0);
            }
            return 0;
        }
        // This runs before the rule lookup, so a match skips the rule entirely. For example,
        // "cdn.x" matches "img.cdn.x.com".
        for (String exHost : this.excludedHosts) {
            if (host.contains(exHost))
                return Long.MAX_VALUE;
        }
        ParamRule rule = filterConfig.getRule(host);
        result.cacheKey = rule.getKey();
        result.mask = rule.getMask();
        // For an empty mask the listener is notified, with statusCode left unset, whether or not
        // strict mode then applies.
        if (result.mask == 0) {
            if (listener != null) {
                listener.onItemStarted(result, 0);
            }
        }
        if (rule.getMask() == 0 && filterConfig.isStrict()) {
            return Long.MAX_VALUE;
        }

        return rule.getMask();
    }

    @Override
    public CacheDecision resolve(@NonNull String url) {
        // The start time is taken before evaluation so that elapsedMillis covers the whole
        // evaluateUrl call.
        long t0 = SystemClock.elapsedRealtime();
        CacheDecision result = evaluateUrl(url);
        // Status 2 means no configured parameters were present, and 1 means the URL is kept
        // unchanged. Both return without notifying the listener.
        if (result.statusCode() == 2
                || result.statusCode() == 1) {
            return result;
        }
        DownloadStateListener listener = EventHub.listener;
        if (listener != null) {
            if (result instanceof CacheResult) {
                ((CacheResult) result).elapsedMillis = 
                        SystemClock.elapsedRealtime() - t0;
            }
            listener.onItemFinished(result, 0);
        }
        return result;
    }

    /**
     * Status codes: -101 unparseable, -2 excluded host, 2 no configured params, 1 kept unchanged,
     * 3 rule not cacheable, -1 rewritten, -3 config disabled but configured params still stripped.
     */
    private CacheDecision evaluateUrl(@NonNull String url) {
        if (filterConfig == null) {
            return CacheResult.forUrl(url);
        }
        CacheResult result = new CacheResult();
        result.url = url;
        final HttpUrl httpUrl = HttpUrl.parse(url);
        String host = extractHost(url);
        if (httpUrl == null || host == null) {
            result.statusCode = -101;
            return result;
        }
        if (filterConfig.isExcluded(host)) {
            result.statusCode = -2;
            return result;
        }
        // getParams maps the URL's query parameter names to the configured parameters. The
        // returned set must be mutable, because entries are removed from it below.
        Set<QueryParam> params = filterConfig.getParams(httpUrl.queryParameterNames());
        if (params.isEmpty()) {
            result.statusCode = 2;
            result.rewrittenUrl = url;
            return result;
        }
        if (!filterConfig.isDisabled()) {
            ParamRule rule = filterConfig.getRule(host);
            result.cacheKey = rule.getKey();
            long mask = rule.getMask();
            // Any parameter that shares a bit with the host mask is taken out of the set, so it
            // stays in the URL. For example, with mask 0b01, param a (0b01) is kept and param b
            // (0b10) remains in the set to be stripped.
            for (Iterator<QueryParam> iterator = params.iterator(); iterator.hasNext(); ) {
                final QueryParam next = iterator.next();
                if ((next.mask & mask) != 0)
                    iterator.remove(); // update params
            }
            if (params.isEmpty()) {
                result.statusCode = 1;
                result.rewrittenUrl = url;
                return result;
            }
            for (String exHost : this.excludedHosts) {
                if (httpUrl.host().contains(exHost)) {
                    result.statusCode = 1;
                    result.rewrittenUrl = url;
                    return result;
                }
            }
            // remainingMask is the OR of the masks of the params still to be stripped. In the
            // example above it is 0b10.
            result.remainingMask = 0;
            for (QueryParam param : params) {
                result.remainingMask |= param.mask;
            }
            // A non-cacheable rule still records cacheKey and remainingMask but returns the URL
            // unchanged.
            if (!rule.isCacheable()) {
                result.statusCode = 3;
                result.rewrittenUrl = url;
                return result;
            }
            result.statusCode = -1;
        } else {
            // When the config is disabled, no rule is consulted, so every configured parameter
            // found in the URL is stripped.
            result.statusCode = -3;
        }
        result.rewrittenUrl = removeQueryParams(httpUrl, params).toString();
        return result;
    }

    /**
     * Rebuilds the URL component by component, dropping every occurrence of each name in
     * filteredParams. addQueryParameter re-encodes the decoded values, so the encoding of the kept
     * parameters can differ from the input.
     */
    public HttpUrl removeQueryParams(HttpUrl httpUrl, Set<QueryParam> filteredParams) {
        // 手动创建 Builder，复制基本组件
        HttpUrl.Builder builder = new HttpUrl.Builder();

        // 复制协议
        builder.scheme(httpUrl.scheme());

        // 复制用户信息
        builder.username(httpUrl.username());
        builder.password(httpUrl.password());

        // 复制主机和端口
        builder.host(httpUrl.host());
        builder.port(httpUrl.port());

        // 复制 path 部分
        builder.encodedPath(httpUrl.encodedPath());

        // 复制非过滤 query 参数
        for (int i = 0; i < httpUrl.querySize(); i++) {
            String name = httpUrl.queryParameterName(i);
            // A probe with mask 0 works as a lookup key because QueryParam equality and hashing
            // use only the name.
            QueryParam qp = new QueryParam();
            qp.name = name;
            if (!filteredParams.contains(qp)) {
                builder.addQueryParameter(
                        httpUrl.queryParameterName(i),
                        httpUrl.queryParameterValue(i)
                );
            }
        }

        // 复制 fragment
        builder.fragment(httpUrl.fragment());

        return builder.build();
    }

    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    /**
     * The key becomes the result's cacheKey, and mask bits mark the parameters kept in the URL for
     * this host.
     */
    public interface ParamRule {
        String getKey();

        long getMask();

        boolean isCacheable();
    }

    /**
     * Supplies per-host rules, maps query names to configured parameters, and carries the global
     * disabled and strict switches plus host exclusion.
     */
    public interface FilterConfig {
        ParamRule getRule(@NonNull String host);

        Set<QueryParam> getParams(@NonNull Set<String> params);

        boolean isDisabled();

        boolean isExcluded(@NonNull String host);

        boolean isStrict();
    }

    /**
     * Equality and hash use only name, so sets treat same-named params with different masks as
     * one. equals dereferences name, so name must be non-null on the receiver.
     */
    public static class QueryParam {
        public String name;
        public long mask;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            QueryParam that = (QueryParam) o;
            return name.equals(that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }
}
