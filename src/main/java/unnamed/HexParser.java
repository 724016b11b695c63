/*
 * Static helpers that parse base-16 text, returning an empty string or zero instead of throwing
 * when the input is empty or not valid hex.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对16进制数据进行格式处理
 */
public class HexParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2443290852865070475L);
    }

    /**
     * 将16进制数字转换成二进制
     */
    public static String hexToBinary(String str) {
        // When PatchProxy reports support for this call id, the result of accessDispatch is
        // returned instead of running the body; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 12043854)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 12043854);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Example: "1A" gives 26, then "11010"; a leading "-" is accepted, so "-1" yields 32
            // ones, while "80000000" exceeds Integer.MAX_VALUE, throws and yields "".
            int number =Integer.parseInt(str, 16);
            return Integer.toBinaryString(number);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static int parseHex(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 7539575)) {
            return (int) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 7539575);
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // An optional sign is accepted and "ff" gives 255; invalid or out-of-range text falls
            // back to 0, the same result as for "0".
            return Integer.parseInt(str,16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
