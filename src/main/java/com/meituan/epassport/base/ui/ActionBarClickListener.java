/*
 * Shared click listener that sends each click to SimpleActionBar.onBackClick, unless a Robust
 * patch is installed for this method, in which case PatchProxy runs the patched code instead.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single stateless instance, so every view can reuse it instead of allocating a new
     * listener.
     */
    public static final View.OnClickListener CLICK_LISTENER = new ActionBarClickListener();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = ActionBarClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "48f87b4413af149a67ecb64f1ecc8dd7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "48f87b4413af149a67ecb64f1ecc8dd7");
        } else {
            SimpleActionBar.onBackClick(view);
        }
    }
}
