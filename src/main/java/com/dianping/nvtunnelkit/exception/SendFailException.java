/*
 * Generic send failure, built either with a caller's message or, through the no-argument
 * constructor, with the default text "Send unknown.".
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 发送失败
 */
public class SendFailException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b77194d35abe7019ee06b2377c783d60");
    }

    public SendFailException() {
        this("Send unknown.");
    }

    public SendFailException(String s) {
        super(s);
    }
}
