/*
 * Parses a hex colour string into an ARGB int, accepting "#RGB", "#RGBA", "#RRGGBB" and
 * "#RRGGBBAA" with or without the leading "#". Any input it cannot read is logged and rethrown as
 * a plain Exception.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5931168035178489401L);
    }

    /**
     * 解析颜色
     *
     * @param rgb 颜色字符串，可以是 #fff, #ffffff, #ffffffff（含透明度）
     * @return 颜色
     * @throws Exception 解析错误
     */
    public static int parseColor(String rgb) throws Exception {
        // If PatchProxy reports a redirect for this method, the call is forwarded and its result
        // is returned instead of running the body below.
        if (PatchProxy.isSupport(new Object[]{rgb}, null, changeQuickRedirect, 11789886)) {
            return (int) PatchProxy.accessDispatch(new Object[]{rgb}, null, changeQuickRedirect, 11789886);
        }
        if (TextUtils.isEmpty(rgb)) {
            throw new Exception("invalid color");
        }
        int alpha;
        try {
            if (rgb.startsWith("#")) {
                rgb = rgb.substring(1);
            }
            int len = rgb.length();
            // Short forms double each digit, so "f0a" becomes "ff00aa" and "f0a8" becomes
            // "ff00aa88", before the length checks below.
            if (len == 4 || len == 3) {
                StringBuffer rgb1 = new StringBuffer();
                for (int i = 0; i < len; i++) {
                    rgb1.append(rgb.charAt(i));
                    rgb1.append(rgb.charAt(i));
                }
                rgb = rgb1.toString();
            }
            // Alpha is the last byte here, not the first: "ff000080" gives alpha 0x80, and the
            // result is 0x80ff0000. Alpha values from 0x80 up make the int negative, which is
            // expected for ARGB.
            if (rgb.length() == 8) {
                // 包含alpha通道
                alpha = Integer.parseInt(rgb.substring(6), 16);
                rgb = rgb.substring(0, 6);
                return (alpha << 24) + Integer.parseInt(rgb, 16);
            } else if (rgb.length() == 6) {
                // Six digits are treated as fully opaque, so "00ff00" becomes 0xff00ff00.
                return 0xff000000 + Integer.parseInt(rgb, 16);
            } else {
                throw new Exception("invalid color");
            }
        } catch (Exception e) {
            KnbLog.e("knb_common", "ColorUtil", "Invalid color: " + rgb);
            throw new Exception("invalid color");
        }
    }
}
