/*
 * Creates a random initialization vector one cipher block long, filled from a new SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvUtils {

    public static byte[] generateIv(Cipher cipher, String str) {

        SecureRandom secureRandom = new SecureRandom();
        byte[] iv;
        //生成iv
        int length = cipher.getBlockSize();
        iv = new byte[length];
        secureRandom.nextBytes(iv);
        return iv;
    }
}
