/*
 * Send failure for a cancelled send; it takes no arguments and always carries the fixed message
 * "send canceled".
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class SendCanceledException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("641668c7fa7fa68248c7fa4df9131239");
    }

    public SendCanceledException() {
        super("send canceled");
    }
}
