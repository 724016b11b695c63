package com.sankuai.titans.protocol.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The Gson instances of the Titans container. */
public final class JsonUtils {

    private static volatile Gson excludeGson;

    private JsonUtils() {
    }

    /** A Gson that reads and writes only the fields marked with @Expose. */
    public static Gson getExcludeGson() {
        if (excludeGson == null) {
            synchronized (JsonUtils.class) {
                if (excludeGson == null) {
                    excludeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                }
            }
        }
        return excludeGson;
    }
}
