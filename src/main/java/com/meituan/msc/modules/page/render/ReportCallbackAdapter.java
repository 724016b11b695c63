/*
 * Adapts ReportListener to the static PageHost.handleReport, passing the captured host with every
 * event; instances come only from create, because the constructor is private.
 */
package com.meituan.msc.modules.page.render;

import com.meituan.msc.common.report.ReportEvent;

import unnamed.ReportListener;

final class ReportCallbackAdapter implements ReportListener {
    private final PageHost renderer;

    private ReportCallbackAdapter(PageHost renderer) {
        this.renderer = renderer;
    }

    public static ReportListener create(PageHost renderer) {
        return new ReportCallbackAdapter(renderer);
    }

    @Override
    public void onReport(ReportEvent reportEvent) {
        PageHost.handleReport(renderer, reportEvent);
    }
}
