package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.channel.StatisticsChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page-info side of the analytics SDK under its older names: pages are known by their page
 * info key and kept by Statistics; a page's category is the channel its automatic events go to.
 */
public final class StatisticsHelper {

    private static final Map<String, StatisticsChannel> sChannels = new ConcurrentHashMap<>();

    private StatisticsHelper() {
    }

    /** Registers the page (with no values yet) if Statistics does not know it. */
    public static void createPageInfo(String pageInfoKey) {
        if (pageInfoKey != null && !Statistics.hasPage(pageInfoKey)) {
            Statistics.setValLab(pageInfoKey, new HashMap<String, Object>());
        }
    }

    /** Drops the values the page's events carried so far. */
    public static void resetPageInfo(String pageInfoKey) {
        if (pageInfoKey != null) {
            Statistics.setValLab(pageInfoKey, new HashMap<String, Object>());
        }
    }

    public static void setCategory(String pageInfoKey, String category) {
        Statistics.setDefaultChannelName(pageInfoKey, category);
    }

    /** Names the page by its cid; it becomes the current page. A null cid leaves it unnamed. */
    public static void setPageCid(String pageInfoKey, String cid) {
        if (cid != null) {
            Statistics.addPageInfo(pageInfoKey, cid);
        }
    }

    public static StatisticsChannel getChannel(String name) {
        if (name == null || name.isEmpty()) {
            name = Statistics.getDefaultChannelName();
        }
        StatisticsChannel channel = sChannels.get(name);
        if (channel == null) {
            synchronized (sChannels) {
                channel = sChannels.get(name);
                if (channel == null) {
                    channel = new StatisticsChannel(name);
                    sChannels.put(name, channel);
                }
            }
        }
        return channel;
    }
}
