/*
 * Activity that hides its title bar, inflates the modify-account layout and, on first creation
 * only, places an EPassportModifyAccountFragment into the container view; it overrides only
 * onCreate.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifyAccountActivity extends AppCompatActivity {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("50463a261dbfb68816bd2ce8f243d8d4");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If a robust patch is registered for onCreate, it runs instead and this whole body,
        // including super.onCreate, is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0a094e57e31c166e6262a7431a2eaf4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0a094e57e31c166e6262a7431a2eaf4b");
            return;
        }
        super.onCreate(savedInstanceState);

        // Must come before setContentView; AppCompat rejects window features requested after
        // content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout id passes through b.a, and the returned value is what gets inflated.
        setContentView(b.a(R.layout.epassport_activity_modify_account));

        // Runs only on first creation; on recreation the restored fragment in container is
        // kept. The commit is synchronous and tolerates saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, EPassportModifyAccountFragment.instance())
                    .commitNowAllowingStateLoss();
        }
    }
}
