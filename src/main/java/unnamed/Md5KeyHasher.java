/*
 * Turns a string into a short base-36 text key: Hasher.hash takes the MD5 digest of the string's
 * bytes and writes it as a number.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5KeyHasher implements Hasher {
    /**
     * Returns null when the runtime has no MD5 provider, after passing the exception to
     * ExceptionLogger.
     */
    private byte[] digestMd5(byte[] input) {
        byte[] digest = null;
        try {
            MessageDigest d = MessageDigest.getInstance("MD5");
            d.update(input);
            digest = d.digest();
        } catch (NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
        }
        return digest;
    }

    @Override
    public String hash(String content) {
        byte[] digest = digestMd5(content.getBytes());
        // Absolute value of the MD5 digest, written in base 36
        return new BigInteger(digest).abs().toString(36);
    }
}
