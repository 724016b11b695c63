/*
 * Holds data about a process crash: whether process mode was on, the process name, whether it was
 * an out-of-memory failure, and the error text. It exposes public fields alongside plain getters
 * and setters.
 */
package com.meituan.doraemon.sdk.process;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class MCProcessCrashInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean processMode;

    public String processName;

    public boolean oom;

    /**
     * Stored exactly as given. No setter in this class validates or trims input, so null is
     * allowed.
     */
    public String error;

    static {
        a.c(4294455156534862417L);
    }

    public boolean getProcessMode() {
        return this.processMode;
    }

    public void setProcessMode(boolean processMode) {
        this.processMode = processMode;
    }

    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public boolean isOom() {
        return this.oom;
    }

    public void setOom(boolean oom) {
        this.oom = oom;
    }

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
