package com.sankuai.merchant.platform.net;

import com.google.gson.Gson;

/**
 * The JSON parser of the network layer: the one shared {@link Gson} that {@link GsonProvider} builds.
 */
public final class NetJsonParser {

    private NetJsonParser() {
    }

    public static Gson getGson() {
        return GsonProvider.getGson();
    }

    /** The same parser as {@link #getGson()}. */
    public static Gson getInstance() {
        return GsonProvider.getGson();
    }
}
