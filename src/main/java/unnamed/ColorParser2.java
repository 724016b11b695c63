/*
 * Turns color strings into Android color ints with different fallbacks: parseColorOrZero and
 * parseColorOrBlack go through parseAnyColor, while parseColorOrDefault and
 * parseColorOrTransparent go through parseHexColor, so the two groups accept different inputs.
 * parseAnyColor reads a nine-character #rrggbbaa with alpha last, hands four- or seven-character
 * strings to parseHexColor, and otherwise parses a decimal int. parseHexColor expands #RGB and
 * delegates the rest to Color.parseColor. Each method first checks PatchProxy with its own method
 * id and, when supported, returns the dispatched result instead.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 颜色解析工具类。
 */
public class ColorParser2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3941279624710233662L);
    }

    /**
     * Color.TRANSPARENT is 0, so a failed parse and a parsed "#00000000" both yield 0.
     */
    public static int parseColorOrZero(@Nullable String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, 9251124)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, 9251124)).intValue();
        }
        Integer colorInt = parseAnyColor(color);
        return colorInt == null ? Color.TRANSPARENT : colorInt;
    }

    /**
     * 解析颜色，如果是 null 或是空字符串，返回 black。
     *
     * @param color 颜色，Nullable。
     * @return 解析错误（包括空字符串）时，返回 Color.BLACK。
     */
    public static int parseColorOrBlack(@Nullable String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, 16297311)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, 16297311)).intValue();
        }
        Integer colorInt = parseAnyColor(color);
        return colorInt == null ? Color.BLACK : colorInt;
    }

    /**
     * 解析 #RGB 和 #RRGGBB 格式的颜色。
     *
     * @param color        要解析的字符串。
     * @param defaultColor 解析失败时返回的颜色。
     * @return 解析结果。
     */
    public static int parseColorOrDefault(@Nullable String color, int defaultColor) {
        if (PatchProxy.isSupport(new Object[]{color, new Integer(defaultColor)}, null, changeQuickRedirect, 4105046)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color, new Integer(defaultColor)}, null, changeQuickRedirect, 4105046)).intValue();
        }
        // Here a nine-character string is read by Color.parseColor with alpha first, and decimal
        // strings fail, unlike parseColorOrZero.
        Integer colorInt = parseHexColor(color);
        return colorInt == null ? defaultColor : colorInt;
    }

    /**
     * 支持 "#RGB" 以及 Color.parseColor 支持的格式。起码目前 xml 使用 @android:color/black 时此方法不支持。
     *
     * @param color 颜色。
     * @return 解析错误（包括空字符串）时，返回 null。
     */
    @Nullable
    private static Integer parseHexColor(@Nullable String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, 15226951)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, 15226951);
        }
        if (TextUtils.isEmpty(color)) {
            return null;
        }

        //支持形如 “#ABC” 的颜色值
        if (color.charAt(0) == '#' && color.length() == 4) {
            char r = color.charAt(1);
            char g = color.charAt(2);
            char b = color.charAt(3);
            color = "#" + r + r + g + g + b + b;
        }

        try {
            // Color.parseColor throws on unknown formats; any exception maps to null, which
            // callers turn into their fallback color.
            return Color.parseColor(color);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 支持 “#rrggbb", “#rgb", “#rrggbbaa", 或十进制数字
     *
     * @param color 颜色。
     * @return 解析错误（包括空字符串）时，返回 null。
     */
    @Nullable
    public static Integer parseAnyColor(@Nullable String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, 3633967)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, 3633967);
        }
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        long value = 0;
        //支持形如 “#rrggbbaa" 的颜色值，透明度在末尾
        if (color.charAt(0) == '#' && color.length() == 9) {
            try {
                value = Long.parseLong(color.substring(1, 7), 16);
                value |= Long.parseLong(color.substring(7, 9), 16) << 24;
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ((color.length() == 7 || color.length() == 4)
                && (color.charAt(0) == '#' || parseHexColor(color) != null)) {
            //支持形如“#ABC”（带#）和“#RRGGBB”（带#）
            return parseHexColor(color);
        } else {
            //通过parseInt途径支持直接表示十进制int值的字符串
            try {
                // Reached for other lengths, or for four- or seven-character strings without '#'
                // that parseHexColor rejects; "-16777216" parses to Color.BLACK, while "red"
                // throws and yields null.
                value = Integer.parseInt(color);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // The long holds all 32 color bits and the narrowing cast keeps them, so an alpha of 0x80
        // or more gives a negative int.
        return (int) value;
    }

    /**
     * 解析颜色，如果是 null 或是空字符串，返回 transparent，0。
     * 注意：只支持 "#RGB" 以及 Color.parseColor 支持的格式。起码目前 xml 使用 @android:color/transparent 时此方法不支持。
     *
     * @param color 颜色，会忽略 null。
     * @return 解析错误（包括空字符串）时，返回 Color.TRANSPARENT, 0。
     */
    public static int parseColorOrTransparent(@Nullable String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, 3506689)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, 3506689)).intValue();
        }
        return parseColorOrDefault(color, Color.TRANSPARENT);
    }
}
