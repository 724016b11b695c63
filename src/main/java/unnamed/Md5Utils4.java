/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hexadecimal, or null if
 * digesting throws.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public final class Md5Utils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(523902540438296286L);
    }

    public static final String md5Hex(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = Md5Utils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12472132)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12472132);
        }
        char[] charArray = "0123456789abcdef".toCharArray();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bArr);
            byte[] digest = instance.digest();
            int length = digest.length;
            // MD5 yields 16 bytes, so the result is always 32 characters.
            char[] cArr = new char[(length * 2)];
            int pos = 0;
            // Each byte becomes two characters, high nibble first; masking after the shift drops
            // sign-extended bits, so byte 0xA5 gives 'a' then '5'.
            for (int i = 0; i < length; i++) {
                int next = pos + 1;
                cArr[pos] = charArray[(digest[i] >>> 4) & 15];
                pos = next + 1;
                cArr[next] = charArray[digest[i] & 15];
            }
            return new String(cArr);
        } catch (Exception unused) {
            return null;
        }
    }
}
