package com.dianping.nvnetwork;

import com.dianping.nvnetwork.cache.CacheType;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One network request: url, method, headers and body, with how it may use the cache and the
 * timings that the network layer records while running it. Made by {@link Builder}; a copy with
 * changes comes from {@link #newBuilder()}.
 */
public class Request {

    public static final String GET = "GET";
    public static final String POST = "POST";

    /** Lets the caller turn the request into another just before it is sent. */
    public interface RequestProcessor {
        Request processRequest(Request request);
    }

    private String url;
    private String method;
    private HashMap<String, String> headers;
    private InputStream input;
    private int timeout;
    private CacheType defaultCacheType;
    private Object tag;
    private String reqId;
    private int samplingRate;
    private boolean isFailOver;
    private boolean isPostFailOver;
    private boolean disableStatistics;
    private boolean sync;
    private boolean forceHttpTunnel;
    private String catCommand;
    private boolean useCache;
    private boolean background;
    private boolean isOnlyQuic;
    private boolean isOnlyTcp;
    private boolean isRefused;
    private int priority;
    private long connectTime;
    private long readTime;
    private long waitStartTime;
    private long waitEndTime;
    private Map<String, Object> innerExtra;
    private Integer zip;
    private final HashMap<String, Object> perfExtraMap = new HashMap<>();
    private final HashMap<String, String> catExtendMap = new HashMap<>();
    private RequestProcessor requestProcessor;
    private Object cacheEntry;
    private String colorTags;
    private javax.net.ssl.SSLSocketFactory socketFactory;
    private javax.net.ssl.HostnameVerifier hostnameVerifier;

    public Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method == null ? GET : builder.method;
        this.headers = builder.headers;
        this.input = builder.input;
        this.timeout = builder.timeout;
        this.defaultCacheType = builder.defaultCacheType == null ? CacheType.NORMAL : builder.defaultCacheType;
        this.tag = builder.tag;
        this.reqId = builder.reqId == null ? UUID.randomUUID().toString() : builder.reqId;
        this.samplingRate = builder.samplingRate;
        this.isFailOver = builder.isFailOver;
        this.isPostFailOver = builder.isPostFailOver;
        this.disableStatistics = builder.disableStatistics;
        this.sync = builder.sync;
        this.forceHttpTunnel = builder.forceHttpTunnel;
        this.catCommand = builder.catCommand;
        this.background = builder.background;
        this.isOnlyQuic = builder.isOnlyQuic;
        this.isOnlyTcp = builder.isOnlyTcp;
        this.priority = builder.priority;
        this.socketFactory = builder.socketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.useCache = this.defaultCacheType != CacheType.DISABLED;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public String url() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String method() {
        return method;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /** Adds a header, making the header map when there is none. */
    public void addHeaders(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /** Adds every header of more, making the header map when there is none. */
    public void addHeaders(Map<String, String> more) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(more);
    }

    public InputStream input() {
        return input;
    }

    public InputStream getBody() {
        return input;
    }

    public void setBody(InputStream input) {
        this.input = input;
    }

    public int timeout() {
        return timeout;
    }

    public CacheType defaultCacheType() {
        return defaultCacheType;
    }

    public Object tag() {
        return tag;
    }

    public String reqId() {
        return reqId;
    }

    public int samplingRate() {
        return samplingRate;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public boolean isFailOver() {
        return isFailOver;
    }

    public void setIsFailOver(boolean failOver) {
        this.isFailOver = failOver;
    }

    public boolean isPostFailOver() {
        return isPostFailOver;
    }

    public void setIsPostFailOver(boolean postFailOver) {
        this.isPostFailOver = postFailOver;
    }

    public boolean disableStatistics() {
        return disableStatistics;
    }

    public boolean isSync() {
        return sync;
    }

    public String catCommand() {
        return catCommand;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isOnlyQuic() {
        return isOnlyQuic;
    }

    public void setIsOnlyQuic(boolean onlyQuic) {
        this.isOnlyQuic = onlyQuic;
    }

    public boolean isOnlyTcp() {
        return isOnlyTcp;
    }

    public void setIsOnlyTcp(boolean onlyTcp) {
        this.isOnlyTcp = onlyTcp;
    }

    public boolean isRefused() {
        return isRefused;
    }

    public void setIsRefused(boolean refused) {
        this.isRefused = refused;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getWaitStartTime() {
        return waitStartTime;
    }

    public void setWaitStartTime(long waitStartTime) {
        this.waitStartTime = waitStartTime;
    }

    public long getWaitEndTime() {
        return waitEndTime;
    }

    public void setWaitEndTime(long waitEndTime) {
        this.waitEndTime = waitEndTime;
    }

    public Map<String, Object> getInnerExtra() {
        return innerExtra;
    }

    public void setInnerExtra(Map<String, Object> innerExtra) {
        this.innerExtra = innerExtra;
    }

    /** The inner extra under key, or null when it is absent or not of the type asked. */
    public <T> T getInnerExtra(String key, Class<T> type) {
        Object value = getInnerExtra(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Object getInnerExtra(String key) {
        Map<String, Object> extra = innerExtra;
        return extra == null ? null : extra.get(key);
    }

    public synchronized void setInnerExtra(String key, Object value) {
        if (innerExtra == null) {
            innerExtra = new java.util.concurrent.ConcurrentHashMap<>();
        }
        if (value == null) {
            innerExtra.remove(key);
        } else {
            innerExtra.put(key, value);
        }
    }

    public HashMap<String, Object> getPerfExtraMap() {
        return perfExtraMap;
    }

    public HashMap<String, String> getCatExtendMap() {
        return catExtendMap;
    }

    public RequestProcessor getDefaultProcessor() {
        return requestProcessor;
    }

    public void setRequestProcessor(RequestProcessor requestProcessor) {
        this.requestProcessor = requestProcessor;
    }

    public Object getCacheEntry() {
        return cacheEntry;
    }

    public void setCacheEntry(Object cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    /** The key the cache keeps this request's response under: method and url. */
    public String getCacheKey() {
        return method + ":" + url;
    }

    public String getColorTags() {
        return colorTags;
    }

    public void setColorTags(String colorTags) {
        this.colorTags = colorTags;
    }

    public javax.net.ssl.SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public javax.net.ssl.HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public boolean forceHttpTunnel() {
        return forceHttpTunnel;
    }

    public void _internalUpdateUrl(String url) {
        this.url = url;
    }

    /** Whether the caller chose whether the body is gzipped (1) or not (0). */
    public boolean isZipSet() {
        return zip != null;
    }

    public void _internalUpdateZip(int zip) {
        this.zip = zip;
    }

    /** 1 when the body is sent gzipped. */
    public int zip() {
        return zip == null ? 0 : zip;
    }

    public void _internalSetWaitStartTime(long time) {
        this.waitStartTime = time;
    }

    public void _internalSetWaitEndTime(long time) {
        this.waitEndTime = time;
    }

    /** Short names: url, method, headers, timeout, body. */
    public String e() {
        return url;
    }

    public String g() {
        return method;
    }

    public HashMap<String, String> h() {
        return headers;
    }

    public int i() {
        return timeout;
    }

    public InputStream j() {
        return input;
    }

    /** A request needs a url with a scheme. */
    public boolean isValid() {
        return url != null && url.contains("://");
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static final class Builder {
        String url;
        String method;
        HashMap<String, String> headers;
        InputStream input;
        int timeout;
        CacheType defaultCacheType;
        Object tag;
        String reqId;
        int samplingRate;
        boolean isFailOver;
        boolean isPostFailOver;
        boolean disableStatistics;
        boolean sync;
        boolean forceHttpTunnel;
        String catCommand;
        boolean background;
        boolean isOnlyQuic;
        boolean isOnlyTcp;
        int priority;
        javax.net.ssl.SSLSocketFactory socketFactory;
        javax.net.ssl.HostnameVerifier hostnameVerifier;

        public Builder() {
        }

        public Builder(Request r) {
            url = r.url;
            method = r.method;
            headers = r.headers == null ? null : new HashMap<>(r.headers);
            input = r.input;
            timeout = r.timeout;
            defaultCacheType = r.defaultCacheType;
            tag = r.tag;
            reqId = r.reqId;
            samplingRate = r.samplingRate;
            isFailOver = r.isFailOver;
            isPostFailOver = r.isPostFailOver;
            disableStatistics = r.disableStatistics;
            sync = r.sync;
            forceHttpTunnel = r.forceHttpTunnel;
            catCommand = r.catCommand;
            background = r.background;
            isOnlyQuic = r.isOnlyQuic;
            isOnlyTcp = r.isOnlyTcp;
            priority = r.priority;
            socketFactory = r.socketFactory;
            hostnameVerifier = r.hostnameVerifier;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /** Builds a GET request. */
        public Request get() {
            this.method = GET;
            return build();
        }

        public Builder post(InputStream input) {
            this.method = POST;
            this.input = input;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers == null ? null : new HashMap<>(headers);
            return this;
        }

        public Builder addHeaders(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> more) {
            if (more != null) {
                if (headers == null) {
                    headers = new HashMap<>();
                }
                headers.putAll(more);
            }
            return this;
        }

        public Builder input(InputStream input) {
            this.input = input;
            return this;
        }

        /** The body as UTF-8 text. */
        public Builder input(String body) {
            this.input = body == null ? null
                    : new java.io.ByteArrayInputStream(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder defaultCacheType(CacheType cacheType) {
            this.defaultCacheType = cacheType;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder reqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public Builder samplingRate(int samplingRate) {
            this.samplingRate = samplingRate;
            return this;
        }

        public Builder isFailOver(boolean failOver) {
            this.isFailOver = failOver;
            return this;
        }

        public Builder isPostFailOver(boolean postFailOver) {
            this.isPostFailOver = postFailOver;
            return this;
        }

        public Builder disableStatistics(boolean disable) {
            this.disableStatistics = disable;
            return this;
        }

        public Builder sync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public Builder forceHttpTunnel(boolean force) {
            this.forceHttpTunnel = force;
            return this;
        }

        public Builder catCommand(String catCommand) {
            this.catCommand = catCommand;
            return this;
        }

        public Builder background(boolean background) {
            this.background = background;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder socketFactory(javax.net.ssl.SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        public Builder hostnameVerifier(javax.net.ssl.HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
