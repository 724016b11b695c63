package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CIPS storage channel under another short name some callers use: the same as q.
 */
public class p extends q {

    private static final Map<String, p> sChannels = new ConcurrentHashMap<>();

    protected p(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static p a(Context context, String channel) {
        return a(context, channel, MODE_APP);
    }

    public static p a(Context context, String channel, int mode) {
        p center = sChannels.get(channel);
        if (center == null) {
            synchronized (sChannels) {
                center = sChannels.get(channel);
                if (center == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    center = new p(app, channel, mode);
                    sChannels.put(channel, center);
                }
            }
        }
        return center;
    }
}
