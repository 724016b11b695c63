/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as lowercase hex. sha1 hashes
 * the text, and toHex turns each byte into exactly two characters through byteToHex and the
 * HEX_DIGITS table. A valid result is always 40 characters long (20 bytes), and any failure gives
 * "".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public class Sha1Hex {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] HEX_DIGITS;

    static {
        com.meituan.android.paladin.a.c(-4845205479567293907L);
        HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    }

    public static String sha1(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12132665)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12132665);
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes("UTF-8");
            messageDigest.update(bytes, 0, bytes.length);
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            AppLogger2.error(e.toString());
            return "";
        }
    }

    public static String toHex(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1397270)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1397270);
        }
        StringBuilder sb = new StringBuilder();
        // An empty array gives "".
        for (byte b : bArr) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        Object[] objArr = {new Byte(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6645022)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6645022);
        }
        int i = b;
        // Converts the signed byte to the range 0..255. Example: -1 becomes 255, which splits into
        // high nibble 15 and low nibble 15, giving "ff". 10 gives "0a", so leading zeros are kept.
        if (b < 0) {
            i += 256;
        }
        int i2 = i >> 4;
        int i3 = i & 15;
        return HEX_DIGITS[i2] + HEX_DIGITS[i3];
    }
}
