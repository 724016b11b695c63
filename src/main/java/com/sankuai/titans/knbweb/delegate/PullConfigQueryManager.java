/*
 * Builds the pull-config query by handing the caller's map to ConfigManager.makePullConfigQuery
 * and returning the result, unless a Robust patch takes the call first.
 */
package com.sankuai.titans.knbweb.delegate;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.IConfigQuery;
import com.sankuai.titans.config.ConfigManager;

import java.util.Map;

public class PullConfigQueryManager extends IConfigQuery {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("acea0760263c46062f831c2c23a3b72c");
    }

    @Override
    public Map<String, Object> makePullConfigQuery(Map<String, Object> originParams) {
        // Both PatchProxy calls get this array, so a patch sees the same originParams.
        Object[] args = {originParams};
        ChangeQuickRedirect changeQuickRedirect = PullConfigQueryManager.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "45cd803ae175cb21db26dcc441e2c014",
                4611686018427387904L)) {
            // The patched result is cast to a raw Map, so its entry types are not checked here.
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "45cd803ae175cb21db26dcc441e2c014");
        }
        // This path runs whenever no patch claims the call, and null input is passed straight
        // through.
        return ConfigManager.makePullConfigQuery(originParams);
    }
}
