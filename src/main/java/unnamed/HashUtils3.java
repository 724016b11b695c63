package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * des : 哈希工具类
 */
public final class HashUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3575782552097018842L);
    }

    /**
     * Returns a hexadecimal string form of the {@link #digest(byte[], String)} hash data.
     * @param algorithm the standard name of the requested algorithm.
     * @param separator inserted between the hex pairs when not empty.
     * @param withU     返回字符串是否使用大写十六进制
     * @return          a hexadecimal string form of digest.
     */
    public static String toHexString(final byte[] input, final String algorithm, final String separator, final boolean withU) {
        // The boolean is boxed as a Byte (1 or 0) for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{input, algorithm, separator, new Byte(withU ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14497645)) {
            return (String) PatchProxy.accessDispatch(new Object[]{input, algorithm, separator, new Byte(withU ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14497645);
        }
        // A null input returns "" without hashing.
        if (input == null) {
            return "";
        }
        // An unavailable algorithm gives an empty digest, so the result is also "".
        final byte[] digest = digest(input, algorithm);
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Each byte becomes exactly two hex digits. Negative bytes print as their unsigned
            // value, for example (byte) -1 gives "ff", or "FF" when withU is true.
            hexString.append(String.format(withU ? "%02X" : "%02x", digest[i]));
            // The separator goes only between pairs, never at the end. A null or empty separator
            // adds nothing. For example, bytes 0x0A, 0xFF with ":" give "0a:ff".
            if (i < digest.length - 1 && !TextUtils.isEmpty(separator)) {
                hexString.append(separator);
            }
        }
        return hexString.toString();
    }

    /**
     * Returns the {@link MessageDigest} digest data.
     * @param input     the input bytes to digest.
     * @param algorithm the standard name of the requested algorithm.
     * @return          digest data, or an empty array if the algorithm is unavailable.
     */
    private static byte[] digest(final byte[] input, final String algorithm) {
        if (PatchProxy.isSupport(new Object[]{input, algorithm}, null, changeQuickRedirect, 1284708)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{input, algorithm}, null, changeQuickRedirect, 1284708);
        }
        // Stays empty when NoSuchAlgorithmException is caught, so callers never receive null.
        byte[] output = new byte[0];
        try {
            final MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(input);
            output = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LogCenter.f(e.getMessage());
        }
        return output;
    }
}
