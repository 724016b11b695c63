/*
 * Shows the merchant sign-up screen: it drops the title bar, inflates the shared container layout
 * and places a new EPassportSignUpFragment in it, which holds the sign-up UI.
 */
package com.meituan.epassport.base.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.RequestParamsHelper;

public class EPassportSignUpActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(440514022988699089L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a Robust patch is registered for this method, PatchProxy runs the patch instead and
        // the original body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14968902)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14968902);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.a.d(R.layout.epassport_activity_common_layout));
        EPassportSignUpFragment currentFragment =
                EPassportSignUpFragment.instance(RequestParamsHelper.encrypt("ep_sdk_merchant_registration_process", "商家注册"), "", true);
        // replace swaps out any fragment restored into R.id.container on recreation, and
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commitAllowingStateLoss();
    }
}
