/*
 * Implements the IMMPPreloadInvoke hook by preloading one fixed app: invoke hands a Runnable to
 * ExecutorHelper, and the preload call runs inside that Runnable rather than directly in invoke.
 */
package com.meituan.mmp.lib.engine;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.utils.ParamsUtils;
import com.meituan.msc.common.lib.multiplex.IMMPPreloadInvoke;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MMPPreloadProxyImpl implements IMMPPreloadInvoke {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-8351658121241602806L);
    }

    @Override
    public void invoke(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MMPPreloadProxyImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 187991)) {
            PatchProxy.accessDispatch(args, this, redirect, 187991);
            return;
        }
        ExecutorHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The context argument is not passed on. The map tags the preload as type 1 from
                // appLaunch, invoked through MSC, and the remaining arguments are null or -1.
                AppLauncher.preload("gh_84b9766b95bc",
                        null,
                        ParamsUtils.asMap("preload_type", Integer.valueOf(1),
                                "preload_source", "appLaunch",
                                "fromMSCInvoke", "1"),
                        null,
                        -1,
                        null,
                        null);
            }
        });
    }
}
