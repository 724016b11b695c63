/*
 * Converts between byte arrays and 16-bit samples in little-endian order (low byte first), so
 * toShortArray and the toByteArray overloads reverse each other.
 */
package com.meituan.ai.speech.base.utils;

import android.support.annotation.Keep;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class JavaUtils {
    @Keep
    public static short[] toShortArray(byte[] byteData) {
        if (byteData == null) {
            return null;
        }
        //byte数组需要是偶数
        short[] resultValue = new short[byteData.length / 2];
        ByteBuffer.wrap(byteData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(resultValue);
        return resultValue;
    }
    @Keep
    public static byte[] toByteArray(short src) {
        final int KSHORT_BYTE_LEN = 2;
        byte[] bytes = new byte[KSHORT_BYTE_LEN];
        for (int i = 0; i < KSHORT_BYTE_LEN; i++) {
            // The low byte is stored first: 0x1234 gives {0x34, 0x12}.
            bytes[i] = (byte) (src & 0xFF);
            src >>= 8;
        }
        return bytes;
    }
    @Keep
    public static byte[] toByteArray(short[] src) {
        // src must not be null; each short fills two consecutive bytes.
        byte[] byteData = new byte[src.length * 2];
        //用toByteArray(short src)分割两个byte，合并到一起
        for (int i = 0; i < src.length; i++) {
            byte[] d1 = toByteArray(src[i]);
            byteData[i * 2] = d1[0];
            byteData[i * 2 + 1] = d1[1];
        }
        return byteData;
    }
}
