/*
 * Wraps a DynamicAccountLoginFragment as a View.OnClickListener, sending each clicked view to one
 * fragment method. The static create factory and onClick both check PatchProxy with the shared
 * changeQuickRedirect field first. A reported replacement is dispatched to and the normal body is
 * skipped.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicResendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicResendClickListener(DynamicAccountLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    public static View.OnClickListener create(DynamicAccountLoginFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a null target and a true flag, the check concerns this static factory rather than
        // an instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3c859434e9ee20934f58c719efaa37bf", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3c859434e9ee20934f58c719efaa37bf");
        }
        return new DynamicResendClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4172dd63f91ee018fb4408bc1c8e71e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4172dd63f91ee018fb4408bc1c8e71e1");
            // The early return keeps the fragment call below from running once a replacement has
            // handled the click.
            return;
        }
        // The view is passed straight through, and the fragment decides what the click does.
        this.fragment._lambda$setResend$102(view);
    }
}
