/*
 * Abstract base for the send failure exceptions; each subclass only supplies the message passed
 * through here.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class SendException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SendException(String s) {
        super(s);
    }
}
