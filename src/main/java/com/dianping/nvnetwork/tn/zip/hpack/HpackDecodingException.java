/*
 * A checked exception holding only a message string, passed straight to Exception, so callers must
 * catch or declare it.
 */
package com.dianping.nvnetwork.tn.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;

public class HpackDecodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, at class load.
        com.meituan.android.paladin.PaladinResolver.register("10a61576eeb5aac6413ca5af8404b4ae");
    }

    public HpackDecodingException(String str) {
        super(str);
    }
}
