/*
 * Holds the Paladin settings that Horn delivers: an enable flag, a ratio, a shut-down flag and a
 * task limit.
 */
package com.meituan.android.paladin;

/**
 * Paladin的配置类，服务于Horn
 */
class PaladinConfig {
    /**
     * With no setter call, each field keeps Java's default: false, 0.0 or 0.
     */
    private boolean enable;
    private double ratio;
    private boolean shutDown;
    private int taskLimit;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public boolean isShutDown() {
        return shutDown;
    }

    public void setShutDown(boolean shutDown) {
        this.shutDown = shutDown;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    @Override
    public String toString() {
        // Gives for example "enable:true - ratio:0.5 - isShutDown:false - taskLimit:0".
        return "enable:" + enable + " - ratio:" + ratio + " - isShutDown:" + shutDown + " - taskLimit:" + taskLimit;
    }
}
