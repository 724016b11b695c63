/*
 * A checked exception that carries only a message, passed unchanged to Exception, so callers must
 * catch or declare it.
 */
package com.dianping.nvnetwork.tn.zip.gzip;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class GzipEncodingException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first loaded.
        PaladinResolver.register("9a6dec50b25ff8dbb923851147a1ef72");
    }

    public GzipEncodingException(String str) {
        super(str);
    }
}
