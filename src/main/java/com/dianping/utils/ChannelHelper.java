package com.dianping.utils;

import android.content.Context;

import com.meituan.android.common.channel.ChannelReader;

/**
 * The distribution channel written into the installed APK (and the extra values written with it,
 * such as "hash" or "buildnum"), read through ChannelReader. Null when the APK carries none.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        return context == null ? null : ChannelReader.getChannel(context);
    }

    public static String getChannelValue(Context context, String key) {
        return context == null || key == null ? null : ChannelReader.getChannelInfo(context, key);
    }
}
