/*
 * Check-change listener that reports each checked-state change of a CompoundButton to
 * PrivacyView.onAgreeChanged, along with the button, unless a Robust patch handles it.
 */
package com.meituan.epassport.base.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrivacyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrivacyView privacyView;

    public PrivacyCheckedListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 for unchecked, to fit PatchProxy's
        // Object array. The original boolean is still what onAgreeChanged receives.
        Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PrivacyCheckedListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d5f93ce43974d4e2a1f50074b56a6e4f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d5f93ce43974d4e2a1f50074b56a6e4f");
        } else {
            this.privacyView.onAgreeChanged(compoundButton, isChecked);
        }
    }
}
