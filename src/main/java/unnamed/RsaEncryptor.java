/*
 * Encrypts a UTF-8 string with an RSA public key, given as text that Base64Helper.decode turns
 * into X.509 key bytes. It returns the ciphertext bytes, or null on any failure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static byte[] encrypt(String str, String str2) {
        byte[] byteArray = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            PublicKey publicKey = generatePublicKey("RSA", str2);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            byte[] bytes = str.getBytes("UTF-8");
            int blockSize = cipher.getBlockSize();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The input is encrypted block by block with separate doFinal calls, and the outputs
            // are joined. For example, with a block size of 100, 250 bytes go in as 100, 100 and
            // 50. An empty string skips the loop and yields an empty array, not null.
            for (int i = 0; i < bytes.length; i += blockSize) {
                byteArrayOutputStream.write(cipher.doFinal(bytes, i, bytes.length - i < blockSize ? bytes.length - i : blockSize));
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // The error is reported and byteArray stays null.
            ErrorReporter7.report(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e2) {
                    ErrorReporter7.report(e2);
                }
            }
        }
        return byteArray;
    }

    public static PublicKey generatePublicKey(String str, String str2) throws NoSuchAlgorithmException, Exception {
        byte[] keyBytes = Base64Helper.decode(str2);
        return KeyFactory.getInstance(str).generatePublic(new X509EncodedKeySpec(keyBytes));
    }
}
