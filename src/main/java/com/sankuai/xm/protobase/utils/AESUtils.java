/*
 * Provides AES encryption in CBC mode with PKCS5 padding, plus key and salt helpers. The String
 * overloads turn text into bytes, call the byte-array overloads, and pass the result through
 * HexByteConvertUtils, so ciphertext travels as hex text. They catch every exception and return an
 * empty string instead. Keys come from generateKey, which stretches a salt with PBKDF2, and
 * generateSalt makes random salts encoded as hex.
 */
package com.sankuai.xm.protobase.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "AESUtils";

    public AESUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfa50a9e9ed659e7aab7c91977f394ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfa50a9e9ed659e7aab7c91977f394ba", new Class[0], Void.TYPE);
        }
    }

    public static String encrypt(byte[] key, String text) {
        if (PatchProxy.isSupport(new Object[]{key, text}, null, changeQuickRedirect, true, "7c5a7436d320f2c8f140d7308bc994aa", 4611686018427387904L, new Class[]{byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, text}, null, changeQuickRedirect, true, "7c5a7436d320f2c8f140d7308bc994aa", new Class[]{byte[].class, String.class}, String.class);
        }
        String result = "";
        try {
            // getBytes uses the platform default charset, so decrypt must run with the same
            // charset to get the text back. Any failure, including a bad key length, yields the
            // empty result below.
            return HexByteConvertUtils.toHex(encrypt(key, text.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String decrypt(byte[] key, String hex) {
        if (PatchProxy.isSupport(new Object[]{key, hex}, null, changeQuickRedirect, true, "4ff4135ad3386208395fe309dda1bb85", 4611686018427387904L, new Class[]{byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, hex}, null, changeQuickRedirect, true, "4ff4135ad3386208395fe309dda1bb85", new Class[]{byte[].class, String.class}, String.class);
        }
        String result = "";
        try {
            // A hex string that is not valid ciphertext makes decrypt throw and yields the empty
            // result. One example is a string whose decoded length is not a multiple of 16.
            byte[] bytes = decrypt(key, HexByteConvertUtils.toByte(hex));
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static byte[] encrypt(byte[] key, byte[] bytes) throws Exception {
        if (PatchProxy.isSupport(new Object[]{key, bytes}, null, changeQuickRedirect, true, "ec0b45704ed4fe738e80c4de4d18d561", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{key, bytes}, null, changeQuickRedirect, true, "ec0b45704ed4fe738e80c4de4d18d561", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        // The key must be 16, 24 or 32 bytes long for AES, otherwise init throws.
        Key skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. The IV is a new zeroed array of the block size, 16 bytes,
        // matching the one decrypt builds, so no IV travels with the ciphertext. Padding rounds
        // the output up to the next multiple of 16 bytes: 5 input bytes give 16, and 16 give 32.
        cipher.init(1, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(bytes);
    }

    public static byte[] decrypt(byte[] key, byte[] bytes) throws Exception {
        if (PatchProxy.isSupport(new Object[]{key, bytes}, null, changeQuickRedirect, true, "3b28111e5c0499cee6d5423bb8f6bfba", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{key, bytes}, null, changeQuickRedirect, true, "3b28111e5c0499cee6d5423bb8f6bfba", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        Key skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE, with the same zeroed 16-byte IV as encrypt. doFinal
        // throws when the input is not whole blocks or the padding does not check out.
        cipher.init(2, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(bytes);
    }

    // Derives a 128-bit AES key from the given salt with PBKDF2.
    public static byte[] generateKey(byte[] salt) {
        if (PatchProxy.isSupport(new Object[]{salt}, null, changeQuickRedirect, true, "a5113137008cbb9d0c75dedbe936113c", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{salt}, null, changeQuickRedirect, true, "a5113137008cbb9d0c75dedbe936113c", new Class[]{byte[].class}, byte[].class);
        }
        byte[] result = null;
        try {
            // A fixed password is stretched with the salt over 1000 iterations to 128 bits, so the
            // same salt always gives the same 16-byte key.
            KeySpec keySpec = new PBEKeySpec("sdk".toCharArray(), salt, 1000, 128);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey key = keyFactory.generateSecret(keySpec);
            result = new SecretKeySpec(key.getEncoded(), "AES").getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when any step throws, for instance when the platform lacks
        // PBKDF2WithHmacSHA1. Passing that null on to encrypt makes SecretKeySpec throw.
        return result;
    }

    public static String generateSalt() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e75781b65ee6bd49e9a3e5b550db2cf9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e75781b65ee6bd49e9a3e5b550db2cf9", new Class[0], String.class);
        }
        String result = null;
        try {
            SecureRandom random = new SecureRandom();
            // Makes 20 random bytes, returned as 40 upper-case hex characters rather than as the
            // byte array that generateKey takes.
            byte[] salt = new byte[20];
            random.nextBytes(salt);
            result = HexByteConvertUtils.toHex(salt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
