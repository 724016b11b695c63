/*
 * Wraps the installed-package lookup as a task: run() returns what getPackageInfo() yields, which
 * comes from PackageHelper unless a hot patch takes over the call.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.pm.PackageInfo;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.mtwebkit.internal.PackageHelper;
import com.meituan.mtwebkit.internal.task.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageInfoTask extends BaseTask {
    /**
     * Static slot that getPackageInfo passes to PatchProxy, which decides whether patched code
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("5f543d7370917724cb4dea19772bdef7");
    }

    @Override
    public Object run() throws Throwable {
        return getPackageInfo();
    }

    public PackageInfo getPackageInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PackageInfoTask.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "620674517937b056346a3bd021523a46", 4611686018427387904L)) {
            return (PackageInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "620674517937b056346a3bd021523a46");
        }
        // Reached only when no patch claims the call.
        return PackageHelper.getPackageInfo();
    }

}
