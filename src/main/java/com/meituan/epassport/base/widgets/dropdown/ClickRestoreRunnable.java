/*
 * Deferred task that calls back into its EPassportDropDown to make it clickable again.
 * onPopupDismissed posts it on the main looper with a 200 ms delay, so the view stays unclickable
 * for that gap after each dismissal.
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickRestoreRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final EPassportDropDown host;

    public ClickRestoreRunnable(EPassportDropDown host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1d1e33391c7a8f30cfe36cd1252cd61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1d1e33391c7a8f30cfe36cd1252cd61");
            return;
        }
        host.restoreClickable();
    }
}
