/*
 * Captures the state of a possibly blank page and sends it for analysis. init stores the
 * parameters, sets the debug flags and registers remote config, and must run before any capture.
 * captureWhiteScreen serializes the activity's view tree to JSON on the calling thread, then
 * passes the rest of the work to a runnable started under the name thread-evmonitor. That runnable
 * either requests a screenshot, whose WhiteScreenReportCallback comes back through reportCaptured,
 * or calls WhiteScreenReporter.startAlgorithm directly with no image.
 */
package com.sankuai.android.evmonitor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.sankuai.android.evmonitor.core.EVMonitorConfig;
import com.sankuai.android.evmonitor.core.ViewTreeSerializer;
import com.sankuai.android.evmonitor.core.WhiteScreenReporter;
import com.sankuai.android.evmonitor.internal.EVLog;
import com.sankuai.android.evmonitor.internal.InitParams;
import com.sankuai.android.evmonitor.screen.ScreenshotUploader;

import java.lang.ref.WeakReference;

public class WhiteScreenMonitor {
    /**
     * Set by init and returned by getConfig; it stays null until init has run.
     */
    private static InitParams config;

    /**
     * A null params throws IllegalArgumentException; otherwise debug logging follows
     * params.isDebug() and config is registered under params.getConfigKey().
     */
    public static void init(Context context, InitParams params) {
        com.sankuai.android.jarvis.b.a();
        config = params;
        if (config == null) {
            throw new IllegalArgumentException("init params config cant be null");
        }
        com.dianping.monitor.impl.a.DEBUG = params.isDebug();
        EVLog.debug = params.isDebug();
        EVMonitorConfig.registerConfig(context, params.getConfigKey());
    }

    public static boolean isEnabled() {
        return EVMonitorConfig.isMonitorEnabled();
    }

    public static InitParams getConfig() {
        return config;
    }

    public static void captureWhiteScreen(final Activity activity, final String pageName, final String bundleName, final String pageUrl, final String pageTitle, final int errorType, final int reportType) {
        // Bundles that EVMonitorConfig marks as ignored produce no capture and no report.
        if (EVMonitorConfig.isIgnoredBundle(bundleName)) {
            return;
        }
        final WeakReference reference = new WeakReference(activity);
        // Both stay 0 when the window manager is null, and those zeros are then used as the screen
        // size for serialization and the screenshot.
        int width = 0, height = 0;
        if (activity.getWindowManager() != null) {
            if (reference.get() == null) {
                EVLog.log("[evmonitor-error]", "gc collect ,do nothing");
                return;
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (decorView != null) {
                width = decorView.getWidth();
                height = decorView.getHeight();
            }
        }
        try {
            // The tree is serialized here, before the runnable is started, so the JSON reflects
            // the views at call time; the decor view itself is still handed to the screenshot
            // step.
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            final int finalWidth = width, finalHeight = height;
            final String screenJson = ViewTreeSerializer.toJsonString(decorView, finalWidth, finalHeight);
            EVLog.log("[evmonitor-info]", screenJson);
            com.sankuai.android.jarvis.b.a("thread-evmonitor", new Runnable() {

                @Override
                public void run() {
                    // Only sampled captures take a screenshot; the others go straight to the
                    // algorithm with a null image.
                    if (EVMonitorConfig.isScreenShotSampled()) {
                        // The context comes from the weak reference and can be null if the
                        // activity has been collected by the time this runs.
                        ScreenshotUploader.getInstance().captureView((Context) reference.get(), decorView, finalWidth, finalHeight, new WhiteScreenReportCallback(reference, screenJson, pageName, bundleName, pageUrl, pageTitle, errorType, reportType));
                    } else {
                        WhiteScreenReporter.startAlgorithm((Context) reference.get(), screenJson, pageName, bundleName, pageUrl, pageTitle, null, errorType, reportType);
                    }
                }
            }).start();
        } catch (Exception ex) {
            // An Exception from serialization or from starting the task is logged here and does
            // not reach the caller.
            EVLog.logThrowable("[evmonitor-error]", ex, new Object[0]);
        }
    }

    /**
     * Called from WhiteScreenReportCallback once the screenshot is ready; it resolves the weak
     * context at that moment and forwards everything, now with the image data, to the same
     * algorithm used for unsampled captures.
     */
    static final void reportCaptured(final WeakReference reference, final String screenJson, final String pageName, final String bundleName,
                                     final String pageUrl, final String pageTitle, String screenshotData, final int errorType, final int reportType) {
        WhiteScreenReporter.startAlgorithm((Context) reference.get(), screenJson, pageName, bundleName, pageUrl, pageTitle, screenshotData, errorType, reportType);
    }

    public static void report(Context ctx, String pageName, String bundleName, int errorType) {
        // Only the context, page name, bundle name and error type are real values; the other slots
        // are sent as empty strings, null and -1.
        WhiteScreenReporter.reportToMonitor(ctx, pageName, "", bundleName, "", "", "", null, -1, errorType);
    }
}
