package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.channel.Channel;

import java.util.HashMap;
import java.util.Map;

/**
 * Short entry to Statistics: a() and a(name) give a writer for the default or the named channel;
 * a(pageInfoKey, channel) and b(pageInfoKey, cid) set a page's channel and name; b(uuid) adds the
 * device's uuid to the values of the default channel (tag "env").
 */
public final class a {

    public static final String ENV_TAG = "env";

    private final Channel channel;

    private a(Channel channel) {
        this.channel = channel;
    }

    public static a a() {
        return new a(Statistics.getChannel());
    }

    public static a a(String channelName) {
        return new a(Statistics.getChannel(channelName));
    }

    /** The channel the page's events go to. */
    public static void a(String pageInfoKey, String channelName) {
        Statistics.setDefaultChannelName(pageInfoKey, channelName);
    }

    /** Names the page (cid) and makes it the current one. */
    public static void b(String pageInfoKey, String cid) {
        Statistics.resetPageName(pageInfoKey, cid);
    }

    /** Names the page cid (on resume), making it the current one. */
    public static void c(String pageInfoKey, String cid) {
        Statistics.resetPageName(pageInfoKey, cid);
    }

    /** Sets the device's uuid. */
    public static void b(String uuid) {
        Map<String, Object> values = new HashMap<>();
        values.put("uuid", uuid);
        Statistics.getChannel().updateTag(ENV_TAG, values);
    }

    /** Page view of the page pageInfoKey, named cid. */
    public void a(String pageInfoKey, String cid, Map<String, Object> valLab) {
        channel.writePageView(pageInfoKey, cid, valLab);
    }

    /** Click on the module bid of page cid. */
    public void b(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        channel.writeModelClick(pageInfoKey, bid, valLab, cid);
    }

    /** Click on the module bid of page cid. */
    public void c(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        channel.writeModelClick(pageInfoKey, bid, valLab, cid);
    }

    /** Click on the module bid of page cid, with no page info key. */
    public void c(String cid, String bid, Map<String, Object> valLab) {
        channel.writeModelClick(null, bid, valLab, cid);
    }

    /** View of the module bid of page cid, with no page info key. */
    public void d(String cid, String bid, Map<String, Object> valLab) {
        channel.writeModelView(null, bid, valLab, cid);
    }
}
