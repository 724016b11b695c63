/*
 * Send failure with the fixed message "Send Wait Connected."; like the other send failures it
 * holds no state beyond that message.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class SendWaitConnectionException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1996138c38359ca16f515674aa314223");
    }

    public SendWaitConnectionException() {
        super("Send Wait Connected.");
    }
}
