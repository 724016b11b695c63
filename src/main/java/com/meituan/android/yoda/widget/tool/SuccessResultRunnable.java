/*
 * Wraps one deferred call to CameraManager, so that it can be handed on as a Runnable. It captures
 * a manager and two int values when created, and run passes all three unchanged to the static
 * CameraManager._lambda$processSuccessResult$133. create is the factory that goes through patch
 * dispatch.
 */
package com.meituan.android.yoda.widget.tool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 处理成功结果的Runnable
 */
public final class SuccessResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraManager manager;
    private final int firstArg;
    /**
     * Both ints are stored as given and forwarded in the same order. This class never reads their
     * meaning.
     */
    private final int secondArg;

    public SuccessResultRunnable(CameraManager manager, int firstArg, int secondArg) {
        this.manager = manager;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * 创建对象
     */
    public static Runnable create(CameraManager manager, int firstArg, int secondArg) {
        Object[] objArr = {manager, Integer.valueOf(firstArg), Integer.valueOf(secondArg)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7b7e426a283ca1459f0436295115b6df", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7b7e426a283ca1459f0436295115b6df");
        }
        // A new instance is made on every call, so each Runnable keeps its own captured values.
        return new SuccessResultRunnable(manager, firstArg, secondArg);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "154907fa8d928b41fff692707e1485aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "154907fa8d928b41fff692707e1485aa");
        } else {
            // The call happens on whatever thread executes this Runnable. This class does no
            // thread switching itself.
            CameraManager._lambda$processSuccessResult$133(manager, firstArg, secondArg);
        }
    }
}
