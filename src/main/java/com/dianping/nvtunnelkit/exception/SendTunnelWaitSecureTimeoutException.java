/*
 * Send failure for a tunnel that timed out while waiting to become secure, with the fixed message
 * "Send tunnel wait secure timeout." and no other state.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class SendTunnelWaitSecureTimeoutException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d7592bf8dcbeab04e8836451ec7f738c");
    }

    public SendTunnelWaitSecureTimeoutException() {
        super("Send tunnel wait secure timeout.");
    }
}
