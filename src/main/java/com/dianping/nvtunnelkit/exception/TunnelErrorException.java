/*
 * Checked exception carrying only a caller-supplied message for tunnel errors; unlike the send
 * failures, it does not extend SendException.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class TunnelErrorException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("12cd4a85c2c993ad0a1024df58df80f0");
    }

    public TunnelErrorException(String s) {
        super(s);
    }
}
