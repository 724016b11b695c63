package com.dianping.shield.monitor;

/**
 * The steps of a Shield page's speed record, by the index the speed monitor files them under.
 * SHIELD_STEP_FIRST is the first content shown.
 */
public enum ShieldSpeedStep {
    SHIELD_STEP_FIRST(1);

    public final int step;

    ShieldSpeedStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
