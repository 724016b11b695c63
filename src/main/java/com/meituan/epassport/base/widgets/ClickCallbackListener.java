package com.meituan.epassport.base.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks on the forget account view to its dialog's onForgetAccountClick. The view
 * thereby keeps the dialog reachable as long as this listener is set.
 */
public final class ClickCallbackListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrettyBottomDialog dialog;

    public ClickCallbackListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0c4a5be3a5e41c8a2d0f2d3e1f6c7b01", 4611686018427387904L)) {
            this.dialog.onForgetAccountClick(v);
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0c4a5be3a5e41c8a2d0f2d3e1f6c7b01");
        }
    }
}
