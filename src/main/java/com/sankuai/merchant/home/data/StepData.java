/*
 * Holds one step's name and its state, which is STEP_UNDO, STEP_CURRENT or STEP_COMPLETED.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class StepData {

    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;
    public static final int STEP_UNDO = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String stepName;
    private int stepState;

    /**
     * Leaves stepName null and stepState 0, which equals STEP_CURRENT.
     */
    public StepData() {
    }

    public StepData(String stepName, int stepState) {
        this.stepName = stepName;
        this.stepState = stepState;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStepState() {
        return stepState;
    }

    public void setStepState(int stepState) {
        this.stepState = stepState;
    }

}
