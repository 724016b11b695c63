/*
 * Reporter that, once installed by init, sends box view metrics to MRNDashboard and takes its
 * render timeout from ImageConfig. init replaces the default reporter in
 * MRNBoxViewReporterDelegate with a new instance, and a flag keeps later calls from installing
 * another one.
 */
package com.meituan.android.mrn.components.boxview.report;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.ImageConfig;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MRNBoxViewMonitor implements IBoxViewReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true after the first init, so later calls don't replace the delegate's reporter
     * again.
     */
    private static boolean sIsInitialized;

    static {
        b.a("");
        sIsInitialized = false;
    }

    public static void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "");
            return;
        }
        // The flag is checked again inside the class lock so that concurrent first calls install a
        // single instance.
        if (!sIsInitialized) {
            synchronized (MRNBoxViewMonitor.class) {
                if (!sIsInitialized) {
                    MRNBoxViewReporterDelegate.setMRNBoxViewReporter(new MRNBoxViewMonitor());
                    sIsInitialized = true;
                }
            }
        }
    }

    @Override
    public void reportBoxViewMetrics(String reportId, Map<String, String> tags, float value) {
        Object[] args = {reportId, tags, new Float(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        FLog.i("", "reportId: " + reportId + " value: " + value + " ,tags: " + tags);
        // Tags are appended to a new dashboard instance, and then the value is sent under reportId
        // as the key.
        MRNDashboard.newInstance().appendTags(tags).sendKV(reportId, value);
    }

    @Override
    public long getBoxRenderTimeout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        long mRNBoxLoadTimeout = ImageConfig.getInstance().getMRNBoxLoadTimeout();
        // Non-positive config falls back to 3500: a configured 0 or -1 gives 3500, while 5000 is
        // returned as is.
        return mRNBoxLoadTimeout <= 0 ? 3500L : mRNBoxLoadTimeout;
    }
}
