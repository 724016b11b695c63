/*
 * Measures one container load, from markStart to reportLoadTime, and sends it once as a metric
 * tagged with platform and build type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.time.SntpClock;

import java.util.Collections;

public class PageLoadTimer {

    static {
        com.meituan.android.paladin.a.c(6456506357684388726L);
    }

    public long startTime;
    public boolean reported;
    public MetricBuilder reporter;
    public Context context;

    public PageLoadTimer(Context context) {
        reported = false;
        reporter = new MetricBuilder(14, context);
        reporter.addTags("platform", "android");
        reporter.addTags("env", isDebuggable(context) ? "debug" : "release");
        this.context = context;
    }

    /**
     * A null context or any exception during the lookup counts as a release build.
     */
    private static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The reported flag makes every call after the first successful one do nothing. If markStart
     * was never called, startTime is 0, so the value sent is the whole current epoch time. For
     * example, a start of 1000 and an end of 1850 reports 850.0.
     */
    public void reportLoadTime() {
        if (reporter == null || reported) {
            return;
        }
        long endTime = SntpClock.currentTimeMillis();
        float loadTime = (endTime - startTime);
        reporter.addValues("AdH5ContainerLoadTime", Collections.singletonList(loadTime));
        reporter.commit();
        reported = true;
    }

    /**
     * Must run before reportLoadTime. Calling it again moves the start, but only until a report
     * has been sent.
     */
    public void markStart() {
        startTime = SntpClock.currentTimeMillis();
    }
}
