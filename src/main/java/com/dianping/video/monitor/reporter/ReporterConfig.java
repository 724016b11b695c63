/*
 * Converts a ReportItem into a HashMap keyed by short abbreviations, with one entry per getter and
 * ten entries in all. Long and int values are autoboxed as Long and Integer, and the error code is
 * stored as its integer code.
 */
package com.dianping.video.monitor.reporter;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class ReporterConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("7e95c58db5eda2387f7fcfe365d7bf91");
    }

    public ReporterConfig() {
    }

    public HashMap<String, Object> toMap(final ReportItem item) {
        // Double-brace initialization: this builds an anonymous HashMap subclass whose instance
        // initializer fills the entries, and that subclass also holds a reference to the enclosing
        // ReporterConfig.
        return new HashMap<String, Object>() {
            {
                put("tid", item.getTid());
                put("ts", item.getTimestamp());
                put("et", item.getEventType());
                put("ec", item.getErrorCode().getCode());
                put("ovd", item.getOriginalVideoDuration());
                put("tvd", item.getTargetVideoDuration());
                put("tct", item.getTotalCostTime());
                put("sct", item.getSendCostTime());
                put("apt", item.getActivePlayTime());
                put("wmt", item.getWaitMediaTime());
            }


        };
    }
}
