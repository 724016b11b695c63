/*
 * Draws a plus or minus glyph: a horizontal line always, and a vertical line through the center
 * only while folding is true. setFolding changes that flag and asks for a redraw, which onDraw
 * then renders. Each method first checks PatchProxy.isSupport and, when it returns true, passes
 * the call to accessDispatch and skips its own body.
 */
package com.sankuai.android.hertz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoreDetailsView extends View {
    /**
     * Static, so shared by every instance; passed to each PatchProxy check.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Paint paint;
    /**
     * Starts true, so a new view shows "+"; false shows "−".
     */
    private boolean folding;

    public MoreDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "bb27f50afdab7346c993fca94af85673", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "bb27f50afdab7346c993fca94af85673", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the line edges.
        this.paint = new Paint(1);
        this.folding = true;
        // Converts 2dp to pixels using this view's resources, so stroke thickness scales with
        // screen density.
        this.paint.setStrokeWidth(com.sankuai.android.hertz.utils.DisplayUtils.dpToPx(2.0f, getResources()));
        this.paint.setColor(-8083771);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "3820b99cbf6726e48c9bc4700500a447", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "3820b99cbf6726e48c9bc4700500a447", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Integer division, so for height 25 centerY is 12, half a pixel above the true middle.
        int centerY = height / 2;
        int centerX = width / 2;
        // Horizontal bar is always drawn; the vertical bar turns it into a "+" while folded.
        canvas.drawLine(0.0f, centerY, width, centerY, this.paint);
        if (this.folding) {
            canvas.drawLine(centerX, 0.0f, centerX, height, this.paint);
        }
    }

    public void setFolding(boolean folding) {
        // The boolean is passed as Byte 1 or 0, with Boolean.TYPE as its declared parameter type.
        if (PatchProxy.isSupport(new Object[]{new Byte(folding ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "704355d366f8d004210a1d53b40fd76f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(folding ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "704355d366f8d004210a1d53b40fd76f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (folding != this.folding) {
            this.folding = folding;
            invalidate();
        }
    }
}
