package com.dianping.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * String helpers used by the crash reporter.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Gzips {@code text} encoded with {@code charsetName}; null or unknown charset names fall back
     * to UTF-8. A null text compresses as the empty string.
     */
    public static byte[] gzipString(String text, String charsetName) throws IOException {
        Charset charset;
        try {
            charset = charsetName == null ? Charset.forName("UTF-8") : Charset.forName(charsetName);
        } catch (RuntimeException e) {
            charset = Charset.forName("UTF-8");
        }
        byte[] raw = (text == null ? "" : text).getBytes(charset);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.max(32, raw.length / 2));
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        try {
            gzip.write(raw);
        } finally {
            gzip.close();
        }
        return bytes.toByteArray();
    }
}
