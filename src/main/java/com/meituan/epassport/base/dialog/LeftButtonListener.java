/*
 * Forwards a click on the dialog's left button to the SimpleDialogFragment it was built with, so
 * the fragment keeps the handling logic and this listener holds only the reference.
 */
package com.meituan.epassport.base.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LeftButtonListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SimpleDialogFragment fragment;

    public LeftButtonListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports a registered replacement for this method, the click is dispatched
        // there and the fragment is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9b4147c6a82adb11701e1ab4e92ccb82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9b4147c6a82adb11701e1ab4e92ccb82");
            return;
        }
        fragment.onLeftButtonClick(v);
    }
}
