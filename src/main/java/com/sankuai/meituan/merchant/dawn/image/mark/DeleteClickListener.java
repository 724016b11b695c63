/*
 * Forwards a click to the DeleteMarkView that owns this listener by calling its onDeleteClicked
 * with the clicked view; what happens next is left to that method.
 */
package com.sankuai.meituan.merchant.dawn.image.mark;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeleteMarkView owner;

    public DeleteClickListener(DeleteMarkView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports a replacement for this method, it runs instead and the owner is
        // not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a2c40eee68f981f5f10e7770acef5a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a2c40eee68f981f5f10e7770acef5a94");
            return;
        }
        owner.onDeleteClicked(view);
    }
}
