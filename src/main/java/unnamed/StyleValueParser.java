/*
 * Stateless static helpers that turn CSS-like style strings into numbers: the argument lists of
 * function forms such as "name(a,b)", durations, percentages and lengths. Lengths ending in px or
 * dp, and every length when isVMv2 is true, go to UiUtil through parseDimension; the rest are
 * parsed as plain floats, with an optional deg suffix stripped first.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.utils.UiUtil;

public class StyleValueParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4451473002203903231L);
    }

    public static float[] parseFloats(String value, boolean isVMv2) {
        if (PatchProxy.isSupport(new Object[]{value, new Byte(isVMv2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13345162)) {
            return (float[]) PatchProxy.accessDispatch(new Object[]{value, new Byte(isVMv2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13345162);
        }
        // Keeps the text between the first "(" and the first ")", so "translate(10px,20px)"
        // becomes "10px,20px"; with no "(" the start is 0, and with no ")" substring throws
        // StringIndexOutOfBoundsException.
        value = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
        if (!value.contains(",")) {
            float single = parseLength(value, isVMv2);
            return new float[]{single};
        }
        // Pieces are not trimmed, so "10px, 20px" passes " 20px" to parseLength.
        String[] splits = value.split(",");
        float[] result = new float[splits.length];
        for(int i = 0; i < splits.length; i++) {
            result[i] = parseLength(splits[i], isVMv2);
        }
        return result;
    }

    public static long parseDuration(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 3938727)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 3938727)).longValue();
        }
        // "ms" is tested before "s" because "ms" also ends in "s": "300ms" gives 300, "1.5s" gives
        // 1500, and fractions truncate, so "0.5ms" gives 0.
        if (value.endsWith("ms")) {
            float millis = ParseUtils2.parseFloat(value.substring(0, value.length() - 2));
            return (long) millis;
        }
        if (value.endsWith("s")) {
            float seconds = ParseUtils2.parseFloat(value.substring(0, value.length() - 1));
            return (long) (seconds * 1000);
        }
        // Anything without a unit suffix falls back to one second.
        return 1000L;
    }

    public static float parsePercent(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 2665868)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 2665868)).floatValue();
        }
        if (value.endsWith("%")) {
            // "50%" gives 0.5, while a value without "%" is returned as is, so "0.5" and "50%"
            // yield the same result.
            float percent = ParseUtils2.parseFloat(value.substring(0, value.length() - 1));
            return (percent * 0.01f);
        }
        return ParseUtils2.parseFloat(value);
    }

    public static float parseLength(String value, boolean isVMv2) {
        if (PatchProxy.isSupport(new Object[]{value, new Byte(isVMv2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5182628)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{value, new Byte(isVMv2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5182628)).floatValue();
        }
        float result = 0;
        // Dimensions go through UiUtil; plain numbers and degrees are parsed directly
        if (!!isVMv2 || value.endsWith("px") || value.endsWith("dp")) {
            result = parseDimension(value);
            return result;
        } else {
            if (value.endsWith("deg")) {
                // Strips the three-character suffix, so "45deg" gives 45.
                result = ParseUtils2.parseFloat(value.substring(0, value.length() - 3));
                return result;
            }
            return ParseUtils2.parseFloat(value);
        }
    }

    public static String getFunctionName(String value) {
        // Returns the text before the first "(", e.g. "rotate(45deg)" gives "rotate"; with no "("
        // the end index is -1 and substring throws.
        return PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 1804931) ? (String)PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 1804931) : value.substring(0, value.indexOf("("));
    }

    public static float parseDimension(String value) {
        // The result comes entirely from UiUtil.i.
        return PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 270972) ? ((Float)PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 270972)).floatValue() : UiUtil.i(value);
    }

    public static String[] splitValues(String value) {
        // Trims only the ends and splits on single spaces, so "a  b" yields three entries, the
        // middle one empty.
        return PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 298417) ? (String[])PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 298417) : value.trim().split(" ");
    }
}
