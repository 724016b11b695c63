/*
 * Routes a result to a Callback: code 0 calls onSuccess with the value, any other code calls
 * onFailure with the code and message, and a null callback means the result is dropped.
 */
package com.sankuai.xm.group.db;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;

public class BaseTableAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-8687052117232063298L);
    }
    public BaseTableAction() {
    }

    public <T> void callback(Callback<T> callback, T value, int code, String message) {
        if (PatchProxy.isSupport(new Object[]{callback, value, new Integer(code), message}, this, changeQuickRedirect, 4027145)) {
            PatchProxy.accessDispatch(new Object[]{callback, value, new Integer(code), message}, this, changeQuickRedirect, 4027145);
            return;
        }

        if (callback == null) {
            return;
        }

        // 0 表示成功，其余为错误码
        if (code == 0) {
            // The value is passed on even when it is null; on the failure path it is not used.
            callback.onSuccess(value);
        } else {
            callback.onFailure(code, message);
        }
    }
}
