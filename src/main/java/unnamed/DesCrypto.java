/*
 * Decrypts Base64 text with DES under a key that is also Base64 text, and returns the plaintext as
 * a trimmed string; the abstract class holds only static methods.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesCrypto {

    public static String decrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("DES");
        // Mode 2 is Cipher.DECRYPT_MODE; "DES" with no mode or padding takes the provider's
        // default transformation.
        instance.init(2, buildDesKey(key));
        // The plaintext bytes are read in the platform default charset, then trim removes leading
        // and trailing whitespace and control characters.
        return new String(instance.doFinal(Base64.decode(data, 0)), Charset.defaultCharset()).trim();
    }

    private static Key buildDesKey(String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec uses the first eight decoded key bytes and throws InvalidKeyException if
        // there are fewer.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Base64.decode(key, 0)));
    }
}
