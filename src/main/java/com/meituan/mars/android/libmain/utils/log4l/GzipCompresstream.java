/*
 * A gzip output stream whose deflate level is fixed when it is built; the one-argument constructor
 * passes -1, so it always compresses at level 9.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompresstream extends GZIPOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("1c7d37df9a067c162e100ba4e82a8256");
    }
    public GzipCompresstream(OutputStream out, int level) throws IOException {
        super(out);
        if (level <= 0 || level > 9) {
            // out-of-range levels fall back to 9
            level = 9;
        }
        // def is the Deflater inherited from the gzip stream. Setting its level before any write
        // means the whole output uses this level.
        def.setLevel(level);
    }

    public GzipCompresstream(OutputStream out) throws IOException {
        this(out, -1);
    }
}
