/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext run through
 * ByteEncoder.encode, or null when any step throws. A nested Provider subclass registers a
 * SHA1PRNG SecureRandom entry that points to a fixed implementation class name.
 */
package com.meituan.ssologin.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ByteEncoder;

/**
 * aes加密,ecb模式
 */
public class AesUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4500806681259513514L);
    }

    public static String encrypt(final String content, final String sKey) {
        Object[] args = {content, sKey};
        // When PatchProxy reports a replacement for this method id, that result is returned and
        // the body below is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5151555)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5151555);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] byteContent = content.getBytes("UTF-8");
            // The key bytes use the platform default charset and must total 16, 24 or 32 bytes;
            // any other length makes init throw, and the catch turns that into a null return.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey.getBytes(), "AES"));
            return ByteEncoder.encode(cipher.doFinal(byteContent));
        } catch (Exception e) {
            // 加密失败时返回null
        }
        return null;
    }

    /**
     * Crypto provider mapping SHA1PRNG to the Harmony implementation.
     */
    final static class CryptoProvider extends Provider {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Creates a Provider and puts parameters.
         */
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16090644)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16090644);
                return;
            }
            // Maps the SHA1PRNG name to the class given here; the second entry is the attribute
            // that marks it as implemented in software.
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
