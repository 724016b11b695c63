package com.meituan.metrics.traffic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One network exchange the traffic monitor counted: its URL (or key), the bytes sent and received,
 * the channel it went through, and what the interceptors learnt of it (detail, live stream).
 */
public class TrafficRecord {

    /** The URL of the request; empty for traffic that has none (e.g. a player's flow-rate event). */
    public String url;
    /** The key of traffic without a URL: the event's name. */
    public String key;
    /** The channel it went through ("vod", or the network library's name). */
    public String channel;
    /** The session of the player or request it belongs to. */
    public String sessionId;
    /** The business it is counted for; filled by TrafficInterceptedManager when empty. */
    public String businessName;
    /** The day it was counted on, yyyyMMdd. */
    public String date;
    /** The traffic type, which picks its daily keys (0: API). */
    public int type;
    public long txBytes;
    public long rxBytes;
    /** When it started and how long it took, in ms. */
    public long startTime;
    public long duration;
    public Map<String, List<String>> requestHeaders;
    public Map<String, List<String>> responseHeaders;
    /** Tags the producer adds to its report. */
    public Map<String, Object> tags;
    /** What the interceptor learnt of the request; null when none was attached. */
    public Detail detail;
    /** The live stream the traffic belongs to; null for other traffic. */
    public MtLiveInfo mtLive;
    /** The business the live stream belongs to; null when unknown. */
    public Business business;

    public TrafficRecord(String url) {
        this.url = url;
        this.startTime = System.currentTimeMillis();
        this.date = today(startTime);
    }

    /** Traffic without a URL, named by key, e.g. a player's flow-rate event. */
    public TrafficRecord(String key, String channel, String sessionId, long rxBytes, long startTime, Map<String, Object> tags) {
        this.key = key;
        this.channel = channel;
        this.sessionId = sessionId;
        this.rxBytes = rxBytes;
        this.startTime = startTime;
        this.date = today(startTime > 0 ? startTime : System.currentTimeMillis());
        this.tags = tags == null ? new HashMap<String, Object>() : tags;
    }

    private static String today(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public Detail getDetail() {
        return detail;
    }

    public MtLiveInfo getMtLive() {
        return mtLive;
    }

    public Business getBusiness() {
        return business;
    }

    @Override
    public String toString() {
        return "TrafficRecord{url=" + url + ", key=" + key + ", channel=" + channel + ", businessName=" + businessName
                + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + "}";
    }

    /** What the interceptor learnt of a request. */
    public static class Detail {
        /** Who made the request ("mtlive" for the live player). */
        public String source;
        /** The business the request names for itself. */
        public String e;
    }

    /**
     * One entry of a traffic summary (a live stream's, for the live tracker): its key (a), mobile
     * bytes in the foreground (b) and the background (c), created at e, last updated at f,
     * g = f - e; d, h and i are copied along. The stream's own figures follow.
     */
    public static class b {
        public String a;
        public long b;
        public long c;
        public String d;
        public long e;
        public long f;
        public long g;
        public String h;
        public String i;
        /** Its time and bytes. */
        public long duration;
        public long upstreamBytes;
        public long downstreamBytes;
        /** The stream it counts. */
        public String streamUrl;
        public double rate;
        public long mobileBackgroundTotal;
        public long mobileSumTotal;
        public String resolution;
        public String liveType;
        public long startTime;
        public long endTime;
    }

    /** The live stream a record's traffic belongs to. */
    public static class MtLiveInfo extends b {
    }

    /** The business a record's traffic is counted for. */
    public static class Business {
        public String bizName;
        public String categoryId;

        public Business(String bizName, String categoryId) {
            this.bizName = bizName;
            this.categoryId = categoryId;
        }

        public String getBizName() {
            return bizName;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
