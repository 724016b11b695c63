/*
 * Forwards clicks on a view to the CheckingFragment's onNextClick, passing the clicked view along.
 */
package com.meituan.epassport.manage.customer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives every click, held for as long as this listener lives.
     */
    private final CheckingFragment fragment;

    public CheckingClickListener(CheckingFragment checkingFragment) {
        this.fragment = checkingFragment;
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a patch is present in changeQuickRedirect, it handles the click and onNextClick is
        // not called.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f862052cffde548e31eee80db48c8c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f862052cffde548e31eee80db48c8c73");
            return;
        }
        this.fragment.onNextClick(view);
    }
}
