/*
 * Base trace rule with a report strategy, stored as a ReportStrategy ordinal, and a bit mask of
 * tools; the defaults are NORMAL and Logan only.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.trace.ReportStrategy;

public class Rule {
    public int strategy;
    // bit flags of TOOL_LOGAN / TOOL_MONITOR
    public int tool;

    public static int TOOL_LOGAN;
    public static int TOOL_MONITOR;

    static {
        a.c(-476997071564633121L);
        TOOL_LOGAN = 1;
        // Distinct bits (1 and 2) let both tools combine in one int.
        TOOL_MONITOR = 1 << 1;
    }

    public Rule() {
        strategy = ReportStrategy.NORMAL.ordinal();
        tool = TOOL_LOGAN;
    }
}
