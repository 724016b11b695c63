/*
 * Routes a click to _lambda$onCreate$15$TestEnvListActivity on the given activity with the clicked
 * view, unless PatchProxy dispatch handles it first.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TestEnvListOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so the activity stays reachable while a view holds this listener.
     */
    private final TestEnvListActivity activity;

    public TestEnvListOnClickListener(TestEnvListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "812f8bcdc4b242128dcb801068b6519a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "812f8bcdc4b242128dcb801068b6519a");
        } else {
            this.activity._lambda$onCreate$15$TestEnvListActivity(v);
        }
    }
}
