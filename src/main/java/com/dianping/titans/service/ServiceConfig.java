package com.dianping.titans.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.time.c;

import java.util.Map;
import java.util.regex.Pattern;

/** One rule of a scope's service: which urls it serves offline, and how. */
public final class ServiceConfig {
    @SerializedName("scope")
    @Expose
    public String scope;        // 所属scope

    @SerializedName("url")
    @Expose
    public String urlRegular;   // 匹配资源地址的正则

    @SerializedName("file")
    @Expose
    public String file;         // 资源文件

    @SerializedName("mime")
    @Expose
    public String mime;

    @SerializedName("headers")
    @Expose
    public Map<String, String> headers;

    @SerializedName("maxAge")
    @Expose
    public int maxAge;          // 缓存有效期（秒），0为不限

    @SerializedName("exclude")
    @Expose
    public boolean exclude;     // 匹配的资源不走离线

    @SerializedName("noQuery")
    @Expose
    public boolean noQuery;     // 匹配及缓存时忽略query

    @SerializedName("hash")
    @Expose
    public String hash;         // 资源的当前标签

    private transient Pattern pattern;

    /** Whether url (without its query when noQuery) holds a match of the rule's pattern. */
    public boolean match(String url) {
        if (TextUtils.isEmpty(urlRegular) || url == null) {
            return false;
        }
        String target = url;
        if (noQuery) {
            int query = target.indexOf('?');
            if (query >= 0) {
                target = target.substring(0, query);
            }
        }
        try {
            if (pattern == null) {
                pattern = Pattern.compile(urlRegular);
            }
            return pattern.matcher(target).find();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A cached copy is valid while it is younger than maxAge and carries the rule's hash, where set. */
    public boolean isValid(CacheInfo cacheInfo) {
        if (cacheInfo == null) {
            return false;
        }
        if (maxAge > 0 && c.a() - cacheInfo.stamp > maxAge * 1000L) {
            return false;
        }
        return TextUtils.isEmpty(hash) || hash.equals(cacheInfo.hash);
    }

    public boolean isExclude() {
        return exclude;
    }

    public boolean isNoQuery() {
        return noQuery;
    }

    public String getMime() {
        return mime;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }
}
