/*
 * Holds a preload configuration in public fields: page configs, each with a path, an int priority
 * and JSON options, plus four request lists (resources, apis, images, scripts) sharing one key,
 * url and JSON params shape. Every field carries Gson's @Expose and the local @Name marker.
 */
package com.sankuai.meituan.android.knb.preload;

import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.json.JSONObject;

public class PreloadEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    @Name
    public List<PreloadConfig> pageConfigs;
    @Expose
    @Name
    public List<PreloadRequest> resources;
    @Expose
    @Name
    public List<PreloadRequest> apis;
    @Expose
    @Name
    public List<PreloadRequest> images;
    @Expose
    @Name
    public List<PreloadRequest> scripts;

    /**
     * Has no members and is kept at runtime, so it only marks fields for reflective lookup.
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Name {
    }

    /**
     * Non-static, so each instance made with new belongs to an enclosing PreloadEntity.
     */
    public class PreloadRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        @Name
        public String key;
        @Expose
        @Name
        public JSONObject params;
        @Expose
        @Name
        public String url;
    }

    public class PreloadConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        @Name
        public JSONObject options;
        @Expose
        @Name
        public String path;
        /**
         * A primitive, so it reads 0 when never assigned.
         */
        @Expose
        @Name
        public int priority;
    }

    static {
        b.a("cac1722ae99678bb6e44722660381e97");
    }
}
