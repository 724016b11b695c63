/*
 * Static helpers that create or scale bitmaps and return null instead of failing, clip a canvas to
 * rounded top corners, replace a null bitmap with a placeholder, and pick a typeface from a
 * comma-separated family list. Each method first lets PatchProxy take the call and, if it does,
 * returns the dispatched result. loadTypeface fills the shared defaultFontFamily cache through
 * initSystemFontFamily, asks findTypeface about each candidate, and uses the cached name to judge
 * whether a Typeface.DEFAULT result is a real match.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

/**
 * 描述：提供 Bitmap 安全创建/缩放、上方圆角裁剪与字体加载的工具方法。
 */
public class FontBitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2152836152543512246L);
    }

    /**
     * Null until loadTypeface reaches its first non-empty candidate; from then on it holds the
     * reflected name or the sans-serif fallback.
     */
    public static volatile String defaultFontFamily = null;

    /**
     * 安全创建 Bitmap。
     *
     * @param width 宽度
     * @param height 高度
     * @param config Bitmap 配置
     * @return Bitmap 或 null（异常时）
     */
    @Nullable
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config) {
        Object[] objArr = {new Integer(width), new Integer(height), config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13579603)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13579603);
        }
        // A width or height of zero or less makes createBitmap throw IllegalArgumentException;
        // that is logged, OutOfMemoryError is not, and both give null.
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (Exception e) {
            LogUtils.i("createBitmapSafely", e);
        } catch (OutOfMemoryError e) {
            // Falls through to return null when memory is short.
        }
        return null;
    }

    /**
     * 安全缩放 Bitmap。
     *
     * @param src 原始 Bitmap
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @param filter 是否开启滤波
     * @return Bitmap 或 null（异常时）
     */
    @Nullable
    public static Bitmap createScaledBitmapSafely(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        Object[] objArr = {src, new Integer(dstWidth), new Integer(dstHeight), new Byte(filter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3370095)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3370095);
        }
        // Same failure rule as createBitmapSafely: a logged Exception or a silent
        // OutOfMemoryError, then null.
        try {
            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
        } catch (Exception e) {
            LogUtils.i("createScaledBitmapSafely", e);
        } catch (OutOfMemoryError e) {
            // Falls through to return null when memory is short.
        }
        return null;
    }

    /**
     * 按上方两个圆角裁剪画布。
     *
     * @param canvas 目标画布
     * @param width 画布宽度
     * @param height 画布高度
     */
    public static void clipTopRoundCorners(Canvas canvas, int width, int height) {
        Object[] objArr = {canvas, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13329923)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13329923);
            return;
        }
        Path path = new Path();
        float radius = ScreenUtil.dpToPx(20.0F);
        // Radii come as x,y pairs clockwise from top-left, so the first four values round the
        // top-left and top-right corners and the four zeros leave both bottom corners square.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
        }, Path.Direction.CW);
        // The clip stays in force for every later draw on this canvas until the caller restores a
        // state saved before this call.
        canvas.clipPath(path);
    }

    /**
     * 获取安全的 Bitmap（为空时返回 1x1 空壳）。
     *
     * @param bitmap 原始 Bitmap
     * @return 安全 Bitmap
     */
    public static Bitmap nonNullBitmap(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14653979)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14653979);
        }
        // A null input becomes a fresh 1x1 ALPHA_8 bitmap on every such call, so callers always
        // get something drawable.
        if (bitmap == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return bitmap;
    }

    /**
     * 按字体族列表依次查找字体。
     * <ul>
     *   <li>跳过解析结果为系统默认字体、且名称不是系统默认字体族的候选项</li>
     *   <li>均未找到时返回 null</li>
     * </ul>
     *
     * @param fontFamilies 字体族列表，使用逗号分隔
     * @param context 上下文
     * @param engine 引擎（用于获取 LaunchInfo 与字体模块）
     * @return Typeface 或 null
     */
    public static Typeface loadTypeface(String fontFamilies, Context context, AppEngine engine) {
        Object[] objArr = {fontFamilies, context, engine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4730738)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4730738);
        }
        if (TextUtils.isEmpty(fontFamilies) || engine == null || context == null) {
            return null;
        }
        AssetManager assetManager = context.getAssets();
        LaunchInfo launchInfo = engine.Y(LaunchInfo.class);
        IFontfaceModule fontfaceModule = engine.Y(IFontfaceModule.class);
        // Only a missing font module or asset manager aborts here; launchInfo may be null and is
        // passed on as is.
        if (fontfaceModule == null || assetManager == null) {
            return null;
        }

        // Example: "MyFont, ,serif" yields "MyFont", " " and "serif"; the blank entry trims to
        // empty and is skipped, and the rest are tried left to right, the first acceptable result
        // winning.
        String[] candidateStyle = fontFamilies.split(",");
        for (String item : candidateStyle) {
            String type = item.trim();
            if (!TextUtils.isEmpty(type)) {
                // Must run before the match test below, which calls equals on defaultFontFamily;
                // after the first call it only checks that the cache is filled.
                initSystemFontFamily();
                Typeface typeface = findTypeface(launchInfo, fontfaceModule, type, Typeface.NORMAL, assetManager);
                // A Typeface.DEFAULT result counts as a fallback, not a hit, unless the candidate
                // is exactly the default family name; with the cache at "sans-serif", candidate
                // "sans-serif" returning DEFAULT is accepted, while "MyFont" or "Sans-Serif"
                // returning DEFAULT moves on to the next candidate.
                if (typeface != null && (Typeface.DEFAULT != typeface || defaultFontFamily.equals(type))) {
                    return typeface;
                }
            }
        }

        return null;
    }

    /**
     * 初始化系统默认字体族名称缓存。
     */
    private static void initSystemFontFamily() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16097638)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16097638);
            return;
        }
        if (TextUtils.isEmpty(defaultFontFamily)) {
            try {
                // Reads mSystemFontFamilyName from the Typeface.DEFAULT instance through
                // ReflectUtil; an Exception is logged and the fallback below applies.
                defaultFontFamily = (String) ReflectUtil.getFieldValue(Typeface.class, Typeface.DEFAULT, "mSystemFontFamilyName");
            } catch (Exception e) {
                LogUtils.i("getTypeFace Typeface.DEFAULT_FAMILY error:", e);
            }
            // Whether reflection failed or gave an empty name, the cache ends non-empty, so later
            // calls skip reflection and the equals check in loadTypeface has a non-null receiver.
            if (TextUtils.isEmpty(defaultFontFamily)) {
                defaultFontFamily = "sans-serif";
            }
        }
    }

    /**
     * 根据字体族和样式查找字体。
     *
     * @param launchInfo 启动信息
     * @param fontfaceModule 字体信息模块
     * @param fontFamily 字体族
     * @param typeStyle 样式
     * @param assetManager Asset 管理器
     * @return Typeface 或 null
     */
    public static Typeface findTypeface(LaunchInfo launchInfo, IFontfaceModule fontfaceModule, String fontFamily, int typeStyle, AssetManager assetManager) {
        Object[] objArr = {launchInfo, fontfaceModule, fontFamily, new Integer(typeStyle), assetManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4355006)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4355006);
        }
        // Lookup is delegated to the FontManager singleton by family name and style; loadTypeface
        // always asks for Typeface.NORMAL.
        return FontManager.getInstance().getTypeface(fontFamily, typeStyle);
    }
}
