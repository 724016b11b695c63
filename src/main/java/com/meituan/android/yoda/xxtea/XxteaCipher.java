package com.meituan.android.yoda.xxtea;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA cipher of the verification protocol: request bodies are encrypted, and the hints and
 * keys in server replies decrypted, with the request code as the key. Cipher text travels as
 * Base64 (no line breaks). The key is the UTF-8 bytes of the given text, cut or zero-padded to
 * 16 bytes.
 */
public final class XxteaCipher {
    private static final int DELTA = 0x9E3779B9;

    private XxteaCipher() {
    }

    /** Encrypts data with key; returns Base64 text, or "" when either is empty. */
    public static String encrypt(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        int[] v = toIntArray(plain, true);
        int[] k = toIntArray(fixKey(key.getBytes(StandardCharsets.UTF_8)), false);
        return Base64.encodeToString(toByteArray(encrypt(v, k), false), Base64.NO_WRAP);
    }

    /** Decrypts Base64 text with key; returns null when it is empty or not cipher text of key. */
    public static String decrypt(String base64, String key) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] cipher = Base64.decode(base64, Base64.DEFAULT);
            if (cipher.length == 0 || cipher.length % 4 != 0) {
                return null;
            }
            int[] v = toIntArray(cipher, false);
            int[] k = toIntArray(fixKey(key.getBytes(StandardCharsets.UTF_8)), false);
            byte[] plain = toByteArray(decrypt(v, k), true);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n];
        int y;
        int sum = 0;
        int e;
        int p;
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum = sum + DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z;
        int y = v[0];
        int q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        int e;
        int p;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum = sum - DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    /** Little-endian words; with includeLength the byte count is appended as a last word. */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    /** Bytes of the words; with includeLength the last word gives the byte count (null if bad). */
    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
