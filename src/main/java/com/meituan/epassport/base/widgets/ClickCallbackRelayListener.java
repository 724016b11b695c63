package com.meituan.epassport.base.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks on the cancel view to its dialog's onCancelClick. The view
 * thereby keeps the dialog reachable as long as this listener is set.
 */
public final class ClickCallbackRelayListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrettyBottomDialog dialog;

    public ClickCallbackRelayListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5d0b7e2a9c4f41e6b3a8c1d2e0f9a7b3", 4611686018427387904L)) {
            this.dialog.onCancelClick(v);
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5d0b7e2a9c4f41e6b3a8c1d2e0f9a7b3");
        }
    }
}
