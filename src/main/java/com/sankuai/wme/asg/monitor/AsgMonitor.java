package com.sankuai.wme.asg.monitor;

import com.sankuai.wme.asg.task.TinySyncExecutor;

public class AsgMonitor {
    public boolean enabled;

    public static AsgMonitor instance;

    public AsgMonitor() {
        enabled = true;
    }

    /**
     * Turning monitoring off also clears TinySyncExecutor's pending work; turning it back on
     * restores nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            TinySyncExecutor.getInstance().clear();
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Lazily creates the shared instance; the second null check under the class lock stops two
     * first callers from each building one.
     */
    public static AsgMonitor getInstance() {
        if (instance == null) {
            synchronized (AsgMonitor.class) {
                if (instance == null) {
                    instance = new AsgMonitor();
                }
            }
        }
        return instance;
    }
}
