/*
 * Parameterless send failure with the fixed message "Send tunnel no secure."; it records no tunnel
 * or cause, so handlers rely on its type alone.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * tunnel no secure
 */
public class SendTunnelNoSecureException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("92f310246987e55df1539be53cce06e2");
    }

    public SendTunnelNoSecureException() {
        super("Send tunnel no secure.");
    }
}
