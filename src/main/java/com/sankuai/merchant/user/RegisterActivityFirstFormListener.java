/*
 * Adapts the form field's callback interface to the registration activity: each a() call runs
 * validatePhoneInput unless PatchProxy takes the call.
 */
package com.sankuai.merchant.user;

import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RegisterActivityFirstFormListener implements EPassportFormEditText.c {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RegisterActivityV2 registerActivity;

    public RegisterActivityFirstFormListener(RegisterActivityV2 registerActivityV2) {
        this.registerActivity = registerActivityV2;
    }

    @Override
    public void a() {
        // a() takes no arguments, so PatchProxy is handed an empty params array.
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When isSupport is true, accessDispatch runs instead and validatePhoneInput is skipped
        // for that callback.
        if (PatchProxy.isSupport(params, this, redirect, false, "a0f253dffce9a927e60af4c6153a5b4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a0f253dffce9a927e60af4c6153a5b4a");
        } else {
            this.registerActivity.validatePhoneInput();
        }
    }
}
