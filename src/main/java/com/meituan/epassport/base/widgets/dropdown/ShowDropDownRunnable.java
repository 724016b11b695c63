/*
 * Deferred show task: showDropDown posts it on the drop-down view, and when it runs it calls
 * showAtAnchor with the anchor captured at construction. Because the anchor is a final field, the
 * popup is placed against the view given to that showDropDown call, even if later calls pass
 * another.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowDropDownRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final EPassportDropDown host;
    private final View anchor;

    public ShowDropDownRunnable(EPassportDropDown host, View anchor) {
        this.host = host;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c98c70b844c585f4ad16bbc679c981a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c98c70b844c585f4ad16bbc679c981a5");
            return;
        }
        host.showAtAnchor(anchor);
    }
}
