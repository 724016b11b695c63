package com.meituan.android.dz.ugc.utils;

import com.google.gson.Gson;

/**
 * JSON of the UGC media module.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** The object (a map of the page's arguments, a bean) as JSON text. */
    public static String toJson2(Object value) {
        return GSON.toJson(value);
    }
}
