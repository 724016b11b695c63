/*
 * Hosts the login-or-sign-up screen. On creation it drops the window title, inflates a shared
 * container layout and places a new EPassportLoginOrSignUpFragment into it, so the fragment
 * carries the screen's behaviour while the activity only sets up the window.
 */
package com.meituan.epassport.base.loginandsignup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportLoginOrSignUpActivity extends AppCompatActivity {
    static {
        com.meituan.android.paladin.b.a("25a3172c5d2b8dd5861c49aa077081b2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a1863f00d04e88cb3d8dddcf5f6e3ed2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a1863f00d04e88cb3d8dddcf5f6e3ed2");
            return;
        }
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window feature requests
        // once content has been installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_activity_common_layout));
        EPassportLoginOrSignUpFragment fragment = EPassportLoginOrSignUpFragment.instance();
        // replace removes any fragment already in R.id.container, so a recreated activity still
        // shows one fragment; commitAllowingStateLoss lets the commit proceed even after state was
        // saved, at the risk of that change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
