package com.meituan.android.uitool.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for the payloads the tool scans: Base64 text in, UTF-8 text out.
 */
public final class AesUtils {

    private AesUtils() {
    }

    /** Throws when the key is not 16, 24 or 32 bytes or the text is not the key's ciphertext. */
    public static String decrypt(String base64Text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
