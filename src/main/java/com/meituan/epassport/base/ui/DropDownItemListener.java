/*
 * Item listener set by DropDownUtils.createDropDown. Each chosen item object passes unchanged
 * through DropDownUtils.dispatchCallback to the DropDownCallback given when the drop-down was
 * created.
 */
package com.meituan.epassport.base.ui;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DropDownItemListener implements EPassportDropDown.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is not checked for null here. dispatchCallback calls onResult directly, so a null
     * callback fails only when an item is clicked.
     */
    private final DropDownUtils.DropDownCallback callback;

    public DropDownItemListener(DropDownUtils.DropDownCallback dropDownCallback) {
        this.callback = dropDownCallback;
    }

    @Override // com.meituan.epassport.base.widgets.dropdown.EPassportDropDown.OnItemClickListener
    public void onItemClick(Object obj) {
        Object[] os = {obj};
        ChangeQuickRedirect changeQuickRedirect = DropDownItemListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "87d01903ef8deed9c37e6a9995886037",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "87d01903ef8deed9c37e6a9995886037");
        } else {
            DropDownUtils.dispatchCallback(this.callback, obj);
        }
    }
}
