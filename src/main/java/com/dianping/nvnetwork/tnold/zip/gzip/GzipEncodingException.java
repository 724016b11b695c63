package com.dianping.nvnetwork.tnold.zip.gzip;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Thrown when GZIP encoding fails.
 */
public class GzipEncodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4b20bf3266a3645305cbc297a888e944");
    }

    /**
     * @param message A message describing the encoding error.
     */
    public GzipEncodingException(String message) {
        // This is a checked exception, so GZIP encoding callers must catch or declare it. Only the
        // message is kept; no cause is attached.
        super(message);
    }
}
