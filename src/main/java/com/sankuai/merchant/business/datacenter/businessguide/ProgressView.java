/*
 * TextView subclass that paints a horizontal bar. A full-size rounded rectangle in a background
 * color is overlaid by a second rounded rectangle whose width is the view width times a fraction
 * from 0 to 1. Each constructor sets the fraction to 0.5, allocates the two reusable RectF objects
 * and creates both paints. setProgress replaces the fraction, and onDraw reads it on every pass.
 */
package com.sankuai.merchant.business.datacenter.businessguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressView extends TextView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fill paints are created once in initPaints and reused for every draw.
     */
    private Paint backgroundPaint;
    private Paint progressPaint;
    /**
     * These rects are changed in place in onDraw rather than allocated on each frame.
     */
    private RectF backgroundRect;
    private RectF progressRect;
    /**
     * Fraction of the width covered by the progress bar. setProgress keeps it within 0 to 1, and
     * it starts at 0.5.
     */
    private double progress;

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "576346ee31a1e079e179f9a158de6836", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "576346ee31a1e079e179f9a158de6836", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // These fields are set only on the unpatched path, because a patched constructor returns
        // before reaching them.
        this.progress = 0.5d;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9d8d59e926dba8800e06096351add9d8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9d8d59e926dba8800e06096351add9d8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.progress = 0.5d;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        initPaints();
    }

    public ProgressView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "64e16968e69c226e313f93b0770c6c6a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "64e16968e69c226e313f93b0770c6c6a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.progress = 0.5d;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        initPaints();
    }

    public void setProgress(double progress) {
        if (PatchProxy.isSupport(new Object[]{new Double(progress)}, this, patchRedirect, false, "73d8ebcd70de28fb990a79a48d8c0a39", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(progress)}, this, patchRedirect, false, "73d8ebcd70de28fb990a79a48d8c0a39", new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        // Out-of-range input resets to 0 rather than moving to the nearest bound. Both 1.2 and
        // -0.1 become 0, while 0 and 1 are kept as given.
        if (progress < 0.0d || progress > 1.0d) {
            progress = 0.0d;
        }
        // No redraw is requested here, so the new value shows when onDraw next runs.
        this.progress = progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "fc3bdca15f7e2f838a79c529e3503eda", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "fc3bdca15f7e2f838a79c529e3503eda", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Size comes from the canvas, not from the view's own width and height. Only the two
        // rectangles are painted, and TextView's own onDraw is not called from here.
        int viewHeight = canvas.getHeight();
        int viewWidth = canvas.getWidth();
        this.backgroundRect.left = 0.0f;
        this.backgroundRect.top = 0.0f;
        this.backgroundRect.right = (float) viewWidth;
        this.backgroundRect.bottom = (float) viewHeight;
        // The background is drawn first so the progress bar paints over it. Both rectangles use a
        // 14-pixel corner radius on each axis.
        canvas.drawRoundRect(this.backgroundRect, 14.0f, 14.0f, this.backgroundPaint);
        this.progressRect.left = 0.0f;
        this.progressRect.top = 0.0f;
        // For example, width 200 and progress 0.3 give a right edge of 60, while progress 0 gives
        // a zero-width rectangle.
        this.progressRect.right = (float) (((double) viewWidth) * this.progress);
        this.progressRect.bottom = (float) viewHeight;
        canvas.drawRoundRect(this.progressRect, 14.0f, 14.0f, this.progressPaint);
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cbcb6e62587dbba440d489d4e55a489b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cbcb6e62587dbba440d489d4e55a489b", new Class[0], Void.TYPE);
            return;
        }
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        // Both colors are fixed packed int values, not read from attributes or resources.
        this.backgroundPaint.setColor(-1644826);
        this.progressPaint = new Paint();
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setColor(-12728906);
    }
}
