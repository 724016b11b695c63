/*
 * Encodes and decodes text as GBK, returning null if the runtime has no GBK charset.
 */
package com.landicorp.android.eptapi.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class GbkCodec {
    public static byte[] encode(String text) {
        try {
            return text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String decode(byte[] data) {
        try {
            return new String(data, "GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Read once at class load from the platform default charset; isMultiByteCharset is true when
     * that name is SJIS or EUC_JP, ignoring case.
     */
    private static final String DEFAULT_CHARSET = Charset.defaultCharset().name();

    private static final boolean isMultiByteCharset = "SJIS".equalsIgnoreCase(DEFAULT_CHARSET)
            || "EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET);
}
