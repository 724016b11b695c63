package com.meituan.cronet.nativec;

import android.content.Context;

import com.google.gson.JsonObject;

import unnamed.CronetUtils;

/**
 * Holds the DNS pre-query config for the Cronet engine's native resolver, which reads it when the
 * engine starts.
 */
public class CronetNativeDNS {
    public static volatile JsonObject preDnsQueryConfig;
    public static volatile Context context;

    public static void i(Context ctx, JsonObject config) {
        if (ctx == null || config == null) {
            return;
        }
        context = ctx.getApplicationContext();
        preDnsQueryConfig = config;
        CronetUtils.logDebug("pre dns query config ", config);
    }
}
