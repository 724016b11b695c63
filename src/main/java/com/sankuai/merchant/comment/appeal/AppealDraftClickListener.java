/*
 * Click handler for AppealDraftActivity: each click on a view it is attached to is passed on, view
 * included, to that activity's openAppealDoc, unless a patch redirect claims the call first.
 */
package com.sankuai.merchant.comment.appeal;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards every click, with the clicked view, to the activity's
 * openAppealDoc.
 */
public final class AppealDraftClickListener implements android.view.View.OnClickListener {
    /**
     * Activity fixed at construction; every click goes to this one instance.
     */
    private final AppealDraftActivity activity;


    public static ChangeQuickRedirect changeQuickRedirect;

    public AppealDraftClickListener(AppealDraftActivity caller) {
        activity = caller;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports support, the call is dispatched through the redirect and returns
        // early, so openAppealDoc is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d1919eeefd31eaddddc390d864811bd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d1919eeefd31eaddddc390d864811bd0");
            return;
        }
        activity.openAppealDoc(view);
    }
}
