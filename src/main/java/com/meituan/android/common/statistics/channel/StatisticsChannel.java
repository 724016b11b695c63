package com.meituan.android.common.statistics.channel;

/**
 * A channel as StatisticsHelper hands it out; it writes its events as any Channel does.
 */
public class StatisticsChannel extends Channel {

    public StatisticsChannel(String name) {
        super(name);
    }
}
