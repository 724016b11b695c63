/*
 * Sends a click to onSubmitClicked of DigitalDishCompleteDishActivity and passes the clicked view
 * along. The static changeQuickRedirect field lets a Robust patch intercept the call first.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompleteDishClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that gets the click, held for as long as this listener lives.
     */
    private final DigitalDishCompleteDishActivity activity;

    public CompleteDishClickListener(DigitalDishCompleteDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The view is wrapped in a one-element array, which is the argument form PatchProxy
        // expects.
        Object[] objArr = new Object[1];
        objArr[0] = view;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a registered patch handles this call, onSubmitClicked is never reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "835ba39f6c0043332ae89c47475cac00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "835ba39f6c0043332ae89c47475cac00");
            return;
        }
        activity.onSubmitClicked(view);
    }

}
