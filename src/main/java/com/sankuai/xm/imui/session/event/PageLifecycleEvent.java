/*
 * Carries one page lifecycle action code, fixed at construction and read back through getAction.
 */
package com.sankuai.xm.imui.session.event;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageLifecycleEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Action codes; the constructor accepts any int, not only these two values.
     */
    public static final int ON_RESUME = 2;
    public static final int ON_PAUSE = 3;

    private int mAction;
    static {
        b.a("5405a294a9624d8b9c7a9aed4df0dbb5");
    }
    public PageLifecycleEvent(int mAction) {
        Object[] objArr = {new Integer(mAction)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is installed and supports this constructor, the call is dispatched
        // to it and returns early, leaving mAction at its default 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95bdcd6a32e7cd46f182f2e10e9085d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95bdcd6a32e7cd46f182f2e10e9085d4");
            return;
        }
        this.mAction = mAction;
    }

    public int getAction() {
        return mAction;
    }
}
