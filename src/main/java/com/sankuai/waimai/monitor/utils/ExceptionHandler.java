/*
 * Defines two exception types that each carry an integer code and a message field: an unchecked
 * one for server errors, and a checked one that wraps a causing throwable with its code.
 */
package com.sankuai.waimai.monitor.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3243042993394167590L);
    }


    /**
     * Static nested, so instances need no enclosing ExceptionHandler. code starts at 0
     * and message starts at null.
     */
    static class ServerException extends RuntimeException {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public String message;

        public ServerException() {}
    }



    public static class ErrorCodeThrowable extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String message;
        public int code;

        public ErrorCodeThrowable(Throwable error, int code) {
            // Exception stores the cause, so getCause returns error, while the message field is
            // never set here and stays null.
            super(error);
            Object[] objArr = {error, new Integer(code)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When the patch hook reports support, it handles the call and returns early, leaving
            // code at 0.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10819510)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10819510);
                return;
            }
            this.code = code;
        }

    }
}
