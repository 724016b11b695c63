/*
 * Checked exception that carries an integer code next to its message. The constructor stores both
 * in its own fields instead of passing the message to Exception, and the overridden getMessage
 * returns that stored value.
 */
package com.dianping.horai.printer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HoraiPrinterException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int code;
    private String message;

    public HoraiPrinterException(int code, String message) {

        Object[] args = {Integer.valueOf(code), message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect accepts the call, it handles construction and the constructor returns
        // early, so code and message keep their defaults of 0 and null.
        if (PatchProxy.isSupport(args, this, redirect, false, "513f6651c87af995f62ddbdc1bafae26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "513f6651c87af995f62ddbdc1bafae26");
            return;
        }
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * The message is never handed to the superclass, so this override is what makes getMessage,
     * and anything built on it, report the stored text.
     */
    @Override // java.lang.Throwable
    public String getMessage() {
        return this.message;
    }
}
