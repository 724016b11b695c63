package com.dianping.titans.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.regex.Pattern;

/** What the offline bundle server and a bundle's bundle.json hand back. */
public final class NetResult {

    private NetResult() {
    }

    /** The answer to a bundle update request: status 0 means the scope has nothing newer. */
    public static final class OffBundleResult {
        @SerializedName("status")
        @Expose
        public int status;

        @SerializedName("bundle")
        @Expose
        public OffBundle bundle;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    /** A scope's latest bundle: its full download, and a diff against the hash the request named. */
    public static final class OffBundle {
        @SerializedName("hash")
        @Expose
        public String hash;

        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("diff")
        @Expose
        public OffBundleDiff diff;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    public static final class OffBundleDiff {
        @SerializedName("url")
        @Expose
        public String url;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    /** One resource of a bundle, as bundle.json lists it. */
    public static final class OffBundleResInfo {
        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("scope")
        @Expose
        public String scope;

        @SerializedName("stamp")
        @Expose
        public long stamp;

        @SerializedName("hash")
        @Expose
        public String hash;

        @SerializedName("mime")
        @Expose
        public String mime;

        @SerializedName("headers")
        @Expose
        public Map<String, String> headers;

        /** The cache entry the resource is stored under. */
        public CacheInfo asCacheInfo() {
            return new CacheInfo.Builder().scope(scope).url(url, false).hash(hash).headers(headers)
                    .stamp(stamp).build();
        }

        /** The rule that serves exactly this resource's url from the cache. */
        public ServiceConfig asServiceConfig() {
            ServiceConfig config = new ServiceConfig();
            config.scope = scope;
            config.urlRegular = "^" + Pattern.quote(url == null ? "" : url) + "$";
            config.file = FileUtil.getCacheKey(url, false);
            config.mime = mime;
            config.headers = headers;
            config.hash = hash;
            return config;
        }

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }
}
