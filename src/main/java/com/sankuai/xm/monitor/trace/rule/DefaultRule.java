/*
 * Chooses the reporting tools for a trace type: normal traces go to Logan only, and every other
 * type goes to both.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.trace.TraceType;

public class DefaultRule extends Rule {

    static {
        a.c(7344678000635156531L);
    }

    public DefaultRule(TraceType type) {
        if (type == TraceType.normal) {
            tool = TOOL_LOGAN;
        } else {
            // The bitwise OR sets both flags, giving 3.
            tool = TOOL_MONITOR | TOOL_LOGAN;
        }
    }
}
