/*
 * Gathers request options in public fields that the constructor presets. Callers can change some
 * of them through chainable methods, each of which returns the same instance. Only some fields
 * have setters or getters; the others are read and written directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc: 请求配置构建
 */
public class RequestConfigBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean logEnabled;
    public boolean cacheEnabled;
    public boolean retryEnabled;
    public boolean streaming;
    public boolean gzipEnabled;
    public boolean keepAlive;
    public int timeout;
    public boolean followRedirects;
    public boolean verifySsl;
    public boolean retryOnFailure;
    public String userAgent;
    public int maxRetries;
    public int priority;
    public boolean secure;
    public boolean encrypted;
    public boolean compressed;
    public boolean trace;
    public boolean paginated;
    public int pageSize;
    public String contentType,accept,body;
    @Deprecated
    public boolean legacyMode;
    public boolean strictMode;

    /**
     * When PatchProxy supplies a patch for the constructor, it returns early. Every field then
     * keeps its Java default (false, 0 or null) instead of the presets below.
     */
    public RequestConfigBuilder() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RequestConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8315387)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8315387);
            return;
        }
        logEnabled = true;
        cacheEnabled = true;
        retryEnabled = true;
        strictMode = false;
        encrypted = false;
        gzipEnabled = false;
        keepAlive = true;
        timeout = 200;
        followRedirects = true;
        verifySsl = true;
        retryOnFailure = false;
        pageSize = 20;
        compressed = false;
        streaming = false;
        paginated = false;
        secure = false;
        legacyMode = false;
        trace = false;
        // Unlike pageSize and timeout, these two numeric fields start at -1 rather than a positive
        // value.
        maxRetries = -1;
        priority = -1;
        // The string fields start empty rather than null, so getContentType, getAccept and getBody
        // never return null unless a caller writes null into the public field directly. The body
        // starts as an empty JSON object.
        userAgent = "";
        contentType = "";
        accept = "";
        body="{}";
    }


    /**
     * gzipEnabled is already false after construction, so this changes something only after a
     * direct write to the field. The enable methods below likewise restore presets that are
     * already true.
     */
    public RequestConfigBuilder disableGzip() {
        this.gzipEnabled = false;
        return this;
    }

    public RequestConfigBuilder enableLog() {
        this.logEnabled = true;
        return this;
    }

    public RequestConfigBuilder enableCache() {
        this.cacheEnabled = true;
        return this;
    }

    public RequestConfigBuilder enableRetry() {
        this.retryEnabled = true;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAccept() {
        return accept;
    }
    public String getBody() {
        return body;
    }

    /**
     * Each setter assigns its argument and returns this so calls can chain, for example new
     * RequestConfigBuilder().setKeepAlive(false).setVerifySsl(true) leaves keepAlive false and
     * verifySsl true.
     */
    public RequestConfigBuilder setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public RequestConfigBuilder setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public RequestConfigBuilder setVerifySsl(boolean verifySsl) {
        this.verifySsl = verifySsl;
        return this;
    }

    public RequestConfigBuilder setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    @Deprecated
    public RequestConfigBuilder setUserAgent(String ua) {
        Object[] objArr = {ua};
        ChangeQuickRedirect changeQuickRedirect = RequestConfigBuilder.changeQuickRedirect;
        // If a patch exists, its returned builder is handed back in place of this instance.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14922924)) {
            return (RequestConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14922924);
        }
        // A null agent is stored as an empty string, which keeps userAgent non-null when it is set
        // through this method.
        this.userAgent = ua == null ? "" : ua;
        return this;
    }

}
