/*
 * Routes key events from a view to RegisterActivityV2.onEnterKey and returns its answer, which the
 * OnKeyListener contract treats as whether the event was consumed.
 */
package com.sankuai.merchant.user;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RegisterActivityKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RegisterActivityV2 registerActivity;

    public RegisterActivityKeyListener(RegisterActivityV2 registerActivityV2) {
        this.registerActivity = registerActivityV2;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // keyCode is boxed so that all three arguments fit the Object array PatchProxy expects.
        Object[] params = {view, Integer.valueOf(keyCode), keyEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The dispatched result is cast to Boolean and unboxed, so the redirected handler must
        // return a non-null Boolean; otherwise onEnterKey decides the return value.
        return PatchProxy.isSupport(params, this, redirect, false, "e54d70b27942c46e6a75d2e646f10293", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "e54d70b27942c46e6a75d2e646f10293")).booleanValue() : this.registerActivity.onEnterKey(view, keyCode, keyEvent);
    }
}
