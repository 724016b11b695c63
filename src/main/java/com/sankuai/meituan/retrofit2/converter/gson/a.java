package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;

/**
 * The Gson converter factory under the short name part of the callers use.
 */
public final class a {
    private a() {
    }

    /** As {@link GsonConverterFactory#create(Gson)}. */
    public static GsonConverterFactory a(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
