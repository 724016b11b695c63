package com.sankuai.merchant.coremodule.net;

import com.google.gson.Gson;

/**
 * The shared Gson of the requests under the core module's name: the same instance as
 * {@link com.sankuai.merchant.platform.net.GsonProvider}.
 */
public final class GsonProvider {

    private GsonProvider() {
    }

    public static Gson getGson() {
        return com.sankuai.merchant.platform.net.GsonProvider.getGson();
    }

    public static Gson get() {
        return getGson();
    }

    public static Gson getInstance() {
        return getGson();
    }
}
