/*
 * Send failure with the fixed message "Send Not Connected."; SendTunnelClosedException uses the
 * same text, so handlers must check the type rather than the message.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class SendNoAvailableConnectionException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d526274046d099867c3cf2cbbf2e7b85");
    }

    public SendNoAvailableConnectionException() {
        super("Send Not Connected.");
    }
}
