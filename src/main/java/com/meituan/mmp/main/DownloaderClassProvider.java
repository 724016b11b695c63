/*
 * Singleton ClassProvider that supplies the downloader implementation class held by MMPEnvHelper.
 * When the patch hook accepts the call, it provides the Class instead.
 */
package com.meituan.mmp.main;

import com.meituan.mmp.lib.utils.ClassProviders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DownloaderClassProvider implements ClassProviders.ClassProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class loads; getInstance always returns it.
     */
    private static final DownloaderClassProvider instance = new DownloaderClassProvider();

    public static ClassProviders.ClassProvider getInstance() {
        return instance;
    }

    @Override
    public Class provideClass() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DownloaderClassProvider.changeQuickRedirect;
        // Robust 热修复：若有补丁则转发给补丁实现
        if (PatchProxy.isSupport(args, this, redirect, false, "bd6b4fef49bebcb5ef30d02d9ac81c9d",
                4611686018427387904L)) {
            return (Class) PatchProxy.accessDispatch(args, this, redirect, false,
                    "bd6b4fef49bebcb5ef30d02d9ac81c9d");
        }
        // The lookup is deferred to each call, so the class MMPEnvHelper holds at call time is
        // returned, null included.
        return MMPEnvHelper.getDownloaderLogicImpl();
    }

}
