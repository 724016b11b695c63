/*
 * Declares a tab activity identical to FragmentTabActivity except for a static patch-redirect
 * field and a class-load call.
 */
package com.dianping.base.widget;

import com.dianping.base.basic.FragmentTabActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class NovaFragmentTabActivity extends FragmentTabActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2c82c3c049c8d8ae472703b3d1ff4c95");
    }
}
