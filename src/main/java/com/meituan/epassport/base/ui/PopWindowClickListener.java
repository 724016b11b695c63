/*
 * Right-drawable click listener for PopWindowInputText that forwards each icon tap, with the
 * tapped view, to onRightIconClick. When a Robust patch is installed, PatchProxy handles the tap
 * and onRightIconClick is not called.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopWindowClickListener implements BasicInputText.OnRightDrawableClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PopWindowInputText popWindowInput;

    public PopWindowClickListener(PopWindowInputText popWindowInputText) {
        this.popWindowInput = popWindowInputText;
    }

    @Override // com.meituan.epassport.base.ui.BasicInputText.OnRightDrawableClickListener
    public void onClick(View view) {
        // The view is packed into an array so PatchProxy can match it and pass it to a patched
        // version.
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = PopWindowClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4ba789eea103c852d7b60c285c1acaff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "4ba789eea103c852d7b60c285c1acaff");
        } else {
            this.popWindowInput.onRightIconClick(view);
        }
    }
}
