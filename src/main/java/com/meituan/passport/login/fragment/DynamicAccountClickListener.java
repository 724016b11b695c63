/*
 * Turns a plain View click into a call on a DynamicAccountLoginFragment, passing only the clicked
 * view. The static create factory and onClick each check PatchProxy through the shared
 * changeQuickRedirect field first. When a replacement is reported, they dispatch to it and skip
 * their own code.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountClickListener(DynamicAccountLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    public static View.OnClickListener create(DynamicAccountLoginFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Here the target is null and the flag true, while onClick passes this and false; create
        // has no instance to pass.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "303dca83202f324d398f3e5e4be94964", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "303dca83202f324d398f3e5e4be94964");
        }
        return new DynamicAccountClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff139ba7e2337d49c1c3cdf6beae021f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff139ba7e2337d49c1c3cdf6beae021f");
            return;
        }
        // Only the view is forwarded, since the listener holds no state beyond the fragment.
        this.fragment._lambda$null$91(view);
    }
}
