package com.sankuai.meituan.mtlive.common.report;

/**
 * Hands the app's report listener to the quality monitor; a null listener is kept as null.
 */
public class ReportAdapter {

    private final ReportListener listener;

    public ReportAdapter(ReportListener listener) {
        this.listener = listener;
    }
}
