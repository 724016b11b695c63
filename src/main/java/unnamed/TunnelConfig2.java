/*
 * Plain holder of a label and three int settings (timeoutMs, retryLimit, priority), read through
 * getters. The fields are public and have no setters, so unset values stay at Java's null and zero
 * defaults.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class TunnelConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8440421724696359303L);
    }

    public String label;
    public int timeoutMs;
    public int retryLimit;
    public int priority;

    public int getPriority() {
        return priority;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public String getLabel() {
        return label;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
