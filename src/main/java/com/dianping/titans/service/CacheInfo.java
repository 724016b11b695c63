/*
 * Describes one cached resource by its key, scope, hit count, tag, timestamp and response headers,
 * and serializes to JSON through the Gson annotations via Util.toJsonString. A Builder fills a
 * single instance. Its headers step merges the given headers and picks the resource tag from them:
 * the server's x-titansx-hash header wins over ETag, which wins over Last-Modified.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/** 已缓存资源的相关信息 */
public final class CacheInfo {
    @SerializedName("key")
    @Expose
    public String key;      // 缓存key

    @SerializedName("scope")
    @Expose
    public String scope;    // 所属scope

    @SerializedName("hitCount")
    @Expose
    public int hitCount;    // 已命中次数

    @SerializedName("hash")
    @Expose
    public String hash;     // 资源标签，取自http头中的‘x-titansx-hash’、‘Etag’或‘Last-Modified’字段

    @SerializedName("stamp")
    @Expose
    public long stamp;      // 时间戳

    @SerializedName("headers")
    @Expose                 // 响应头
    public Map<String, String> headers;

    /**
     * Fields start non-null, so callers such as CacheManager.getCacheInfo can merge straight into
     * headers; stamp keeps Java's default of 0.
     */
    public CacheInfo() {
        key = "";
        scope = "";
        hitCount = 0;
        hash = "";
        headers = new HashMap<>();
    }

    /**
     * Merges into the existing map instead of replacing it, then scans the whole merged map, so
     * headers from an earlier call also count. Names match case-insensitively; if no tag header
     * has a non-empty value, the current hash is kept. Example: {ETag: abc, Last-Modified: X}
     * gives hash abc.
     */
    private void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }

        // 从头部信息中取hash
        String hash = null;
        String etag = null;
        String lmTime = null;

        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            String name = entry.getKey();
            if ("x-titansx-hash".equalsIgnoreCase(name)) {
                hash = entry.getValue();
            } else if ("etag".equalsIgnoreCase(name)) {
                etag = entry.getValue();
            } else if ("last-modified".equalsIgnoreCase(name)) {
                lmTime = entry.getValue();
            }
        }

        // 使用服务器特定的hash作为缓存资源的标签
        if (!TextUtils.isEmpty(hash)) {
            this.hash = hash;
        }
        // 其次etag
        else if (!TextUtils.isEmpty(etag)) {
            this.hash = etag;
        }
        // 再时间戳
        else if (!TextUtils.isEmpty(lmTime)) {
            this.hash = lmTime;
        }
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }

    /**
     * Every setter changes the one instance made here, and build returns that same object. So the
     * order of calls decides the tag: a later hash() always overrides, while a later headers()
     * overrides only when a tag header is present.
     */
    public static final class Builder {
        private CacheInfo mTarget;

        public Builder() {
            mTarget = new CacheInfo();
        }

        public Builder url(String url, boolean https) {
            return key(FileUtil.getCacheKey(url, https));
        }

        public Builder scope(String scope) {
            mTarget.scope = scope;
            return this;
        }

        public Builder hash(String hash) {
            mTarget.hash = hash;
            return this;
        }

        public Builder stamp(long stamp) {
            mTarget.stamp = stamp;
            return this;
        }

        public Builder key(String key) {
            mTarget.key = key;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            mTarget.setHeaders(headers);
            return this;
        }

        public CacheInfo build() {
            return mTarget;
        }
    }
}
