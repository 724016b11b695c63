package com.dianping.nvnetwork.tnold.zip.gzip;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Thrown when decoding of GZIP encoded data fails.
 */
public class GzipDecodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("348f31742f18056ed5239d065d4c784d");
    }

    /**
     * @param message A message describing the decoding error.
     */
    public GzipDecodingException(String message) {
        // This is a checked exception, so GZIP decoding callers must catch or declare it. Only the
        // message is kept; no cause is attached.
        super(message);
    }
}
