/*
 * Runnable that calls attachToTarget on the stored badge with the stored view when it runs. It
 * holds both references until then, so whoever posts it decides when the attach happens.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BadgeClearTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BadgeView badge;
    private final View view;

    public BadgeClearTask(BadgeView badgeView, View view) {
        this.badge = badgeView;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The argument array is empty because run takes no parameters, but PatchProxy still needs
        // an array to match the call shape.
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BadgeClearTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4d2da0b9ea49475844de78b54f124cfc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "4d2da0b9ea49475844de78b54f124cfc");
        } else {
            this.badge.attachToTarget(this.view);
        }
    }
}
