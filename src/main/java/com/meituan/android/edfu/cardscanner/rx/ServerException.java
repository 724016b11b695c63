/*
 * Throwable carrying an HTTP status code and reason text, raised by RxUtils for unsuccessful
 * responses. The nested Builder collects the two values through chained calls, and build() creates
 * the exception from them.
 */
package com.meituan.android.edfu.cardscanner.rx;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * It extends Throwable rather than Exception, so catch (Exception) blocks do not catch it.
 */
public class ServerException extends Throwable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5951978069082712838L);
    }

    /**
     * No message is passed to Throwable, so getMessage() returns null and the details live only in
     * httpCode and reason.
     */
    public ServerException(int httpCode, String reason) {
        Object[] args = new Object[]{httpCode, reason};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5648878)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5648878);
            return;
        }
        this.httpCode = httpCode;
        this.reason = reason;
    }

    public int httpCode;
    public String reason;

    public int getHttpCode() {
        return httpCode;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Fields not set before build() keep their defaults, httpCode 0 and reason null.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int httpCode;
        public String reason;

        public ServerException build() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13292099)) {
                return (ServerException) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13292099);
            }
            return new ServerException(httpCode, reason);
        }

        public Builder withHttpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }
    }
}
