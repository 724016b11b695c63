/*
 * Holds the six standard charsets as shared constants, resolved once when the class loads. It also
 * turns either a Charset or a charset name into a Charset, falling back to the platform default
 * when given null.
 */
package com.dianping.codelog.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;

public class Charsets {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Charset ISO_8859_1;
    public static final Charset US_ASCII;
    public static final Charset UTF_16;
    public static final Charset UTF_16BE;
    public static final Charset UTF_16LE;
    public static final Charset UTF_8;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "fcbf2cf14437fd13716cd150700eedb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "fcbf2cf14437fd13716cd150700eedb9", new Class[0], Void.TYPE);
            // the patch takes over; the charsets stay unset
            ISO_8859_1 = null;
            US_ASCII = null;
            UTF_16 = null;
            UTF_16BE = null;
            UTF_16LE = null;
            UTF_8 = null;
        } else {
            // Every Java platform must support all six of these names, so these lookups are not
            // expected to throw, and they run once per class load.
            ISO_8859_1 = Charset.forName("ISO-8859-1");
            US_ASCII = Charset.forName("US-ASCII");
            UTF_16 = Charset.forName("UTF-16");
            UTF_16BE = Charset.forName("UTF-16BE");
            UTF_16LE = Charset.forName("UTF-16LE");
            UTF_8 = Charset.forName("UTF-8");
        }
    }

    public Charsets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "170887666ca413aa6609b5af312d8d53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "170887666ca413aa6609b5af312d8d53", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the argument unchanged unless it is null, in which case the JVM's default charset is
     * returned.
     */
    public static Charset toCharset(Charset charset) {
        if (PatchProxy.isSupport(new Object[]{charset}, (Object) null, changeQuickRedirect, true, "fae29e82f4f33afe07a9fd140bf7030a", 4611686018427387904L, new Class[]{Charset.class}, Charset.class)) {
            return (Charset) PatchProxy.accessDispatch(new Object[]{charset}, (Object) null, changeQuickRedirect, true, "fae29e82f4f33afe07a9fd140bf7030a", new Class[]{Charset.class}, Charset.class);
        }
        return charset == null ? Charset.defaultCharset() : charset;
    }

    /**
     * Lookup goes through Charset.forName, which throws for an illegal or unsupported name rather
     * than falling back, and only null maps to the default charset. Names match without regard to
     * case, so "utf-8" gives UTF-8.
     */
    public static Charset toCharset(String charset) {
        if (PatchProxy.isSupport(new Object[]{charset}, (Object) null, changeQuickRedirect, true, "050fb6daff7d2dd9df5b1d0fdca1d018", 4611686018427387904L, new Class[]{String.class}, Charset.class)) {
            return (Charset) PatchProxy.accessDispatch(new Object[]{charset}, (Object) null, changeQuickRedirect, true, "050fb6daff7d2dd9df5b1d0fdca1d018", new Class[]{String.class}, Charset.class);
        }
        return charset == null ? Charset.defaultCharset() : Charset.forName(charset);
    }
}
