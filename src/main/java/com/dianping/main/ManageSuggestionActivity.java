/*
 * Shows ManageSuggestionFragment in its container, passing the tapIndex value read through
 * getIntParam to the fragment as an argument.
 */
package com.dianping.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.managesuggestion.fragment.ManageSuggestionFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import android.support.v4.app.FragmentTransaction;

public class ManageSuggestionActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the transaction begun in onCreate, which is also where it is committed.
     */
    public FragmentTransaction fragmentTransaction;

    static {
        com.meituan.android.paladin.a.c(-8592990235438531952L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 15543451)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 15543451);
            return;
        }
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_manage_suggestion));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("tapIndex", getIntParam("tapIndex"));
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction fragmentTransactionBase = this.fragmentTransaction;
        int i = R.id.manage_suggestion_container;
        // A null bundle means a fresh start; after a restore the fragment manager brings back the
        // fragment itself, so adding it again would stack a second copy.
        if (bundle == null) {
            fragmentTransactionBase.add(i, Fragment.instantiate(this, ManageSuggestionFragment.class.getName(), bundle2));
        }
        // Commits even when state has already been saved; after a restore it commits an empty
        // transaction.
        this.fragmentTransaction.commitAllowingStateLoss();
    }
}
