/*
 * Bridges the popup window's dismiss callback to EPassportDropDown.onPopupDismissed. initView
 * registers one of these on its PopupWindow, so every dismissal of that popup, however it is
 * triggered, runs the host's cleanup, listener call and delayed click restore.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DropDownDismissListener implements PopupWindow.OnDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final EPassportDropDown host;

    public DropDownDismissListener(EPassportDropDown host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b8b4a17797601f77444fffd6f059b89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b8b4a17797601f77444fffd6f059b89");
            return;
        }
        host.onPopupDismissed();
    }
}
