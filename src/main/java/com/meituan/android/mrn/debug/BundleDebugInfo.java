/*
 * A serializable per-bundle debug flag, unlocked by default, which BundleDebugInfoStore saves as
 * JSON.
 */
package com.meituan.android.mrn.debug;

import java.io.Serializable;

public class BundleDebugInfo implements Serializable {
    public boolean isLocked;

    public BundleDebugInfo() {
        isLocked = false;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
