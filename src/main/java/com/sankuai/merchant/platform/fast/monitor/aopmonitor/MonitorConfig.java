/*
 * Holds a monitoring configuration made of three string lists and one strategy string, reached
 * through plain getters and setters, plus a static list of four request paths. The instance fields
 * start null and are filled only by the setters or by direct assignment to the public fields.
 * Nothing in this class merges them with DEFAULT_NET_BLACKLIST.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MonitorConfig {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain ArrayList filled once in the static block and exposed as a public field, so it can
     * still be changed through this field after class initialization.
     */
    public static final List<String> DEFAULT_NET_BLACKLIST;

    static {
        a.c(2570663228717371727L);
        DEFAULT_NET_BLACKLIST = new ArrayList<>();
        DEFAULT_NET_BLACKLIST.add("/voice/getVoices");
        DEFAULT_NET_BLACKLIST.add("/api/order/v3/getNoticeOrders");
        DEFAULT_NET_BLACKLIST.add("/api/order/v3/getTodoOrders");
        DEFAULT_NET_BLACKLIST.add("/api/homepage/v2/operatingDatav3");
    }

    /**
     * Stays null until setNet_blacklist or a direct assignment, so a reader gets null here, not
     * DEFAULT_NET_BLACKLIST.
     */
    public List<String> net_blacklist;
    public List<String> page_blacklist;
    public String strategy;
    public List<String> type_blacklist;

    public List<String> getNet_blacklist() {
        return net_blacklist;
    }

    public List<String> getPage_blacklist() {
        return page_blacklist;
    }

    public String getStrategy() {
        return strategy;
    }

    public List<String> getType_blacklist() {
        return type_blacklist;
    }

    public void setNet_blacklist(List<String> list) {
        this.net_blacklist = list;
    }

    public void setPage_blacklist(List<String> list) {
        this.page_blacklist = list;
    }

    public void setStrategy(String str) {
        this.strategy = str;
    }

    public void setType_blacklist(List<String> list) {
        this.type_blacklist = list;
    }
}
