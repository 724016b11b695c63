/*
 * Parameterless send failure for a closed tunnel; its message "Send Not Connected." matches
 * SendNoAvailableConnectionException, so only the class distinguishes the two cases.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * tunnel close
 */
public class SendTunnelClosedException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7d9af1eef17b86f9f691e5654cbb9bf3");
    }

    public SendTunnelClosedException() {
        super("Send Not Connected.");
    }
}
