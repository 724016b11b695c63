/*
 * Encrypts a string with AES under the caller's key and returns the ciphertext as hex text.
 * encrypt returns null for empty input and otherwise passes the text to encryptBytes, whose result
 * is hex-encoded. encryptBytes runs the cipher and turns any failure into a null result. Each
 * method first asks PatchProxy whether a redirect handles the call and, if so, returns that result
 * instead.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1118912905057622677L);
    }

    private static byte[] encryptBytes(String plainText, String key) {
        Object[] args = {plainText, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, null, redirect, 15186738)){
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 15186738);
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. The key bytes come from the platform default charset
            // and must form a valid AES key length (16, 24 or 32 bytes); otherwise init throws and
            // the catch returns null.
            instance.init(1, new SecretKeySpec(key.getBytes(), "AES"));
            return instance.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String encrypt(String plainText, String key) {
        Object[] args = {plainText, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14103379)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14103379);
        }
        // Null or empty plain text yields null without touching the cipher.
        if (!TextUtils.isEmpty(plainText)) {
            return HexEncoder3.encode(encryptBytes(plainText, key));
        }
        return null;
    }


}
