/*
 * Holds the metrics payload as a raw Gson JsonElement, so its shape is not fixed by typed fields.
 */
package com.meituan.msi.api.report;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ReportMSIMetricsParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonElement metrics;

    static {
        Paladin.record("485948f8a626382e79072cf085c28545");
    }
}
