/*
 * Hosts the sub-account modification screen. The activity only hides the title bar, inflates a
 * layout with a container view and puts a new EPassportModifySubAccountFragment into that
 * container, so the screen's logic lives in the fragment.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifySubAccountActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2791f0026e090fa8f5a4a37e8594f382");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a patch is set on changeQuickRedirect, PatchProxy dispatches the call to it and the
        // body below, including super.onCreate, is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "59e39155ae51b7aa214185d44d628abe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "59e39155ae51b7aa214185d44d628abe");
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_activity_modify_sub_account));
        // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
        // attached before onCreate returns, and it does not throw if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, EPassportModifySubAccountFragment.instance())
                .commitNowAllowingStateLoss();
    }
}
