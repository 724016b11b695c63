/*
 * Forwards clicks to the static RegisterActivityV2.onCountryClicked together with the drop-down
 * captured at construction, with a PatchProxy check in front that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;

/**
 * Click handler that holds only the drop-down and calls the static
 * RegisterActivityV2.onCountryClicked, so it keeps no activity instance.
 */
public final class DropDownClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the first argument on each click the local body handles, with the clicked view as
     * the second.
     */
    private final OneLevelDropDown dropDown;

    public DropDownClickListener(OneLevelDropDown oneLevelDropDown) {
        this.dropDown = oneLevelDropDown;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A true isSupport result sends the call to accessDispatch and skips onCountryClicked.
        if (PatchProxy.isSupport(params, this, redirect, false, "547c2a92495708922d6514409ed5940b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "547c2a92495708922d6514409ed5940b");
        } else {
            RegisterActivityV2.onCountryClicked(this.dropDown, view);
        }
    }
}
