/*
 * Forwards checked-state changes, together with a boolean array captured at creation, to
 * PxeMarkFragment._lambda$showGetUIDialog$8.
 */
package com.meituan.android.uitool.biz.mark;

import android.widget.CompoundButton;

public final class PxeMarkCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The array is stored without copying, so any element the handler writes is seen by all code
     * that holds the same array.
     */
    public final boolean[] flags;

    private PxeMarkCheckedChangeListener(boolean[] flags) {
        this.flags = flags;
    }

    public static CompoundButton.OnCheckedChangeListener create(boolean[] flags) {
        return new PxeMarkCheckedChangeListener(flags);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PxeMarkFragment._lambda$showGetUIDialog$8(flags, buttonView, isChecked);
    }
}
