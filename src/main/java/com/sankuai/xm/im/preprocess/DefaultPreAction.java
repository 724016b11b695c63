package com.sankuai.xm.im.preprocess;

/**
 * A PreAction that holds its version value and runs once per version.
 */
public abstract class DefaultPreAction implements PreAction {

    protected int mActionValue;

    public DefaultPreAction(int actionValue) {
        mActionValue = actionValue;
    }

    @Override
    public int getActionValue() {
        return mActionValue;
    }

    @Override
    public boolean isAlways() {
        return false;
    }
}
