/*
 * Keeps one shared monitoring on/off switch, built lazily with double-checked locking in
 * getInstance and starting enabled; switching it off also resets the shared OneByOneExecutor.
 */
package com.sankuai.wme.asg.monitor;

import unnamed.OneByOneExecutor;

public class AsgMonitor {
    public boolean enabled;

    /**
     * Volatile, so a thread that reads it outside the lock in getInstance sees a fully constructed
     * object.
     */
    public static volatile AsgMonitor instance;

    public AsgMonitor() {
        enabled = true;
    }

    /**
     * Turning monitoring off also clears OneByOneExecutor's pending work; turning it back on
     * restores nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            OneByOneExecutor.getInstance().reset();
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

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
