/*
 * Click listener that DropDownUtils.createDropDown installs on each drop-down it builds. A click
 * passes the drop-down and the clicked view to DropDownUtils.toggleDropDown, which either clears
 * the view's selected state or shows the list.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DropDownClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportDropDown dropDown;

    public DropDownClickListener(EPassportDropDown ePassportDropDown) {
        this.dropDown = ePassportDropDown;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = DropDownClickListener.changeQuickRedirect;
        // When a Robust patch covers this method, the patched code runs and the toggle below is
        // skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "755f9ab6f5fd6d4860365bbf4a0a7dc3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "755f9ab6f5fd6d4860365bbf4a0a7dc3");
        } else {
            DropDownUtils.toggleDropDown(this.dropDown, view);
        }
    }
}
