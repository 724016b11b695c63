/*
 * Checked exception with a caller-supplied message for interrupted work; it extends Exception
 * directly rather than SendException, and its only constructor takes no cause.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 线程在执行耗时操作时被interrupt
 */
public class WorkThreadInterruptedException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("65290d148f8cd0fd2cc04940c588dd6f");
    }

    public WorkThreadInterruptedException(String msg) {
        super(msg);
    }
}
