package com.sankuai.xm.monitor.report;

import com.sankuai.xm.monitor.report.db.ReportBean;

/**
 * Turns an event, given by its name and its values, into the bean that ReportManager reports.
 */
public interface ReportHandler<N, V> {

    /** The bean for the event, or null when it can't be built. */
    ReportBean convertToReportBean(N name, V values);
}
