package com.sankuai.merchant.platform.base.net;

import com.google.gson.Gson;
import com.sankuai.merchant.platform.net.GsonProvider;

/**
 * The platform's shared JSON reader and writer: the one Gson of the network layer.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static Gson getInstance() {
        return GsonProvider.getGson();
    }
}
