/*
 * Measures app startup and home page rendering from wall-clock millisecond timestamps fed in by
 * callers. markAttach records the start time and counts attaches; reportWindowFocus compares that
 * count with focus events and passes the elapsed time to DialectUtils when they match.
 * setRenderEndTime stores when rendering finished, and reportRenderPercent later turns the three
 * timestamps into a metric sent at most once per instance. One shared instance is reached through
 * getInstance.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.util.DialectUtils;

import java.text.DecimalFormat;
import java.util.Collections;

public class StartupTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean active;
    public int pendingCount;
    public long renderEndTime;
    public long startTime;
    public int windowFocusCount;
    public long lastFocusTime;

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialized, which the JVM does lazily and
         * thread-safely on the first getInstance call.
         */
        public static final StartupTimer INSTANCE = new StartupTimer();

        public SingletonHolder() {
        }

        public static StartupTimer getInstance() {
            return INSTANCE;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-8243622344001759036L);
    }

    public StartupTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2965301)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2965301);
        } else {
            this.active = true;
        }
    }

    public static StartupTimer getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13671416) ? (StartupTimer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13671416) : SingletonHolder.getInstance();
    }

    public boolean isValidDuration(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Accepts durations in (0, 10000] ms: 1 and 10000 pass, while 0, negatives and 10001 fail.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3511412) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3511412)).booleanValue() : j > 0 && j <= 10000;
    }

    public void markAttach(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5181518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5181518);
            return;
        }
        this.startTime = j;
        // Each attach adds one pending count that a later window focus is expected to match.
        this.pendingCount++;
    }

    public void reportRenderPercent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8550274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8550274);
            return;
        }
        if (this.active) {
            long currentTimeMillis = System.currentTimeMillis();
            // j is the time since rendering ended and j2 the time since start, so both fields must
            // be System.currentTimeMillis values; if setRenderEndTime or markAttach was never
            // called, that field is 0, the duration far exceeds 10000 and nothing is reported.
            long j = currentTimeMillis - this.renderEndTime;
            long j2 = currentTimeMillis - this.startTime;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (isValidDuration(j) && isValidDuration(j2)) {
                double d = (double) j / j2;
                // Example: start 1000, render end 3000 and now 6000 give j = 3000, j2 = 5000 and d
                // = 0.6, which passes, so the tags become percent "0.60", MainTime "3.00" and
                // AllTime "5.00".
                if (d >= 0.2d && d < 1.0d) {
                    MetricBuilder metricBuilder = new MetricBuilder(14, context);
                    metricBuilder.addTags("percent", decimalFormat.format(d));
                    float f = (float) j;
                    metricBuilder.addTags("MainTime", decimalFormat.format(f / 1000.0f));
                    float f2 = (float) j2;
                    metricBuilder.addTags("AllTime", decimalFormat.format(f2 / 1000.0f));
                    // T1Time is render end minus start, 2000 ms or "2.00" in that example, and is
                    // tagged only when it is itself a valid duration.
                    long j3 = this.renderEndTime - this.startTime;
                    if (isValidDuration(j3)) {
                        metricBuilder.addTags("T1Time", decimalFormat.format(((float) j3) / 1000.0f));
                    }
                    // The metric value is always 1.0; the measured numbers travel only in the
                    // tags.
                    metricBuilder.addValues("HomePageRenderTimePercent", Collections.singletonList(Float.valueOf(1.0f)));
                    metricBuilder.sendDefault(null);
                    // Cleared only after a send, so calls that fail the checks leave the timer
                    // active and a later call can still report.
                    this.active = false;
                    if (AppEnvironment2.isDebugEnabled()) {
                        new StringBuilder().append("T1Time : ").append(decimalFormat.format((this.renderEndTime - this.startTime) / 1000.0f));
                        new StringBuilder().append("MainTime : ").append(decimalFormat.format(f / 1000.0f));
                        new StringBuilder().append("AllTime : ").append(decimalFormat.format(f2 / 1000.0f));
                        new StringBuilder().append("percent : ").append(decimalFormat.format(d));
                    }
                }
            }
        }
    }

    public void reportWindowFocus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14620309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14620309);
            return;
        }
        this.lastFocusTime = System.currentTimeMillis();
        this.windowFocusCount++;
        long j = this.lastFocusTime - this.startTime;
        // Equal counts, such as one attach followed by one focus, send j as the focus time; the
        // counts are kept, so a further focus without a new attach no longer matches.
        if (this.pendingCount == this.windowFocusCount) {
            DialectUtils.notifyDialectUpdate("{\"type\":\"startup\",\"data\":{\"App.attach+\":0,\"Main.onWindowFocusChanged\":" + j + "}}");
            return;
        }
        // A mismatch resets both counts to 0, so the next markAttach and focus pair matches again.
        this.pendingCount = 0;
        this.windowFocusCount = 0;
    }

    public void setRenderEndTime(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16666916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16666916);
            return;
        }
        this.renderEndTime = j;
    }
}
