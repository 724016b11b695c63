/*
 * Send failure whose only state is the fixed message "Send full."; callers tell it apart from
 * other send failures by its class.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class SendFullException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fbf0c957838548f4d020d3210faf948a");
    }

    public SendFullException() {
        super("Send full.");
    }
}
