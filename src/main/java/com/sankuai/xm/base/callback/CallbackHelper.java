/*
 * Delivers results or failures to a callback that may be null, logging every failure.
 */
package com.sankuai.xm.base.callback;

import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.trace.annotation.TraceStatus;
import com.sankuai.xm.log.BaseLog;

public class CallbackHelper {

    public static <T> void fail(Callback<T> callback, @TraceStatus int code, String msg) {
        // Logging runs before the null check, so a failure is recorded even when there is no
        // callback to notify.
        BaseLog.e(Tracing.log("error", "callback.fail:code=%d,msg=%s,%s", code, msg, callback));
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    public static <T> void success(Callback<T> callback, T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }
}
