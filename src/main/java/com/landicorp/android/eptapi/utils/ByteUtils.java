/*
 * Copies part of a byte array, clamping the requested length to the bytes available.
 */
package com.landicorp.android.eptapi.utils;

/**
 * 字节数组工具类
 */

public class ByteUtils {

    /**
     * A start outside the array gives null, and a negative or too-long newLength is cut to the
     * bytes left: for length 10, start 4 and newLength 8 the result has 6 bytes, and newLength 0
     * gives an empty array.
     */
    public static byte[] copyOfRange(byte[] original, int start, int newLength) {
        if (start < 0 || original.length <= start) {
            return null;
        }
        if (newLength < 0 || original.length < start + newLength) {
            newLength = original.length - start;
        }
        byte[] data = new byte[newLength];
        System.arraycopy(original, start, data, 0, newLength);
        return data;
    }
}
