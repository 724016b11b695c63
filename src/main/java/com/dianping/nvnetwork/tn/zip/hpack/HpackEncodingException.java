/*
 * A checked exception holding only a message string, passed straight to Exception, so callers must
 * catch or declare it.
 */
package com.dianping.nvnetwork.tn.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;

public class HpackEncodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, at class load.
        com.meituan.android.paladin.PaladinResolver.register("779434f241a7a4a1ae600a7b52188d31");
    }

    public HpackEncodingException(String str) {
        super(str);
    }
}
