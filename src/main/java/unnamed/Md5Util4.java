/*
 * Computes the MD5 digest of a byte array or string and renders it as lowercase hexadecimal,
 * returning null for null input or when the MD5 algorithm is unavailable. md5Text encodes the
 * string and delegates to md5Hex, and both public methods first offer the call to the PatchProxy
 * redirect and return its result if it is dispatched.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7829661495319636715L);
    }

    public static String md5Hex(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 12131996)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 12131996);
        }
        if (data == null)
            return null;
        StringBuffer md5 = new StringBuffer("");
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        messageDigest.update(data);
        byte[] bytes = messageDigest.digest();
        int i;
        for (int offset = 0; offset < bytes.length; offset++) {
            // Java bytes are signed, so negatives are shifted into 0-255 and values under 16 get a
            // leading zero; for example byte -1 becomes 255 and then "ff", and byte 10 becomes
            // "0a", giving two characters per byte and 32 in total.
            i = bytes[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                md5.append("0");
            md5.append(Integer.toHexString(i));
        }
        return md5.toString();
    }

    public static String md5Text(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 1851967)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 1851967);
        }
        if (text == null) {
            return null;
        }
        // getBytes() uses the platform default charset, so the same text can produce different
        // hashes on platforms whose defaults differ.
        return md5Hex(text.getBytes());
    }
}
