/*
 * Checked exception carrying only a caller-supplied message, used to report data that could not be
 * parsed; it adds no fields of its own.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class DataParseException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("888015b8dc8f6d7918f1bc47dd9a689c");
    }

    public DataParseException(String s) {
        super(s);
    }
}
