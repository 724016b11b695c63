/*
 * Request parameters for the mapi call: a bin model name or a url, plus params, method, headers,
 * caching, timeout and flags.
 */
package com.meituan.msi.mapi;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class MapiParam {
    public String bin;
    public String url;
    public JsonElement params;
    public String method;
    public boolean fabricate;
    public boolean signature;
    /**
     * Only 0 disables caching on GET requests.
     */
    public int cacheType;
    public int timeout;
    public JsonElement headers;
    public boolean failOver;
    public MapiMtParams _mt;

    static {
        Paladin.record(-6425480265308651681L);
    }

    /**
     * Optional extras, read only when their fields are non-null or non-empty.
     */
    @MsiSupport
    public static class MapiMtParams {
        // 颜色透传参数
        public JsonElement colorTags;
        // 公共参数的key
        public List<String> commonParamsKeys;
    }
}
