/*
 * Holds details of a process crash: a process name, a mode flag, an out-of-memory flag and an
 * error text, each stored and read through its own accessor without any checks.
 */
package com.meituan.doraemon.process;

import com.meituan.robust.ChangeQuickRedirect;

public class MCProcessCrashInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String processName;
    /**
     * Read through getProcessMode rather than an is-prefixed getter, and false until it is set.
     */
    private boolean processMode;
    private boolean oom;
    private String error;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public boolean getProcessMode() {
        return processMode;
    }

    public void setProcessMode(boolean processMode) {
        this.processMode = processMode;
    }

    public boolean isOom() {
        return oom;
    }

    public void setOom(boolean oom) {
        this.oom = oom;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
