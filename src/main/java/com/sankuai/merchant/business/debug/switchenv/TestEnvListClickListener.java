/*
 * Sends each click to the activity's _lambda$onCreate$12$TestEnvListActivity method with the
 * clicked view, unless PatchProxy dispatch takes the call.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TestEnvListClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so the activity stays reachable as long as a view keeps this listener.
     */
    private final TestEnvListActivity activity;

    public TestEnvListClickListener(TestEnvListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8b1092ef7f7fa65ac4db553d9baaa808", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8b1092ef7f7fa65ac4db553d9baaa808");
        } else {
            this.activity._lambda$onCreate$12$TestEnvListActivity(v);
        }
    }
}
