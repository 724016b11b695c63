/*
 * Passes a CompoundButton's checked-state change to TestEnvListActivity.onReplaceDnsChanged with
 * the button and its new state.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TestEnvCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TestEnvListActivity activity;

    public TestEnvCheckedChangeListener(TestEnvListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The patch dispatch takes an Object array, so isChecked is boxed there as Byte 1 or 0;
        // the unpatched path forwards the plain boolean.
        Object[] args = {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5fce4a38f1dc596f63b814a132b84cec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5fce4a38f1dc596f63b814a132b84cec");
        } else {
            this.activity.onReplaceDnsChanged(buttonView, isChecked);
        }
    }
}
