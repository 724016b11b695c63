/*
 * Passes the boolean reported through BooleanCallback to TestEnvListActivity.applyEnvironment.
 */
package com.sankuai.merchant.business.debug.switchenv;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.net.switchtestenv.BooleanCallback;

public final class TestEnvSwitchListener implements BooleanCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TestEnvListActivity activity;

    public TestEnvSwitchListener(TestEnvListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        // The value is boxed as Byte 1 or 0 only for the patch dispatch arguments;
        // applyEnvironment receives the boolean itself.
        Object[] args = {new Byte(result ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e014bde09af153443903f13db07bb7be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e014bde09af153443903f13db07bb7be");
        } else {
            this.activity.applyEnvironment(result);
        }
    }
}
