/*
 * Draws a filled, anti-aliased red dot whose diameter is 8 dp converted to pixels, and reports
 * that diameter as both intrinsic width and height so layouts size the drawable to the dot. Alpha
 * and colour filter changes go straight to the one Paint that draw uses. The constructor, draw,
 * setAlpha and setColorFilter first ask PatchProxy whether a patch is registered for their id and,
 * if so, dispatch to it and return without running their own body.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBRuntime;

public class CircleDotDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6980987500936593207L);
    }

    public Paint paint;
    public int diameter;

    public CircleDotDrawable() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = CircleDotDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3112976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3112976);
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        // The pixel size is computed once here from the runtime's context and stays fixed for the
        // life of this drawable.
        diameter = DisplayUtils7.dpToPx(KNBRuntime.getRuntime().getContext(), 8.0f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CircleDotDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4958285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4958285);
            return;
        }
        // Integer division puts both the centre and the radius at diameter / 2, measured from the
        // canvas origin rather than from getBounds(); with diameter 21 the centre is (10, 10) and
        // the radius 10, so the circle spans pixels 0 to 20.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        Object[] objArr = {new Integer(alpha)};
        ChangeQuickRedirect changeQuickRedirect = CircleDotDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7582009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7582009);
            return;
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        Object[] objArr = {colorFilter};
        ChangeQuickRedirect changeQuickRedirect = CircleDotDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4298939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4298939);
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

}
