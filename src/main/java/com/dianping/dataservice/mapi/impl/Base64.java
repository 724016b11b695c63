/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using ALPHABET for
 * encoding and the reverse table toInt for decoding, both filled in the static initializer. The
 * initializer and each method first check PatchProxy and run their own body only when it declines.
 */
package com.dianping.dataservice.mapi.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Base64 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Indexed by character code, so characters outside ALPHABET map to 0, and any code of 128 or
     * more throws ArrayIndexOutOfBoundsException in decode.
     */
    private static int[] toInt;

    private static char[] ALPHABET;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d8b4e4c74c6dd013d12ce768c0c7edbd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d8b4e4c74c6dd013d12ce768c0c7edbd", new Class[0], Void.TYPE);
        } else {
            ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
            toInt = new int[128];

            for (int i = 0; i < ALPHABET.length; i++) {
                toInt[ALPHABET[i]] = i;
            }
        }
    }

    public Base64() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fb9f5d20c499261f464d84620266f23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fb9f5d20c499261f464d84620266f23", new Class[0], Void.TYPE);
        }
    }

    /**
     * Translates the specified byte array into Base64 string.
     *
     * @param buf the byte array (not null)
     * @return the translated Base64 string (not null)
     */
    public static String encode(byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, null, changeQuickRedirect, true, "e1997fd994b4226bfec4107cdef53fdb", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{buf}, null, changeQuickRedirect, true, "e1997fd994b4226bfec4107cdef53fdb", new Class[]{byte[].class}, String.class);
        }
        int size = buf.length;
        // Every 3 input bytes become 4 characters, rounded up: 4 bytes give (4+2)/3*4 = 8
        // characters, and an empty array gives an empty string.
        char[] ar = new char[((size + 2) / 3) * 4];
        int a = 0;
        int i = 0;
        while (i < size) {
            byte b0 = buf[i++];
            // Missing trailing bytes count as 0, so the last group is always written in full and
            // the padding is put in afterwards.
            byte b1 = (i < size) ? buf[i++] : 0;
            byte b2 = (i < size) ? buf[i++] : 0;

            int mask = 0x3F;
            ar[a++] = ALPHABET[(b0 >> 2) & mask];
            // Masking b1 and b2 with 0xFF keeps the sign extension of negative bytes out of the
            // high bits; the final & 0x3F trims each index to six bits.
            ar[a++] = ALPHABET[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            ar[a++] = ALPHABET[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            ar[a++] = ALPHABET[b2 & mask];
        }
        // Deliberate fall-through: a remainder of 1 overwrites the last two characters with '=', a
        // remainder of 2 only the last one, so 4 bytes end in "==".
        switch (size % 3) {
            case 1:
                ar[--a] = '=';
            case 2:
                ar[--a] = '=';
        }
        return new String(ar);
    }

    /**
     * Translates the specified Base64 string into a byte array.
     *
     * @param s the Base64 string (not null)
     * @return the byte array (not null)
     */
    public static byte[] decode(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "59d54ae35e0ed1dcfa2c766cebaaa076", 4611686018427387904L, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "59d54ae35e0ed1dcfa2c766cebaaa076", new Class[]{String.class}, byte[].class);
        }

        int delta = s.endsWith("==") ? 2 : s.endsWith("=") ? 1 : 0;
        // Input length must be a multiple of 4: "TWE=" gives 4*3/4 - 1 = 2 bytes, while a ragged
        // string makes charAt throw past its end.
        byte[] buffer = new byte[s.length() * 3 / 4 - delta];
        int mask = 0xFF;
        int index = 0;
        for (int i = 0; i < s.length(); i += 4) {
            int c0 = toInt[s.charAt(i)];
            int c1 = toInt[s.charAt(i + 1)];
            buffer[index++] = (byte) (((c0 << 2) | (c1 >> 4)) & mask);
            // These early exits stop before the padding characters would be read, so '=' never
            // needs a table entry.
            if (index >= buffer.length) {
                return buffer;
            }
            int c2 = toInt[s.charAt(i + 2)];
            buffer[index++] = (byte) (((c1 << 4) | (c2 >> 2)) & mask);
            if (index >= buffer.length) {
                return buffer;
            }
            int c3 = toInt[s.charAt(i + 3)];
            buffer[index++] = (byte) (((c2 << 6) | c3) & mask);
        }
        return buffer;
    }
}
