/*
 * Draws a dashed rectangle outline as an Android Drawable. The constructor fixes the rectangle
 * path and a stroke paint scaled by screen density. draw strokes that path, while setAlpha and
 * setColorFilter only change the paint, so their effect shows on the next draw. Each method first
 * defers to PatchProxy when a patch covers it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DashedBorderDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Path path;
    public Paint paint;

    static {
        com.meituan.android.paladin.a.c(-7969538577014692288L);
    }

    public DashedBorderDrawable(Context context, RectF rectF) {
        Object[] objArr = {context, rectF};
        ChangeQuickRedirect changeQuickRedirect = DashedBorderDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14064351)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14064351);
            return;
        }
        this.path = new Path();
        // Density converts the dp sizes below to pixels; at density 2.0 the stroke is 6px wide and
        // each dash and gap is 14px.
        float f = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        this.paint = paint;
        paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3.0f * f);
        this.paint.setColor(context.getResources().getColor(R.color.poi_camera_theme_color));
        // Four equal intervals alternate on and off, so dashes and gaps are both 7dp long,
        // starting at phase 0.
        this.paint.setPathEffect(new DashPathEffect(new float[]{f * 7.0f, f * 7.0f, f * 7.0f, f * 7.0f}, 0.0f));
        // addRect copies the rectangle's values into the path, so later changes to the passed
        // RectF do not move the outline; its coordinates are used as-is on the canvas given to
        // draw.
        this.path.addRect(rectF, Path.Direction.CW);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(@NonNull Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = DashedBorderDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12445845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12445845);
        } else if (this.path == null || this.path.isEmpty()) {
        } else {
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the dashes leave transparent gaps.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DashedBorderDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4718009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4718009);
        } else {
            this.paint.setAlpha(i);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        Object[] objArr = {colorFilter};
        ChangeQuickRedirect changeQuickRedirect = DashedBorderDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7560879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7560879);
        } else {
            this.paint.setColorFilter(colorFilter);
        }
    }
}
