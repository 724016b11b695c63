/*
 * A checked exception that carries only a message, passed unchanged to Exception, so callers must
 * catch or declare it.
 */
package com.dianping.nvnetwork.tn.zip.gzip;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class GzipDecodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first loaded.
        PaladinResolver.register("bc646bfae1757e951275aacd159ed078");
    }

    public GzipDecodingException(String str) {
        super(str);
    }
}
