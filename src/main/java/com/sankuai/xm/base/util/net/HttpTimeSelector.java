/*
 * Picks HTTP connect and read timeouts, in milliseconds, from the current network type. Each
 * selector settles on a profile code once, in its constructor. The code comes either from
 * NetMonitor.getNetType() or from a value the caller passes. getConnectTime and getReadTime then
 * look that code up in one static table shared by every instance, and any unmatched code falls
 * back to the default pair of 10000 ms.
 */
package com.sankuai.xm.base.util.net;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpTimeSelector {
    /**
     * The values are in milliseconds, so FIVE_SECONDS is 5000; the table below pairs connect and
     * read timeouts built from these.
     */
    public static final int THIRTY_SECONDS = 30 * 1000;
    public static final int TWENTY_SECONDS = 20 * 1000;
    public static final int TEN_SECONDS = 10 * 1000;
    public static final int FIVE_SECONDS = 5 * 1000;

    /**
     * These are the profile codes held in curType; both getters switch on them to choose a row of
     * httpTime.
     */
    public static final int TIME_WIFI = 21;
    public static final int TIME_3_4_G = 22;
    public static final int TIME_2_G = 23;
    public static final int TIME_UNKNOWN = 24;

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = HttpTimeSelector.class.getSimpleName();
    /**
     * Set by the constructors and read by both getters to choose the timeout row.
     */
    public int curType;

    static {
        a.c(-1698323550830753820L);
    }

    static class Time {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int connTime;
        public int readTime;

        public Time(int connTime, int readTime) {
            Object[] objArr = {new Integer(connTime), new Integer(readTime)};
            ChangeQuickRedirect changeQuickRedirect = Time.changeQuickRedirect;
            // When a patch is registered for this constructor, PatchProxy runs it instead, and the
            // field assignments below are skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6614553)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6614553);
                return;
            }
            this.connTime = connTime;
            this.readTime = readTime;
        }
    }

    static class HttpTime {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Time timeWifi;
        public Time time3_4_G;
        public Time time2_G;
        public Time timeDefault;

        public HttpTime() {}
    }

    /**
     * The table is static and shared by all selectors, so replacing a Time here changes the
     * timeouts every instance reports. It must be declared before the static block below, because
     * that block fills it in textual order.
     */
    public static HttpTime httpTime = new HttpTime();

    static {
        httpTime.timeWifi = new Time(FIVE_SECONDS, FIVE_SECONDS);
        httpTime.time3_4_G = new Time(TEN_SECONDS, TEN_SECONDS);
        httpTime.time2_G = new Time(TWENTY_SECONDS, TWENTY_SECONDS);
        // The default row serves TIME_UNKNOWN and any other unmatched curType, so a selector built
        // with 0 still gets 10000 ms for both timeouts.
        httpTime.timeDefault = new Time(TEN_SECONDS, TEN_SECONDS);
    }

    /**
     * Stores netType as given, without the mapping the no-argument constructor applies, so callers
     * are expected to pass one of the TIME_ codes.
     */
    public HttpTimeSelector(int netType) {
        Object[] objArr = {new Integer(netType)};
        ChangeQuickRedirect changeQuickRedirect = HttpTimeSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15437544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15437544);
            return;
        }
        this.curType = netType;
    }

    public HttpTimeSelector() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpTimeSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13668763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13668763);
            return;
        }
        curType = TIME_UNKNOWN;
        int netType = NetMonitor.getNetType();
        // map the network type reported by NetMonitor to a timeout profile
        switch (netType) {
            // NetMonitor type 1 selects the Wi-Fi profile, 3 and 4 share the 3G/4G profile, and 2
            // selects the 2G one; for example, type 4 gives curType 22 and 10000 ms timeouts.
            case 1:
                curType = TIME_WIFI;
                break;
            case 3:
            case 4:
                curType = TIME_3_4_G;
                break;
            case 2:
                curType = TIME_2_G;
                break;
            default:
                curType = TIME_UNKNOWN;
                break;
        }
    }

    public int getConnectTime() {
        // Starts from the default connect time and overrides it only for the three known profiles,
        // so curType TIME_2_G yields 20000.
        int connTime = httpTime.timeDefault.connTime;
        switch (curType) {
            case TIME_WIFI:
                connTime = httpTime.timeWifi.connTime;
                break;
            case TIME_3_4_G:
                connTime = httpTime.time3_4_G.connTime;
                break;
            case TIME_2_G:
                connTime = httpTime.time2_G.connTime;
                break;
            default:
                break;
        }
        return connTime;
    }

    public int getReadTime() {
        // Same lookup as getConnectTime, but over readTime; each row built above has equal read
        // and connect times, so both getters return the same number for a given curType.
        int readTime = httpTime.timeDefault.readTime;
        switch (curType) {
            case TIME_WIFI:
                readTime = httpTime.timeWifi.readTime;
                break;
            case TIME_3_4_G:
                readTime = httpTime.time3_4_G.readTime;
                break;
            case TIME_2_G:
                readTime = httpTime.time2_G.readTime;
                break;
            default:
                break;
        }
        return readTime;
    }
}
