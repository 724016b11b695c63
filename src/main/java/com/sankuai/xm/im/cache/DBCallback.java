/*
 * Base for callbacks whose failure handling needs no details. onFailure(int, String) discards the
 * code and message and calls the no-argument onFailure that subclasses supply, while subclasses
 * still implement onSuccess from Callback.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;

public abstract class DBCallback<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DBCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d578ae7c1ca13feda67c0b66e05bc02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d578ae7c1ca13feda67c0b66e05bc02", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.im.Callback
    public void onFailure(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "5f785359d69fba87eb25ba22d626a278", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "5f785359d69fba87eb25ba22d626a278", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // The code and message are not stored, so subclasses cannot tell one failure from
            // another.
            onFailure();
        }
    }

    /**
     * Called once for each reported failure, on whichever thread called onFailure(int, String).
     */
    public abstract void onFailure();
}
