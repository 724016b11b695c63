/*
 * Click listener bound to one Dialog that routes the click to ExampleDialog.onCloseClick, which
 * dismisses that dialog; ExampleDialog attaches it to its close view.
 */
package com.meituan.poi.camera.ui.view;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消失的点击事件监听
 *
 * @see ExampleDialog#setupViews(Dialog)
 */
public final class DialogDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A call accepted by PatchProxy is dispatched there, and the dialog is then not dismissed
        // by this listener.
        if (PatchProxy.isSupport(args, this, redirect, false, "40e6cd27d446a910d3e0d8413a850302",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "40e6cd27d446a910d3e0d8413a850302");
            return;
        }
        ExampleDialog.onCloseClick(dialog, v);
    }
}
