/*
 * Parameterless send failure whose message is always "Send timeout."; no elapsed time or limit is
 * recorded with it.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 发送任务超时未完成
 */
public class SendTimeoutException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1bc4751bcc96680f110883a8edf48d53");
    }

    public SendTimeoutException() {
        super("Send timeout.");
    }
}
