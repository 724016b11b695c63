package com.sankuai.merchant.platform.base.analyse;

import com.meituan.android.common.statistics.StatisticsAction;
import com.meituan.android.common.statistics.StatisticsClient;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;
import java.util.Map;

/**
 * The older platform screens' analytics calls, written to a channel of the statistics client.
 * The element calls take (channel, page key, page cid, values, element bid, more values); the
 * two value maps are sent together.
 */
public final class Analytics {

    private Analytics() {
    }

    /** A click on an element of a page. */
    public static void logEvent(Channel channel, String pageInfoKey, String cid, Map<String, Object> valLab,
                                String bid, Map<String, Object> extra) {
        write(channel, EventName.CLICK, pageInfoKey, cid, valLab, bid, extra);
    }

    public static void track(Channel channel, String pageInfoKey, String cid, Map<String, Object> valLab,
                             String bid, Map<String, Object> extra) {
        write(channel, EventName.CLICK, pageInfoKey, cid, valLab, bid, extra);
    }

    public static void trackPageEvent(Channel channel, String pageInfoKey, String cid, Map<String, Object> valLab,
                                      String bid, Map<String, Object> extra) {
        write(channel, EventName.CLICK, pageInfoKey, cid, valLab, bid, extra);
    }

    /** An event of the action's kind on the default channel. */
    public static void log(StatisticsAction action, String pageInfoKey, String cid, Map<String, Object> valLab,
                           String bid, Map<String, Object> extra) {
        write(StatisticsClient.getDefault().getChannel(), action.getName(), pageInfoKey, cid, valLab, bid, extra);
    }

    /** An event with one value: bid, and key = value. */
    public static void trackEvent(Channel channel, String bid, String key, String value) {
        Map<String, Object> valLab = new HashMap<>();
        valLab.put(key, value);
        write(channel, EventName.CLICK, null, null, valLab, bid, null);
    }

    public static void trackEvent(StatisticsClient client, String bid, String key, String value) {
        trackEvent(client.getChannel(), bid, key, value);
    }

    /** A view of the page cid, with its values. */
    public static void trackPage(StatisticsClient client, String cid, Map<String, Object> valLab) {
        client.getChannel().writePageView(null, cid, valLab);
    }

    private static void write(Channel channel, EventName name, String pageInfoKey, String cid,
                              Map<String, Object> valLab, String bid, Map<String, Object> extra) {
        Map<String, Object> values = null;
        if (valLab != null || extra != null) {
            values = new HashMap<>();
            if (valLab != null) {
                values.putAll(valLab);
            }
            if (extra != null) {
                values.putAll(extra);
            }
        }
        EventInfo info = new EventInfo();
        info.nm = name;
        info.val_bid = bid;
        info.val_cid = cid;
        info.val_lab = values;
        channel.writeEvent(pageInfoKey, info);
    }
}
