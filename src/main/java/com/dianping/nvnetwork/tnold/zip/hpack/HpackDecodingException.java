package com.dianping.nvnetwork.tnold.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Thrown when decoding of HPACK encoded data fails.
 */
public class HpackDecodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ef0bda49aff1aee6a0a162d05877d13e");
    }

    /**
     * @param message A message describing the decoding error.
     */
    public HpackDecodingException(String message) {
        // This is a checked exception, so HPACK decoding callers must catch or declare it. Only
        // the message is kept; no cause is attached.
        super(message);
    }
}
