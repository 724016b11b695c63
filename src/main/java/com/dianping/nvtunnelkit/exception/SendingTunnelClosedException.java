/*
 * Send failure for a tunnel that closed while a send was in progress, kept separate from
 * SendTunnelClosedException and carrying the fixed message "sending tunnel closed.".
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 当前正在发送的tunnel关闭
 */
public class SendingTunnelClosedException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("504d1cf9b9c6c7a67552d65b716130b2");
    }

    public SendingTunnelClosedException() {
        super("sending tunnel closed.");
    }
}
