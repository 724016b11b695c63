/*
 * Forwards a click on its view to ChooseAccDialogFragment.onConfirmClick along with the clicked
 * view. The target fragment is fixed when the listener is constructed.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This reference keeps the fragment reachable while the listener is registered on a view.
     */
    private final ChooseAccDialogFragment fragment;

    public ConfirmClickListener(ChooseAccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When a PatchProxy redirect is active, it consumes the click and the early return skips
        // onConfirmClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "901aecde33f8a6534d0400f7dfca6483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "901aecde33f8a6534d0400f7dfca6483");
            return;
        }
        fragment.onConfirmClick(view);
    }
}
