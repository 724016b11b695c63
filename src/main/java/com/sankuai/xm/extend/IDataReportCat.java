package com.sankuai.xm.extend;

import com.sankuai.xm.monitor.cat.CATInfo;

/**
 * The host app's reporter of network calls to the CAT monitor.
 */
public interface IDataReportCat {
    void report(CATInfo info);
}
