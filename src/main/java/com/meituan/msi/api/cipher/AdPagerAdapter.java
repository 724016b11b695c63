package com.meituan.msi.api.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IError;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher work of the MSI cipher API: AES (ECB or CBC) with a key and IV given as text, and RSA with a
 * Base64 key (X.509 public key to encrypt, PKCS#8 private key to decrypt). Encrypted results are Base64 text;
 * decryption takes Base64 text and answers UTF-8 text. PKCS7 padding is the same as PKCS5 for AES, and "None" as
 * the RSA mode means ECB. Business encryption needs the app's security SDK, which is not part of this build, so
 * it always fails.
 */
public class AdPagerAdapter {
    public static final int ERROR_CIPHER = 29998;

    /** Receives the result of a cipher call: the text, or the error it failed with. */
    public interface DownloadCallback {
        void onSuccess(String result);

        void onError(int code, String message, IError error);
    }

    private static String normalize(String transformation) {
        return transformation.replace("PKCS7Padding", "PKCS5Padding").replace("/None/", "/ECB/");
    }

    private static Cipher aes(int mode, String key, String iv, String transformation) throws Exception {
        String normalized = normalize(transformation);
        Cipher cipher = Cipher.getInstance(normalized);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        if (normalized.contains("/CBC/")) {
            byte[] ivBytes = iv != null ? iv.getBytes(StandardCharsets.UTF_8) : new byte[16];
            cipher.init(mode, keySpec, new IvParameterSpec(ivBytes));
        } else {
            cipher.init(mode, keySpec);
        }
        return cipher;
    }

    private static void fail(DownloadCallback callback, Exception e) {
        callback.onError(500, "cipher failed: " + e.getMessage(), ApiErrorInfo.fromCode(ERROR_CIPHER));
    }

    public static void aesEncrypt(byte[] data, String key, String iv, String transformation, DownloadCallback callback) {
        try {
            byte[] result = aes(Cipher.ENCRYPT_MODE, key, iv, transformation).doFinal(data);
            callback.onSuccess(Base64.encodeToString(result, Base64.NO_WRAP));
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    public static void aesDecrypt(String data, String key, String iv, String transformation, DownloadCallback callback) {
        try {
            byte[] result = aes(Cipher.DECRYPT_MODE, key, iv, transformation).doFinal(Base64.decode(data, Base64.DEFAULT));
            callback.onSuccess(new String(result, StandardCharsets.UTF_8));
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    private static Cipher rsa(int mode, Key key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(normalize(transformation));
        cipher.init(mode, key);
        return cipher;
    }

    public static void rsaEncrypt(byte[] data, String publicKey, String transformation, DownloadCallback callback) {
        try {
            Key key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            byte[] result = rsa(Cipher.ENCRYPT_MODE, key, transformation).doFinal(data);
            callback.onSuccess(Base64.encodeToString(result, Base64.NO_WRAP));
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    public static void rsaDecrypt(String data, String privateKey, String transformation, DownloadCallback callback) {
        try {
            Key key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            byte[] result = rsa(Cipher.DECRYPT_MODE, key, transformation).doFinal(Base64.decode(data, Base64.DEFAULT));
            callback.onSuccess(new String(result, StandardCharsets.UTF_8));
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    /** Business encryption (types 3 and 4) needs the app's security SDK, not in this build: it always fails. */
    public static void bizEncrypt(byte[] data, int encryptType, String biz, DownloadCallback callback) {
        callback.onError(500, TextUtils.isEmpty(biz) ? "biz is empty" : "biz encrypt is not available",
                ApiErrorInfo.fromCode(ERROR_CIPHER));
    }
}
