package com.meituan.peacock.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless helpers the Pck widgets use to turn style values into colors and pixels.
 */
public final class PckUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0c5dde5908fa3e470a81cca87ec945e3");
    }

    /**
     * 解析颜色字符串（可带 #）：超过 8 位取末 8 位，7~8 位按 ARGB 解析，
     * 1~6 位左侧补 0 并加上 FF 透明度；空字符串返回 0
     */
    public static int parseColor(String strColor) {
        if (!PatchProxy.isSupport(new Object[]{strColor}, null, changeQuickRedirect, 2619180)) {
            if (!TextUtils.isEmpty(strColor)) {
                // Every '#' is removed, not only a leading one. So "#" alone becomes empty here
                // and ends as opaque black FF000000, not 0.
                strColor = strColor.replace("#", "");
                int length = strColor.length();
                if (length > 8) {
                    strColor = strColor.substring(strColor.length() - 8);
                } else if (length > 6 && length <= 8) {
                    // 7~8 位视为 ARGB，左侧补 0 至 8 位
                    int argbLength = 8 - length;
                    String alpha = "00000000";
                    // Example: "1234567" becomes "01234567", so the top alpha digit is 0.
                    strColor = alpha.substring(alpha.length() - argbLength) + strColor;
                } else if (length > 0 && length <= 6) {
                    // 左侧补 0 至 6 位，再加上不透明的 alpha
                    int rgbLength = 6 - length;
                    String rgb = "000000";
                    // Example: "#FFF" becomes "000FFF" and then "FF000FFF". Short forms are
                    // zero-padded, not expanded digit by digit.
                    strColor = rgb.substring(rgb.length() - rgbLength) + strColor;
                    strColor = "FF" + strColor;
                } else {
                    strColor = "FF000000";
                }
                // Parsed as a long because "FF000000" is past the int range. The cast keeps the
                // low 32 bits, giving -16777216. Non-hex input throws NumberFormatException.
                return (int) Long.parseLong(strColor, 16);
            } else {
                return 0;
            }
        } else {
            return (Integer) PatchProxy.accessDispatch(new Object[]{strColor}, null, changeQuickRedirect, 2619180);
        }
    }

    public static float dpToPx(Context context, float dp) {
        if (!PatchProxy.isSupport(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, 12316389)) {
            // Example: 24dp at density 2.0 gives 48px. The result is not rounded, so callers cast
            // it.
            float density = context.getResources().getDisplayMetrics().density;
            return dp * density;
        } else {
            return (Float) PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, 12316389);
        }
    }
}
