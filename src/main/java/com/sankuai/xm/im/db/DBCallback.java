/*
 * Adapts the two-argument failure report of Callback to a no-argument one for database work:
 * onFailure(int, String) drops the code and message and calls the abstract onFailure(). A subclass
 * supplies onFailure() and whatever else Callback requires and leaves unimplemented here.
 */
package com.sankuai.xm.im.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;

/**
 * 回调
 */
public abstract class DBCallback<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DBCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f9cbc1bcb03432acce9f10e951cf13b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f9cbc1bcb03432acce9f10e951cf13b", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.im.Callback
    public void onFailure(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "14201f033fd451ada018b5964f3b3b9a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "14201f033fd451ada018b5964f3b3b9a", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            onFailure();
        }
    }

    public abstract void onFailure();
}
