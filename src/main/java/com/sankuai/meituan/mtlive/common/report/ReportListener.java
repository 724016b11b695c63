package com.sankuai.meituan.mtlive.common.report;

/**
 * The app's receiver of the live SDK's quality reports, handed over through
 * MTLiveConfig.Builder.setReporter.
 */
public interface ReportListener {
}
