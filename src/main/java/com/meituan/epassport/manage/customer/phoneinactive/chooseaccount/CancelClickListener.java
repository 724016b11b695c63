/*
 * Routes a click on its view to ChooseAccDialogFragment.onCancelClick and passes the clicked view
 * along. The fragment is set once in the constructor.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a strong reference, so the fragment stays reachable for as long as this listener
     * does.
     */
    private final ChooseAccDialogFragment fragment;

    public CancelClickListener(ChooseAccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy supports a redirect for this method, the dispatched code handles the click
        // and the fragment is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4c5201aba4bb7ceede597b74decf69c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4c5201aba4bb7ceede597b74decf69c7");
            return;
        }
        fragment.onCancelClick(view);
    }
}
