package com.dianping.nvnetwork.tnold.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Thrown when HPACK encoding fails.
 */
public class HpackEncodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("659548e0dd4cce38a83b0b8a119b5036");
    }

    /**
     * @param message A message describing the encoding error.
     */
    public HpackEncodingException(String message) {
        // This is a checked exception, so HPACK encoding callers must catch or declare it. Only
        // the message is kept; no cause is attached.
        super(message);
    }
}
