/*
 * Receives process lifecycle events keyed by process name: started, stopped, crashed and
 * restarted. Each of these except restarted also has a variant that carries detail and extra
 * strings.
 */
package com.sankuai.meituan.multiprocess.process;

public interface ProcessEventDispatcher {
    void onProcessStarted(String processName);

    void onProcessStartedWithInfo(String processName, String detail, String extra);

    void onProcessStopped(String processName);

    void onProcessStoppedWithInfo(String processName, String detail, String extra);

    void onProcessCrashed(String processName);

    void onProcessCrashedWithInfo(String processName, String detail, String extra);

    void onProcessRestarted(String processName);
}
