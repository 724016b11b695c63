/*
 * Draws a filled, anti-aliased red circle eight density-independent pixels across, as an Android
 * Drawable. The constructor prepares the paint and size that draw uses; alpha and color-filter
 * changes go straight into that paint, and both intrinsic dimensions report the size so layouts
 * reserve a square for the dot.
 */
package com.sankuai.merchant.h5.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.utils.DimensionUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBRuntime;

public class RedDotDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint paint;
    public int size;

    static {
        b.a("f569794bde05947795880a6ef0c1eb40");
    }

    public RedDotDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch handles it and the setup
        // below is skipped, leaving paint null and size zero; draw, setAlpha and setColorFilter
        // repeat this check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f5e967cf52c4c8820de86027c5b5258", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f5e967cf52c4c8820de86027c5b5258");
            return;
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(-65536);
        // Pixel size follows the density of the KNB runtime's context, so at density 2 the dot is
        // about 16 px.
        this.size = DimensionUtils.dp2px(KNBRuntime.getRuntime().getContext(), 8.0f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17968047e872dfab5c3ecdc0cfa00274", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17968047e872dfab5c3ecdc0cfa00274");
            return;
        }
        // Centre and radius all use size/2 with integer division and are anchored at the canvas
        // origin, not getBounds(); with size 16 the circle sits at (8,8) with radius 8, filling a
        // 16 by 16 square.
        canvas.drawCircle((float) (this.size / 2), (float) (this.size / 2), (float) (this.size / 2), this.paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        Object[] objArr = {Integer.valueOf(alpha)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bee0cb4fc546085085f354f0134da4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bee0cb4fc546085085f354f0134da4f");
            return;
        }
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        Object[] objArr = {colorFilter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee3162d7a43c6473afa9d9d7f7808963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee3162d7a43c6473afa9d9d7f7808963");
            return;
        }
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the corners outside the circle stay transparent.
        return -3;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }
}
