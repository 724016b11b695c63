/*
 * Test screen that logs its creation and destruction and shows the activty_test_mc layout; closing
 * after the intent's alive seconds comes from MCTestBaseActivity.
 */
package com.meituan.doraemon.debugpanel.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MCTestActivity extends MCTestBaseActivity {
    static {
        b.a(8769279107311105150L);
    }
    public static final String TAG = "MCTestActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3398671)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3398671);
            return;
        }
        // Must run first: the base onCreate reads the launch URI and schedules the auto close.
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(b.a(R.layout.activty_test_mc));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6063539)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6063539);
            return;
        }
        // The log line comes after super.onDestroy, so it is written once the base teardown has
        // run.
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }
}
