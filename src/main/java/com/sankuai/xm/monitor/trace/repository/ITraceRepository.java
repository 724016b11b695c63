/*
 * Declares TraceBean storage: bulk or partial reads, lookup by start time and type, single or
 * batch saves, batch removal, and posting Runnables.
 */
package com.sankuai.xm.monitor.trace.repository;

import com.sankuai.xm.monitor.report.db.TraceBean;

import java.util.List;

/**
 * Trace数据的存取接口
 *
 */

public interface ITraceRepository {

    List<TraceBean> read(boolean isReadAll);

    TraceBean read(long startTime, String type);

    void save(TraceBean bean);

    void save(List<TraceBean> beans);

    void remove(List<TraceBean> beans);

    boolean post(Runnable runnable);
}
