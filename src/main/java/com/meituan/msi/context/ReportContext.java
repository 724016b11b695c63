package com.meituan.msi.context;

/**
 * What a container's API calls report through: the container decides how its API metrics are sampled
 * (see {@link com.meituan.msi.defaultcontext.DefaultReportContext}, the one the front end can set rates on).
 */
public interface ReportContext {
}
