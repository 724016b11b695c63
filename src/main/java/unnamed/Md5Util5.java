/*
 * Computes MD5 digests as uppercase hexadecimal: md5HexBytes hashes the input and encodes the
 * 16-byte digest through bytesToHex as 32 character bytes, and md5ShortBytes keeps 8 of them.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util5{

    private static final char[] HEX_CHAR_TABLE =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String bytesToHex(byte[] b) {
        char[] hexStr = new char[b.length * 2];
        int index = 0;
        for (byte tb : b) {
            // The mask is needed because the byte is sign-extended to int: 0xAB is -85, >>> 4
            // gives 0x0FFFFFFA, and & 0x0F leaves 10, so 'A'.
            hexStr[index++] = HEX_CHAR_TABLE[(tb >>> 4 & 0x0F)];
            hexStr[index++] = HEX_CHAR_TABLE[(tb & 0x0F)];
        }
        return new String(hexStr);
    }

    public static byte[] md5ShortBytes(byte[] md5) {
        byte[] md5Hex = md5HexBytes(md5);
        if (md5Hex.length != 32) {
            throw new IllegalArgumentException("ERROR md5");
        }

        byte[] hex = new byte[8];
        for (int i = 0; i < md5Hex.length; i++) {
            // Keeps the hex characters at indices 0, 4, ..., 28, placing them in slots 0 to 7.
            if (i % 4 == 0) {
                hex[i / 4] = md5Hex[i];
            }
        }
        return hex;
    }

    static byte[] md5HexBytes(byte[] md5) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(md5);
            return bytesToHex(digest.digest()).getBytes();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
