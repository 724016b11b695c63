/*
 * Public holder of a weak Context reference and a pending counter; it has no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * 持有 Context 弱引用
 */
public class ContextHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3333630425122338882L);
    }

    /**
     * A weak reference does not keep the Context alive, so get() may return null.
     */
    public WeakReference<Context> contextRef;
    public int pendingCount;
}
