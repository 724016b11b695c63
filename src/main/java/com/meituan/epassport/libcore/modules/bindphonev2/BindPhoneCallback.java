package com.meituan.epassport.libcore.modules.bindphonev2;

/**
 * Told how binding a phone ended. Returning true means the host took care of what follows; false
 * lets the bind screen say so and close.
 */
public class BindPhoneCallback {

    public boolean onBindPhoneSuccess() {
        return onBindSuccess();
    }

    public boolean onSkipBind() {
        return onBindCancel();
    }

    /** By default nobody takes over, so the bind screen closes itself. */
    public boolean onBindSuccess() {
        return false;
    }

    /** By default nobody takes over, so the bind screen closes itself. */
    public boolean onBindCancel() {
        return false;
    }
}
