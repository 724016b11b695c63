/*
 * Turns a colon-separated gradient spec into a two-element {left, right} color array. It falls
 * back to the caller's default colors when the spec is empty, has fewer than two parts, or holds a
 * color that Color.parseColor rejects; a rejection is also reported through AnalyseUtils.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradientColorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2153807575601189703L);
    }

    /**
     * 将形如 #FFF221:#F429C2[:方向] 的渐变色配置解析为颜色数组，解析失败时返回默认颜色
     */
    public static int[] parseColorArray(String scheme, int defaultLeftColor, int defaultRightColor) {
        Object[] args = {scheme, new Integer(defaultLeftColor), new Integer(defaultRightColor)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8661913)) {
            return (int[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8661913);
        }
        // Starting from the defaults means every early return still yields a full pair.
        int[] result = new int[]{ defaultLeftColor, defaultRightColor};
        if (TextUtils.isEmpty(scheme)) {
            return result;
        }

        final String sp = ":";
        // Limit 3 keeps any optional third part, such as the direction, in one piece. Only the
        // first two parts are read, so a lone "#FFF221" returns the defaults.
        String[] array = scheme.split(sp, 3);
        if (array.length < 2) {
            return result;
        }
        // Both slots are written only after both colors parse, so a bad right color never leaves a
        // mixed pair.
        try {
            int leftColor = Color.parseColor(array[0]);
            int rightColor = Color.parseColor(array[1]);
            result[0] = leftColor;
            result[1] = rightColor;
        } catch (Exception e) {
            AnalyseUtils.s("b_an74lgy8", new AnalyseUtils.b().a("scene", "GradientColorUtils_parseToColorArray").a("message", e.getMessage()).b());
            result[0] = defaultLeftColor;
            result[1] = defaultRightColor;
        }
        return result;
    }
}
