/*
 * Shows the password-change screen. On creation it drops the window title, inflates a layout
 * resolved through PaladinResolver and puts a new EPassportModifyPasswordFragment into the
 * container view, so the fragment handles all input and results.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifyPasswordActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("a1761cc5edcefa326030d5f8032a3550");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a Robust patch is installed for this method, PatchProxy runs the patched body and
        // the code below is skipped. Every method in these files starts with this same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1492a9640fd6ff033c5669a39321ad54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1492a9640fd6ff033c5669a39321ad54");
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolve(R.layout.epassport_activity_modify_password));
        // The fragment gets no tip texts here, so its tips can come only from the intent extras it
        // reads in onCreate. commitNowAllowingStateLoss runs the transaction at once and does not
        // throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportModifyPasswordFragment.instance()).commitNowAllowingStateLoss();
    }
}
