/*
 * Android click listener that sends each click on its view to the modify-name fragment's
 * onCompleteClick.
 */
package com.meituan.epassport.manage.modifyname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChangeNameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the fragment stays reachable for as long as the view keeps this
     * listener.
     */
    private final EPassportModifyNameFragment fragment;

    public ChangeNameClickListener(EPassportModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d2f9da853e02c7d033da6fd9287dd453", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d2f9da853e02c7d033da6fd9287dd453");
        } else {
            // The clicked View is passed on unchanged.
            fragment.onCompleteClick(v);
        }
    }
}
