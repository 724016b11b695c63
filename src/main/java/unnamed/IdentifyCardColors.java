/*
 * Holds the four colors used by the identity card recognizer screens as static ints shared by
 * every caller. initColors fills them from a CustomColorInfo. It parses each color string and
 * falls back to a color resource when the string is empty or cannot be parsed. Until it runs,
 * every field keeps the int default 0. Only the main and text colors have getters; the demo colors
 * are read through the public fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.identifycardrecognizer.bean.CustomColorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 存放身份证识别方案颜色
 */
public final class IdentifyCardColors {
    public static int commonColor; //主色调
    public static int demoCheckedColor; //demo演示被勾中的颜色
    public static int demoFaultColor; //demo演示未勾中的颜色
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int textColor; //文字颜色

    public static int getCommonColor() {
        return commonColor;
    }

    public static int getTextColor() {
        return textColor;
    }
    
    static {
        com.meituan.android.paladin.a.c(4379591694989752470L);
    }

    private static int parseColorOrDefault(String colorStr, final int DEFAULT_COLOR) {
        // When a patch redirect is installed and supports this method, its dispatched result
        // replaces the body below; the same guard opens initColors.
        if (PatchProxy.isSupport(new Object[]{colorStr, new Integer(DEFAULT_COLOR)}, null, changeQuickRedirect, 7431214)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{colorStr, new Integer(DEFAULT_COLOR)}, null,
                    changeQuickRedirect, 7431214);
        }

        // A null or empty string returns the default without trying to parse, so "" gives
        // DEFAULT_COLOR.
        if (TextUtils.isEmpty(colorStr)) {
            return DEFAULT_COLOR;
        }

        int result;
        try {
            result = Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException for an unknown format such as
            // "red-ish", which also falls back to the default.
            result = DEFAULT_COLOR;
        }
        return result;
    }

    public static void initColors(Context context, CustomColorInfo colorInfo) {
        if (PatchProxy.isSupport(new Object[]{context, colorInfo}, null, changeQuickRedirect, 1142098)) {
            PatchProxy.accessDispatch(new Object[]{context, colorInfo}, null, changeQuickRedirect,
                    1142098);
            return;
        }

        // A null argument returns early and leaves all four colors at their previous values.
        if (context == null || colorInfo == null) {
            return;
        }

        commonColor = parseColorOrDefault(colorInfo.getCommonColor(), context.getResources().getColor(R.color.identifycard_recognizer_color_default));
        demoCheckedColor = parseColorOrDefault(colorInfo.getDemoCheckedColor(), context.getResources().getColor(R.color.identifycard_recognizer_color_demo_positive));
        demoFaultColor = parseColorOrDefault(colorInfo.getDemoFaultColor(), context.getResources().getColor(R.color.identifycard_recognizer_color_demo_negative));
        textColor = parseColorOrDefault(colorInfo.getTextColor(), context.getResources().getColor(R.color.identifycard_recognizer_color_text_default));
    }
}
