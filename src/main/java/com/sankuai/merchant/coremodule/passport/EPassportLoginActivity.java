/*
 * Login screen built on the epassport BaseLoginActivity. It supplies the layout id and the
 * BizLoginView the base class asks for, and it makes the register button open a fixed web URI
 * through IntentHelper. When the screen stops, it hides the soft keyboard if a focused view still
 * holds a window token.
 */
package com.sankuai.merchant.coremodule.passport;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.epassport.modules.login.view.BaseLoginActivity;
import com.meituan.epassport.modules.login.view.BizLoginView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;

public class EPassportLoginActivity extends BaseLoginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 16179)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 16179);
            return;
        }
        super.onCreate(bundle);
        // The URI is parsed once per onCreate and captured by the click lambda, so every register
        // tap opens the same address.
        final Uri parse = Uri.parse("https://merchant-portal.example/meishi/m/register");
        findViewById(R.id.btn_register).setOnClickListener(view -> onRegisterClick(parse, view));
    }

    /**
     * Unlike the other methods, the patch branch here uses else instead of return. Either way,
     * exactly one of the patch or IntentHelper.openUri runs.
     */
    final void onRegisterClick(Uri uri, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri, view}, this, changeQuickRedirect, false, 16183)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, view}, this, changeQuickRedirect, false, 16183);
        } else {
            IntentHelper.openUri(this, uri);
        }
    }

    /**
     * There is no patch check here, unlike the other methods, so this always returns the same
     * layout id.
     */
    @Override
    public int getLoginLayoutId() {
        return R.layout.activity_epassport_login_activity;
    }

    @Override
    public BizLoginView getLoginView() {
        // When a patch handles the call, its return value is cast and used as the login view.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16180)) {
            return (BizLoginView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16180);
        }
        return (BizLoginView) findViewById(R.id.biz_login_view);
    }

    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16181)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16181);
            return;
        }
        super.onStop();
        // Runs on every stop, after super.onStop.
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16182)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16182);
            return;
        }
        // Nothing happens when no view has focus or the focused view has no window token, since
        // hiding the keyboard needs that token.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 2);
            }
        }
    }
}
