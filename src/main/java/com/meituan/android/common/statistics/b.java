package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.channel.Channel;

/** The analytics entry under its shrunk name: {@link #a()} is the default channel. */
public final class b {

    private b() {
    }

    public static Channel a() {
        return Statistics.getChannel();
    }
}
