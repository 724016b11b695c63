/*
 * Converts CSS-style color strings into Android ARGB ints. parse wraps parseColor and substitutes
 * a caller's default on failure. parseColor picks a path by prefix: rgba and rgb components are
 * clamped by parseClampedValue and packed with Color.argb or Color.rgb, hex strings are optionally
 * rewritten and then given to ColorUtils, and anything else is looked up as a name. Named lookup
 * fills the shared colorNames table on first use. -1 means "unparsed" but is also opaque white
 * (0xFFFFFFFF), so parse checks the white spellings separately.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ColorUtils;

public class ColorParser {
    /**
     * Consulted by PatchProxy at the head of each method below; when PatchProxy reports a redirect
     * for that method's id, the redirected result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 存储颜色名称到十六进制值的映射表
     */
    public static final Map<String, String> colorNames;


    static {
        Paladin.record(5670673669126536541L);
        // The map starts empty, and its emptiness is the only sign that initColorNames has not run
        // yet; parseNamedColor fills it on the first lookup and reuses it afterwards.
        colorNames = new HashMap<>();
    }

    /**
     * 解析颜色名称并返回对应的颜色值
     *
     * @param colorName 要解析的颜色名称
     * @return 颜色值
     * @throws IllegalArgumentException 如果颜色名称未找到则抛出异常
     */
    public static int parseNamedColor(String colorName) {
        Object[] objArr = {colorName};
        ChangeQuickRedirect changeQuickRedirect = ColorParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15592469)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15592469);
        }
        // The table is filled once, on the first name lookup, so classes that never parse a color
        // name never build it.
        if (colorNames.isEmpty()) {
            initColorNames();
        }

        // All keys are lowercase, so input case does not matter: "Red" becomes "red" and maps to
        // "#FF0000". The input is not trimmed, so " red" finds no key and throws.
        String hexValue = colorNames.get(colorName.toLowerCase());
        if (hexValue == null) {
            // An unknown name throws instead of returning -1. parseColor passes the exception on,
            // and only parse catches it and maps it to its default.
            throw new IllegalArgumentException("MSC Color not found: " + colorName);
        }

        // Every table value is a six-digit #RRGGBB string, so this is always the plain hex path of
        // ColorUtils.
        return ColorUtils.parseColor(hexValue, -1);
    }

    /**
     * 解析数值或百分比，并将结果限制在0到最大值之间
     *
     * @param value    要解析的值
     * @param maxValue 最大值
     * @return 限制后的值
     */
    private static float parseClampedValue(String value, int maxValue) {
        Object[] objArr = {value, new Integer(maxValue)};
        ChangeQuickRedirect changeQuickRedirect = ColorParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9797998)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9797998)).floatValue();
        }
        // An empty component reads as 0; for example, "rgb(,0,0)" splits into "", "0", "0", which
        // gives red 0.
        if (value == null || value.isEmpty()) {
            return 0.0f;
        }

        value = value.trim();
        // Percentages scale maxValue and are capped at it. "50%" of 255 gives 127.5, which the rgb
        // caller truncates to 127, and "150%" caps at 255.
        if (value.endsWith("%")) {
            try {
                float percentage = Float.parseFloat(value.substring(0, value.length() - 1));
                float result = (percentage / 100.0f) * maxValue;
                return result > maxValue ? maxValue : result;
            } catch (NumberFormatException e) {
                // A percentage whose number cannot be read yields 0 rather than an exception.
                return 0.0f;
            }
        } else {
            // Plain numbers are not wrapped in a try, so "abc" throws NumberFormatException out of
            // parseColor. That is an IllegalArgumentException, so parse still falls back to its
            // default.
            float numValue = Float.parseFloat(value);
            // Plain numbers are clamped to 0..maxValue: "300" becomes 255 and "-5" becomes 0; with
            // maxValue 1 for alpha, "0.5" stays 0.5.
            numValue = numValue < 0 ? 0 : numValue;
            return numValue > maxValue ? maxValue : numValue;
        }
    }

    /**
     * 初始化颜色名称映射表
     */
    private static void initColorNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ColorParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12421199)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12421199);
            return;
        }
        // Only the "gray" spellings are keys, so "grey" or "darkgrey" are not found and make
        // parseNamedColor throw. Aliases such as aqua and cyan share one value.
        colorNames.put("aliceblue", "#F0F8FF");
        colorNames.put("antiquewhite", "#FAEBD7");
        colorNames.put("aqua", "#00FFFF");
        colorNames.put("aquamarine", "#7FFFD4");
        colorNames.put("azure", "#F0FFFF");
        colorNames.put("beige", "#F5F5DC");
        colorNames.put("bisque", "#FFE4C4");
        colorNames.put("black", "#000000");
        colorNames.put("blanchedalmond", "#FFEBCD");
        colorNames.put("blue", "#0000FF");
        colorNames.put("blueviolet", "#8A2BE2");
        colorNames.put("brown", "#A52A2A");
        colorNames.put("burlywood", "#DEB887");
        colorNames.put("cadetblue", "#5F9EA0");
        colorNames.put("chartreuse", "#7FFF00");
        colorNames.put("chocolate", "#D2691E");
        colorNames.put("coral", "#FF7F50");
        colorNames.put("cornflowerblue", "#6495ED");
        colorNames.put("cornsilk", "#FFF8DC");
        colorNames.put("crimson", "#DC143C");
        colorNames.put("cyan", "#00FFFF");
        colorNames.put("darkblue", "#00008B");
        colorNames.put("darkcyan", "#008B8B");
        colorNames.put("darkgoldenrod", "#B8860B");
        colorNames.put("darkgray", "#A9A9A9");
        colorNames.put("darkgreen", "#006400");
        colorNames.put("darkkhaki", "#BDB76B");
        colorNames.put("darkmagenta", "#8B008B");
        colorNames.put("darkolivegreen", "#556B2F");
        colorNames.put("darkorange", "#FF8C00");
        colorNames.put("darkorchid", "#9932CC");
        colorNames.put("darkred", "#8B0000");
        colorNames.put("darksalmon", "#E9967A");
        colorNames.put("darkseagreen", "#8FBC8F");
        colorNames.put("darkslateblue", "#483D8B");
        colorNames.put("darkslategray", "#2F4F4F");
        colorNames.put("darkturquoise", "#00CED1");
        colorNames.put("darkviolet", "#9400D3");
        colorNames.put("deeppink", "#FF1493");
        colorNames.put("deepskyblue", "#00BFFF");
        colorNames.put("dimgray", "#696969");
        colorNames.put("dodgerblue", "#1E90FF");
        colorNames.put("firebrick", "#B22222");
        colorNames.put("floralwhite", "#FFFAF0");
        colorNames.put("forestgreen", "#228B22");
        colorNames.put("fuchsia", "#FF00FF");
        colorNames.put("gainsboro", "#DCDCDC");
        colorNames.put("ghostwhite", "#F8F8FF");
        colorNames.put("gold", "#FFD700");
        colorNames.put("goldenrod", "#DAA520");
        colorNames.put("gray", "#808080");
        colorNames.put("green", "#008000");
        colorNames.put("greenyellow", "#ADFF2F");
        colorNames.put("honeydew", "#F0FFF0");
        colorNames.put("hotpink", "#FF69B4");
        colorNames.put("indianred", "#CD5C5C");
        colorNames.put("indigo", "#4B0082");
        colorNames.put("ivory", "#FFFFF0");
        colorNames.put("khaki", "#F0E68C");
        colorNames.put("lavender", "#E6E6FA");
        colorNames.put("lavenderblush", "#FFF0F5");
        colorNames.put("lawngreen", "#7CFC00");
        colorNames.put("lemonchiffon", "#FFFACD");
        colorNames.put("lightblue", "#ADD8E6");
        colorNames.put("lightcoral", "#F08080");
        colorNames.put("lightcyan", "#E0FFFF");
        colorNames.put("lightgoldenrodyellow", "#FAFAD2");
        colorNames.put("lightgray", "#D3D3D3");
        colorNames.put("lightgreen", "#90EE90");
        colorNames.put("lightpink", "#FFB6C1");
        colorNames.put("lightsalmon", "#FFA07A");
        colorNames.put("lightseagreen", "#20B2AA");
        colorNames.put("lightskyblue", "#87CEFA");
        colorNames.put("lightslategray", "#778899");
        colorNames.put("lightsteelblue", "#B0C4DE");
        colorNames.put("lightyellow", "#FFFFE0");
        colorNames.put("lime", "#00FF00");
        colorNames.put("limegreen", "#32CD32");
        colorNames.put("linen", "#FAF0E6");
        colorNames.put("magenta", "#FF00FF");
        colorNames.put("maroon", "#800000");
        colorNames.put("mediumaquamarine", "#66CDAA");
        colorNames.put("mediumblue", "#0000CD");
        colorNames.put("mediumorchid", "#BA55D3");
        colorNames.put("mediumpurple", "#9370DB");
        colorNames.put("mediumseagreen", "#3CB371");
        colorNames.put("mediumslateblue", "#7B68EE");
        colorNames.put("mediumspringgreen", "#00FA9A");
        colorNames.put("mediumturquoise", "#48D1CC");
        colorNames.put("mediumvioletred", "#C71585");
        colorNames.put("midnightblue", "#191970");
        colorNames.put("mintcream", "#F5FFFA");
        colorNames.put("mistyrose", "#FFE4E1");
        colorNames.put("moccasin", "#FFE4B5");
        colorNames.put("navajowhite", "#FFDEAD");
        colorNames.put("navy", "#000080");
        colorNames.put("oldlace", "#FDF5E6");
        colorNames.put("olive", "#808000");
        colorNames.put("olivedrab", "#6B8E23");
        colorNames.put("orange", "#FFA500");
        colorNames.put("orangered", "#FF4500");
        colorNames.put("orchid", "#DA70D6");
        colorNames.put("palegoldenrod", "#EEE8AA");
        colorNames.put("palegreen", "#98FB98");
        colorNames.put("paleturquoise", "#AFEEEE");
        colorNames.put("palevioletred", "#DB7093");
        colorNames.put("papayawhip", "#FFEFD5");
        colorNames.put("peachpuff", "#FFDAB9");
        colorNames.put("peru", "#CD853F");
        colorNames.put("pink", "#FFC0CB");
        colorNames.put("plum", "#DDA0DD");
        colorNames.put("powderblue", "#B0E0E6");
        colorNames.put("purple", "#800080");
        colorNames.put("red", "#FF0000");
        colorNames.put("rosybrown", "#BC8F8F");
        colorNames.put("royalblue", "#4169E1");
        colorNames.put("saddlebrown", "#8B4513");
        colorNames.put("salmon", "#FA8072");
        colorNames.put("sandybrown", "#F4A460");
        colorNames.put("seagreen", "#2E8B57");
        colorNames.put("seashell", "#FFF5EE");
        colorNames.put("sienna", "#A0522D");
        colorNames.put("silver", "#C0C0C0");
        colorNames.put("skyblue", "#87CEEB");
        colorNames.put("slateblue", "#6A5ACD");
        colorNames.put("slategray", "#708090");
        colorNames.put("snow", "#FFFAFA");
        colorNames.put("springgreen", "#00FF7F");
        colorNames.put("steelblue", "#4682B4");
        colorNames.put("tan", "#D2B48C");
        colorNames.put("teal", "#008080");
        colorNames.put("thistle", "#D8BFD8");
        colorNames.put("tomato", "#FF6347");
        colorNames.put("turquoise", "#40E0D0");
        colorNames.put("violet", "#EE82EE");
        colorNames.put("wheat", "#F5DEB3");
        colorNames.put("white", "#FFFFFF");
        colorNames.put("whitesmoke", "#F5F5F5");
        colorNames.put("yellow", "#FFFF00");
        colorNames.put("yellowgreen", "#9ACD32");
    }

    /**
     * The color of a CSS color string, or defaultColor when it can't be read (parseColor's -1 counts as a
     * color only for the spellings of white).
     */
    public static int parse(String color, int defaultColor) {
        // Null or empty input returns the default without parsing.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        int parsed;
        // Both failure modes of parseColor, an unknown name (exception) and an unreadable rgb or
        // hex string (-1), end up as -1 here.
        try {
            parsed = parseColor(color);
        } catch (IllegalArgumentException e) {
            parsed = -1;
        }
        // Any value other than -1 is a real color. -1 itself is ambiguous, because opaque white
        // packs to the same int.
        if (parsed != -1) {
            return parsed;
        }
        String c = color.trim().toLowerCase();
        // "#FFF" returns -1 as white, while "bogus" returns defaultColor. "rgb(255,255,255)" also
        // packs to -1 but is not in this list, so it returns defaultColor.
        boolean white = c.equals("#fff") || c.equals("#ffff") || c.equals("#ffffff") || c.equals("#ffffffff") || c.equals("white");
        return white ? -1 : defaultColor;
    }

    /**
     * 解析颜色字符串并返回对应的颜色值
     *
     * @param color 要解析的颜色字符串
     * @return 颜色值，无法解析时为-1
     */
    public static int parseColor(String color) {
        Object[] objArr = {color};
        ChangeQuickRedirect changeQuickRedirect = ColorParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8339058)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8339058);
        }
        // Null or empty input returns -1.
        if (TextUtils.isEmpty(color)) {
            return -1;
        }

        // "rgba" must be tested before "rgb", because every rgba string also starts with "rgb".
        // Prefixes are case-sensitive and untrimmed, so "RGB(...)" or " rgb(...)" go to the name
        // lookup and throw.
        if (color.startsWith("rgba")) {
            // The regex removes the letters r, g, b and a, the parentheses and whitespace, so
            // "rgba(255, 0, 0, 0.5)" becomes "255,0,0,0.5" before it is split.
            String[] components = color.replaceAll("[rgba()\\s]", "").split(",");
            // Any count other than 4 skips this block and reaches the final -1.
            if (components.length == 4) {
                int red = (int) parseClampedValue(components[0], 255);
                int green = (int) parseClampedValue(components[1], 255);
                int blue = (int) parseClampedValue(components[2], 255);
                // Alpha is clamped to 0..1 and then scaled: 0.5 gives (int) 127.5 = 127, so the
                // result is Color.argb(127, 255, 0, 0).
                float alpha = parseClampedValue(components[3], 1);
                return Color.argb((int) (alpha * 255.0f), red, green, blue);
            }
        } else if (color.startsWith("rgb")) {
            String[] components = color.replaceAll("[rgba()\\s]", "").split(",");
            // These components are clamped to 0..255 and may be percentages, as for rgba. A count
            // other than 3 falls through to -1.
            if (components.length == 3) {
                int red = (int) parseClampedValue(components[0], 255);
                int green = (int) parseClampedValue(components[1], 255);
                int blue = (int) parseClampedValue(components[2], 255);
                return Color.rgb(red, green, blue);
            }
        } else if (color.startsWith("#")) {
            // Hex strings are rewritten only when MSCRenderRealtimeConfig enables it. Otherwise
            // they go to ColorUtils unchanged.
            if (MSCRenderRealtimeConfig.isHexColorNormalizeEnabled()) {
                // "#abc" doubles each digit to "#aabbcc". A nine-character "#11223344" read as
                // RRGGBBAA becomes "#44112233", so the last byte moves to the front as alpha.
                if (color.length() == 4) {
                    /* RGB - HEX3 format. */
                    color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) +
                            color.charAt(3) + color.charAt(3);

                } else if (color.length() == 9) {
                    /* RGBA - HEX8 format, moved to ARGB. */
                    color = "#" + color.substring(7) + color.substring(1, 7);
                }
            }
            // Other lengths such as "#RRGGBB" pass through unchanged, and with the flag off "#abc"
            // reaches ColorUtils as written.
            return ColorUtils.parseColor(color, -1);
        } else {
            // Anything without an rgb or # prefix is treated as a color name.
            return parseNamedColor(color);
        }

        // Reached only when an rgb or rgba string has the wrong number of components.
        return -1;
    }

}
