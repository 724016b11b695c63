/*
 * Activity base whose only override, onCreate, passes through to LifecycleActivity unless a
 * PatchProxy dispatch takes the call.
 */
package com.meituan.android.knb.core;

import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbBaseActivity extends LifecycleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2448948936720730700L);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A dispatched call returns early, so the body below, including super.onCreate, is then
        // skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9508451)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9508451);
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
