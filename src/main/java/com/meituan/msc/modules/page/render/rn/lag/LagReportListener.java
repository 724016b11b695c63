/*
 * Receives a lag report made of a long value, a string and a LagEntry list.
 */
package com.meituan.msc.modules.page.render.rn.lag;

import java.util.List;

public interface LagReportListener {
    void onLagReport(long j, String str, List<LagEntry> list);
}
