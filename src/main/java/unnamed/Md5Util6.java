/*
 * Computes the lowercase hex MD5 digest of a string, returning an empty string for null or empty
 * input or when the MD5 algorithm is unavailable.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8211839230668864912L);
    }

    public static String md5(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, 13280341)) {
            return (String) PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, 13280341);
        }
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            // Signum 1 makes the 16-byte digest read as a non-negative number, and toString(16)
            // writes no leading zeros, so a digest whose first byte is 0x0f yields 31 hex digits,
            // not 32.
            BigInteger bi = new BigInteger(1, md5.digest());
            return bi.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
