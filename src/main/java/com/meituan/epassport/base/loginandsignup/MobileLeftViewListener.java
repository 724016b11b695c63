/*
 * Passes a selection result from a DropDownUtils drop-down on the mobile field's left view to the
 * fragment's handleMobileLeftView, keeping no state beyond the fragment reference.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.ui.DropDownUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileLeftViewListener implements DropDownUtils.DropDownCallback {

    /**
     * Set once in the constructor, so all results go to this one fragment.
     */
    private final EPassportLoginOrSignUpFragment fragment;

    public MobileLeftViewListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object param) {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "f8c9e97908f9640ae676edafb467f617", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "f8c9e97908f9640ae676edafb467f617");
            return;
        }
        // No cast is made here; the fragment receives the raw result object.
        fragment.handleMobileLeftView(param);
    }

    /**
     * Static and shared by every instance, and read by the isSupport check above.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
