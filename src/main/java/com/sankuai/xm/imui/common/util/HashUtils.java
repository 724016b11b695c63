/*
 * Computes MD5 digests of strings or byte arrays and renders them as lowercase hex text.
 */
package com.sankuai.xm.imui.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public HashUtils() {
    }

    public static String MD5(String text) {
        // The string is encoded with the platform default charset, so the digest of non-ASCII text
        // depends on that charset. Null text returns null.
        return text != null ? MD5(text.getBytes()) : null;
    }

    public static String MD5(byte[] data) {
        // The result stays null when any exception is thrown, such as a missing MD5 provider or
        // null data; the error is only printed.
        String result = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            result = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 255 turns a signed byte such as -1 into 255 ("ff"). A value below 16,
            // such as 10, gives "a" and is padded to "0a", so each byte yields exactly two
            // characters.
            String hex = Integer.toHexString(bytes[i] & 255);
            if(hex.length() == 1) {
                builder.append('0');
            }

            builder.append(hex);
        }

        return builder.toString();
    }
}
