package com.meituan.mars.android.libmain.utils;

/**
 * Helpers of the location SDK.
 */
public class LocationUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Whether latitude and longitude make a usable position: finite, within range, and not the
     * (0, 0) that a fix without a position carries.
     */
    public static boolean locCorrect(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return false;
        }
        return !(latitude == 0 && longitude == 0);
    }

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
