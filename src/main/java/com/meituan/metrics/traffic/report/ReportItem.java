/*
 * Holds one report entry: the page's name, title, URL and referrer, a TrafficRecord, and a minimum
 * duration.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * report的item
 */
public class ReportItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageName;
    public String pageTitle;
    public String pageUrl;
    public String referrer;
    public TrafficRecord record;

    public int minDuration;

    static {
        com.meituan.android.paladin.b.a("f489bf69108f73cf8f77a1d125d7c21a");
    }

    public ReportItem() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, 8895677)) {
            PatchProxy.accessDispatch(os, this, redirect, 8895677);
            return;
        }
        // Starts at Integer.MAX_VALUE rather than 0; if a patch handles the constructor, this line
        // is skipped and the field stays 0.
        minDuration = Integer.MAX_VALUE;
    }
}
