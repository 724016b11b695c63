/*
 * Static color helpers. blendWithAlpha scales the alpha of a top color and layers it over a base
 * color through compositeColor, which delegates to the support library's
 * ColorUtils.compositeColors. getThemeColor resolves a theme attribute for a view through
 * ThemeUtils. Each method first offers its arguments to Robust's PatchProxy and returns the
 * patched result when a patch is installed.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorBlendUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1396637211216665283L);
    }

    /**
     * 按比例缩放上层颜色的透明度后与底色合成
     */
    @ColorInt
    public static int blendWithAlpha(@ColorInt int colorThemeAny, @ColorInt int black, @FloatRange(from = 0.0d, to = 1.0d) float alpha) {
        Object[] objArr = {new Integer(colorThemeAny), new Integer(black), new Float(alpha)};
        ChangeQuickRedirect changeQuickRedirect = ColorBlendUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13718807)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13718807)).intValue();
        }
        // The fraction scales the existing alpha of the second argument rather than replacing it.
        // For example, an alpha of 255 with a fraction of 0.5 gives 127.5, which rounds to 128,
        // and a fraction of 0 makes the top color fully transparent.
        int alpha2 = Math.round(((float) Color.alpha(black)) * alpha);
        // The rescaled color is passed as the top layer and colorThemeAny as the bottom layer, so
        // a fraction of 0 returns the base color's composite alone.
        return compositeColor(colorThemeAny, android.support.v4.graphics.ColorUtils.setAlphaComponent(black, alpha2));
    }

    /**
     * 获取不同的主题风格的颜色
     */
    @ColorInt
    public static int getThemeColor(@NonNull View view, @AttrRes int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ColorBlendUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16443807)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16443807)).intValue();
        }
        return ThemeUtils.resolveColor(view, i);
    }

    /**
     * 颜色合成
     */
    @ColorInt
    public static int compositeColor(@ColorInt int colorThemeBottom, @ColorInt int colorTopAlpha) {
        Object[] objArr = {new Integer(colorThemeBottom), new Integer(colorTopAlpha)};
        ChangeQuickRedirect changeQuickRedirect = ColorBlendUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15382852)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15382852)).intValue();
        }
        // compositeColors takes the foreground first, so the arguments are reversed relative to
        // this method's parameter order; swapping them would paint the base over the top color. An
        // opaque top color comes back unchanged.
        return android.support.v4.graphics.ColorUtils.compositeColors(colorTopAlpha, colorThemeBottom);
    }
}
