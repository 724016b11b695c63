/*
 * Carries the page details captured by WhiteScreenMonitor.captureWhiteScreen across the
 * asynchronous screenshot step, so that when ScreenshotUploader delivers an image, onCaptured
 * forwards it with the saved JSON and fields to WhiteScreenMonitor.reportCaptured.
 */
package com.sankuai.android.evmonitor;

import com.sankuai.android.evmonitor.screen.ScreenshotUploader;

import java.lang.ref.WeakReference;

public final class WhiteScreenReportCallback implements ScreenshotUploader.CaptureCallback {
    /**
     * Kept weak so a pending screenshot does not keep the activity alive; the referent may already
     * be cleared when onCaptured runs.
     */
    private final WeakReference contextRef;

    private final String screenJson;

    private final String pageName;
    private final String bundleName;

    private final String pageUrl;
    private final String pageTitle;

    private final int errorType;
    private final int reportType;

    public WhiteScreenReportCallback(WeakReference contextRef, String screenJson, String pageName, String bundleName, String pageUrl, String pageTitle, int errorType, int reportType) {
        this.contextRef = contextRef;
        this.screenJson = screenJson;
        this.pageName = pageName;
        this.bundleName = bundleName;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
        this.errorType = errorType;
        this.reportType = reportType;
    }

    @Override
    public void onCaptured(String imageData) {
        WhiteScreenMonitor.reportCaptured(contextRef, screenJson, pageName, bundleName, pageUrl, pageTitle, imageData, errorType, reportType);
    }
}
