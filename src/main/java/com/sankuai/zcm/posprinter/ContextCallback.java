/*
 * Base print callback that holds its Context weakly and leaves all three print hooks empty, so
 * subclasses override only the ones they need.
 */
package com.sankuai.zcm.posprinter;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 该类提供Context的弱引用，方便子类直接使用Context进行操作，如Toast，DialogFragment等
 */
public class ContextCallback implements b.a {
    static {
        com.meituan.android.paladin.b.a("3b42af3cbd7dc6687286a2aa351dc9bb");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context的弱引用
     */
    protected WeakReference<Context> contextRef;

    public ContextCallback(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch runs instead of this body and contextRef
        // stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17840b2e0ac642e00790f67c1ab13086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17840b2e0ac642e00790f67c1ab13086");
        } else {
            // The weak reference can be cleared by garbage collection, so callers must null-check
            // get() before use.
            contextRef = new WeakReference<>(context);
        }
    }

    @Override
    public void onPrePrint() {

    }

    /**
     * By default the exception is ignored unless a subclass overrides this.
     */
    @Override
    public void onPrintException(PrinterException exception) {

    }

    @Override
    public void onPrintSuccess() {

    }
}
