/*
 * Gives table actions one helper that routes a result to a Callback. An errorCode of 0 means
 * success and passes resultValue on; any other code passes the code and message on.
 */
package com.sankuai.xm.imui.controller.group.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;

/**
 * Action基类
 */
public class BaseTableAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 成功回调onSuccess，失败回调onFailure
     */
    public <T> void callback(Callback<T> callback, T resultValue, int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{callback, resultValue, errorCode, errorMsg}, this, changeQuickRedirect, false, "38e4dc427d5fdf6422034b9aeb598fc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, resultValue, errorCode, errorMsg}, this, changeQuickRedirect, false, "38e4dc427d5fdf6422034b9aeb598fc3");
            return;
        }
        // A null callback makes the call a no-op.
        if (callback == null) {
            return;
        }
        // Zero is the only success code. Any other value, negatives included, calls onFailure with
        // errorMsg, and resultValue is dropped.
        if (errorCode == 0) {
            callback.onSuccess(resultValue);
        } else {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
