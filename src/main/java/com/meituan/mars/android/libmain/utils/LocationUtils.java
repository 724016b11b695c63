package com.meituan.mars.android.libmain.utils;

/**
 * Helpers of the location SDK.
 */
public class LocationUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The bytes as lowercase hex, two digits a byte ("" for null). */
    public static String ba2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0f];
        }
        return new String(out);
    }
}
