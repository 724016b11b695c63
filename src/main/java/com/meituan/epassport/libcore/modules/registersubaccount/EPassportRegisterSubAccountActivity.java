/*
 * Hosts the sub-account registration screen. It hides the title bar, inflates its layout and
 * places a new EPassportRegisterSubAccountFragment into the container, where all the screen's
 * behaviour lives.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportRegisterSubAccountActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("46da96ecbd2d13391de07001def1881c");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A patch registered on changeQuickRedirect takes the whole call, and the rest of onCreate
        // does not run.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0349c392c04c917fba5b7be383b104c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0349c392c04c917fba5b7be383b104c0");
            return;
        }
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because adding content first makes a feature request
        // fail.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_activity_register_sub_account));
        // The transaction is committed synchronously and allows state loss, so the fragment exists
        // once onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, EPassportRegisterSubAccountFragment.instance())
                .commitNowAllowingStateLoss();
    }
}
