package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.channel.Channel;

/** The analytics client of the older screens: it writes to the default channel of {@link Statistics}. */
public final class StatisticsClient {

    private static final StatisticsClient DEFAULT = new StatisticsClient();

    private StatisticsClient() {
    }

    public static StatisticsClient getDefault() {
        return DEFAULT;
    }

    public Channel getChannel() {
        return Statistics.getChannel();
    }
}
