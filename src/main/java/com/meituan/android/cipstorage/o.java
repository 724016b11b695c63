package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CIPS storage channel under another short name some callers use: the same as q.
 */
public class o extends q {

    private static final Map<String, o> sChannels = new ConcurrentHashMap<>();

    protected o(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static o a(Context context, String channel) {
        return a(context, channel, MODE_APP);
    }

    public static o a(Context context, String channel, int mode) {
        o center = sChannels.get(channel);
        if (center == null) {
            synchronized (sChannels) {
                center = sChannels.get(channel);
                if (center == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    center = new o(app, channel, mode);
                    sChannels.put(channel, center);
                }
            }
        }
        return center;
    }
}
