/*
 * Gson-mapped prefetch request settings: HTTP method, query and header maps, JSON body data,
 * timeout, cache validity time and color tags. The three enable flags are read under their JSON
 * names into raw JsonPrimitive fields, so a boolean, string or number value all parse.
 */
package com.meituan.msc.lib.interfaces.prefetch;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * 预拉取任务数据结构
 */
@Keep
public class PrefetchURLConfig {
    static {
        a.c(5292827501635368415L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public String method;
    public Map<String, String> query;
    public Map<String, String> header;
    public JsonObject data;
    public Long cacheLocationValidTime;
    public Long timeout;
    public List<String> colorTags;
    @SerializedName("enableShark")
    public JsonPrimitive configEnableShark;
    /**
     * Transient, so Gson neither reads nor writes it. It stays null after parsing until assigned
     * from configEnableShark, and the two other Boolean flags behave the same way.
     */
    public transient Boolean enableShark;
    @SerializedName("enableSecuritySign")
    public JsonPrimitive configEnableSecuritySign;
    public transient Boolean enableSecuritySign;
    @SerializedName("enableSecuritySiua")
    public JsonPrimitive configEnableSecuritySiua;
    public transient Boolean enableSecuritySiua;
}
