/*
 * Returns the MD5 digest of a string as lowercase hex, unless PatchProxy supports the call and
 * returns its own result.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1652288582840904517L);
    }

    public static String md5(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14697551)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14697551);
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes() with no charset uses the platform default, so non-ASCII text can hash
            // differently where that default differs; a null str throws NullPointerException.
            instance.update(str.getBytes());
            byte[] res = instance.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : res) {
                // "%02x" pads each byte to two lowercase digits, so the 16 digest bytes give 32
                // characters; a byte of 10 becomes "0a" and -1 becomes "ff".
                hexString.append(String.format("%02x", Byte.valueOf(b)));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this only turns the checked exception
            // into an unchecked one.
            throw new RuntimeException(e);
        }
    }
}
