package com.meituan.metrics;

import java.util.Map;

/**
 * Short form of {@link Metrics} used by the launch instrumentation.
 */
public final class b {

    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    /** Marks a launch step. */
    public void a(String step) {
        Metrics.getInstance().recordStep(step);
    }

    /** Ends the launch timing with its tags. */
    public void a(Map<String, Object> tags) {
        Metrics.getInstance().finishStartup(tags);
    }

    /** The launch type: "cold", "warm" or "hot". */
    public void b(String launchType) {
        Metrics.getInstance().B(launchType);
    }

    /** Whether this launch is the first since the app was installed or updated. */
    public void b(boolean versionChanged) {
        Metrics.getInstance().setAppVersionChanged(versionChanged);
    }

    /** Whether the app marks the launch's end itself. */
    public void c(boolean customLaunchEnd) {
        Metrics.getInstance().setCustomLaunchEnd(customLaunchEnd);
    }

    /** Cuts the launch timing short. */
    public void f() {
        Metrics.getInstance().i();
    }

    /** Shows the debug read-outs. */
    public void g() {
        Metrics.getInstance().k();
    }

    /** Hides the debug read-outs. */
    public void h() {
        Metrics.getInstance().j();
    }

    /** Stops the real-time metric read-outs of the debug panel. */
    public void i() {
        Metrics.getInstance().j();
    }
}
