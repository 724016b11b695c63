/*
 * Fills the whole screen with DebugFragment, hosted in a FrameLayout built in code under the title
 * bar's hidden state. The fragment is looked up by tag first and created only when none exists.
 */
package com.dianping.debug.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.shield.debug.DebugFragment;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugShieldConfigActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-7887267753340757304L);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DebugShieldConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15002482)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15002482);
            return;
        }
        super.onCreate(savedInstanceState);
        getTitleBar().hide();
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager may already hold the fragment under
        // this tag, and reusing it avoids a second copy.
        Fragment fragment = fm.findFragmentByTag("DebugFragment");
        if (fragment == null) {
            fragment = new DebugFragment();
        }

        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container needs this id before the transaction below, because replace finds its
        // target view by id.
        container.setId(android.R.id.primary);
        super.setContentView(container);
        // commit is asynchronous, so the fragment is attached after onCreate returns, not right
        // away.
        fm.beginTransaction().replace(android.R.id.primary, fragment, "DebugFragment").commit();
    }
}
