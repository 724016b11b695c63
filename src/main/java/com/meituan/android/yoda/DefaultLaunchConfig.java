/*
 * Supplies a concrete LaunchBase that adds no behaviour of its own; getInstance builds a fresh one
 * per call unless a patch dispatch returns a result first.
 */
package com.meituan.android.yoda;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.yoda.config.launch.base.LaunchBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 默认的 launch base 实现
 *
 */
public final class DefaultLaunchConfig extends LaunchBase {
    /**
     * Read by getInstance and handed to PatchProxy, which decides whether the call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register("f21618d1d767f0479955b72a83071f8a");
    }

    /**
     * 创建一个新的实例
     *
     * @return 新的实例
     */
    public static DefaultLaunchConfig getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5531c8472459e7740fea6868624f01b4", 4611686018427387904L)) {
            return (DefaultLaunchConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5531c8472459e7740fea6868624f01b4");
        }
        // Not a singleton: each call yields a distinct object.
        return new DefaultLaunchConfig();
    }
}
