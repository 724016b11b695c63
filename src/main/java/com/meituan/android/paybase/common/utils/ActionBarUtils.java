/*
 * Sets up the support action bar of a BaseActivity through a single static method, which first
 * offers the call to an installed patch redirect and otherwise applies fixed settings to the bar
 * itself.
 */
package com.meituan.android.paybase.common.utils;

import android.support.v7.app.ActionBar;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("62d438af8cdffd43cb720b11f6611766");
    }

    public static void setupActionBar(BaseActivity baseActivity) {
        Object[] objArr = {baseActivity};
        // Copied to a local so the isSupport check and the dispatch both use the same redirect,
        // even if the static field changes between them.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Hands the call to a hot patch when one is installed
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c3adf4581299b0bc965d8cb96f5a15a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c3adf4581299b0bc965d8cb96f5a15a9");
            return;
        }
        android.support.v7.app.ActionBar supportActionBar = baseActivity.getSupportActionBar();
        // An activity with no support action bar is left as it is, rather than failing with a
        // NullPointerException.
        if (supportActionBar != null) {
            supportActionBar.a(14, 14);
            supportActionBar.d(true);
            supportActionBar.b();
        }
    }
}
