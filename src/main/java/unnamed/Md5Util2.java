/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null for null
 * input.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * md5加密工具类
 */
public class Md5Util2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DecimalFormat decimalFormat;

    static {
        com.meituan.android.paladin.a.c(6224237163236613327L);
        decimalFormat = new DecimalFormat("0.##");
    }

    public static String md5(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = Md5Util2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10864354)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10864354);
        } else if (str == null) {
            return null;
        } else {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(str.getBytes());
                // 小写十六进制，左侧补零到32位
                String hex = new BigInteger(1, instance.digest()).toString(16);
                // BigInteger with signum 1 reads the digest as positive, and its toString drops
                // leading zeros. A digest starting with byte 0x0f gives 31 hex digits, so this
                // loop prepends one "0".
                while (hex.length() < 32) {
                    hex = "0" + hex;
                }
                return hex;
            } catch (Exception e) {
                // Any failure, such as MD5 being unavailable, yields an empty string instead of an
                // exception.
                return "";
            }
        }
    }
}
