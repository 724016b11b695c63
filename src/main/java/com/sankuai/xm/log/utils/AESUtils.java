/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using a fixed all-zero IV of one
 * block so both directions match without storing an IV. The byte-array methods do the cipher work
 * and throw on failure. The String methods wrap them, hex-encoding the ciphertext and turning any
 * failure into an empty string. generateKey derives the raw key that callers pass to either pair.
 */
package com.sankuai.xm.log.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CommonUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 */
public class AESUtils {
    public static final String TAG = "AESUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3300835973683494513L);
    }

    public static String decrypt(byte[] rawKey,  String encrypted) {
        String result = "";
        // If a patch is registered for this method, PatchProxy runs it and returns its result in
        // place of the body; every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{rawKey, encrypted}, null, changeQuickRedirect, 12563979)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawKey, encrypted}, null, changeQuickRedirect, 12563979);
        }
        try {
            byte[] enc = CommonUtil.hexToBytes(encrypted);
            // A null from hexToBytes ends here with the empty string.
            if (enc == null) {
                return result;
            }
            byte[] decrypted = decrypt(rawKey, enc);
            // Uses the platform default charset, like the getBytes call in encrypt, so text
            // round-trips when both run under the same default.
            result = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encrypt(byte[] rawKey, String data) {
        if (PatchProxy.isSupport(new Object[]{rawKey, data}, null, changeQuickRedirect, 14028522)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawKey, data}, null, changeQuickRedirect, 14028522);
        }
        String result = "";
        try {
            // A null data throws here and is caught below, so the method returns the empty string.
            byte[] encrypted = encrypt(rawKey, data.getBytes());
            result = CommonUtil.bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * keyLen is in bits, as PBEKeySpec expects: 128 gives a 16-byte key and 256 a 32-byte key. It
     * runs PBKDF2-HMAC-SHA1 over a fixed password with 1000 iterations, so the same salt always
     * yields the same key. It returns null for a null salt or on any failure.
     */
    public static byte[] generateKey(final byte[] salt, int keyLen) {
        if (PatchProxy.isSupport(new Object[]{salt, new Integer(keyLen)}, null, changeQuickRedirect,
                10118345)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{salt, new Integer(keyLen)}, null, changeQuickRedirect,
                    10118345);
        }
        byte[] key = null;
        if (salt == null) {
            return key;
        }
        try {
            PBEKeySpec keySpec = new PBEKeySpec("sdk".toCharArray(), salt, 1000, keyLen);
            SecretKey secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec);
            byte[] keyBytes = secretKey.getEncoded();
            SecretKey key2 = new SecretKeySpec(keyBytes, "AES");
            key = key2.getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 明文编码
     *
     * @param rawKey 原始秘钥
     * @param clear  待编码的数据
     * @return 密文
     */
    public static byte[] encrypt(byte[] rawKey, byte[] clear) throws Exception {
        if (PatchProxy.isSupport(new Object[]{rawKey, clear}, null, changeQuickRedirect, 16118298)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{rawKey, clear}, null, changeQuickRedirect, 16118298);
        }
        // rawKey must be 16, 24 or 32 bytes, or init throws and the exception reaches the caller.
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS5 padding adds 1 to 16 bytes, so 5 input bytes give 16 output bytes and 16 give 32.
        return cipher.doFinal(clear);
    }

    /**
     * 密文解码
     *
     * @param rawKey    原始秘钥
     * @param encrypted 密文
     * @return 明文
     */
    public static byte[] decrypt(byte[] rawKey, byte[] encrypted) throws Exception {
        if (PatchProxy.isSupport(new Object[]{rawKey, encrypted}, null, changeQuickRedirect, 15512656)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{rawKey, encrypted}, null, changeQuickRedirect, 15512656);
        }
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // Input whose length is not a multiple of 16 throws IllegalBlockSizeException, and a wrong
        // key usually shows up as BadPaddingException.
        return cipher.doFinal(encrypted);
    }
}
