/*
 * Lets the user paint translucent red strokes over a view-sized overlay and, on each finger lift,
 * produces a cut-out bitmap that shows the source image only where painted. Every touch step draws
 * the same Path twice: onto the visible overlay with strokePaint, and onto a white mask with
 * clearPaint, which punches transparent holes. setSourceBitmap must be called first, and its
 * posted task must complete, because that task creates both bitmaps at the measured view size and
 * binds them to the two canvases. cutImage then layers the source under the mask and hands the
 * result to the CutListener.
 */
package com.meituan.poi.camera.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DaubImageView extends View {
    /**
     * Receives the result of each cut, which happens on every ACTION_UP, so both methods run on
     * the thread that delivered the touch event.
     */
    public interface CutListener {
        void onCutSuccess(Bitmap bitmap);

        /**
         * Gets the exception's toString text when building the cut fails, for example when the
         * bitmaps have not been created yet.
         */
        void onCutError(String s);
    }

    /**
     * Checked at the start of every method: when PatchProxy.isSupport accepts the arguments and
     * id, the call goes to accessDispatch and, in most methods, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Draws the visible overlay in red at alpha 80 of 255. SRC mode makes redrawing the whole path
     * on each move replace pixels, so overlaps do not stack alpha and darken.
     */
    public Paint strokePaint;
    /**
     * Strokes the mask with CLEAR, turning covered pixels fully transparent so the source shows
     * through there in cutImage.
     */
    public Paint clearPaint;
    public Path path;
    public Canvas bitmapCanvas;
    public Canvas eraseCanvas;
    /**
     * Current stroke width in pixels, shared by both paints so the overlay and the mask always
     * match; kept between minPaintWidth and maxPaintWidth.
     */
    public float paintWidth;
    public float maxPaintWidth;
    public float minPaintWidth;
    /**
     * Overlay that onDraw shows.
     */
    public Bitmap bitmap;
    public Bitmap sourceBitmap;
    /**
     * Mask the size of the view: white everywhere except where strokes cleared it.
     */
    public Bitmap eraseBitmap;
    public CutListener cutListener;
    public boolean dirty;
    public boolean moved;
    /**
     * Last point accepted into the path; it is the control point for the next curve and the end
     * point in endPath.
     */
    public float lastX;
    public float lastY;

    static {
        a.c(-5257801703918812599L);
    }

    public DaubImageView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13127160)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13127160);
        }
    }

    public DaubImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6442469)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6442469);
        }
    }

    public DaubImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13002173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13002173);
            return;
        }
        // These values are in dp, and initPaint scales them, so it must run after these
        // assignments.
        this.minPaintWidth = 15.0f;
        this.maxPaintWidth = 60.0f;
        initPaint(context);
    }

    private void initPaint(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13309439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13309439);
            return;
        }
        // At density 2.0 the range becomes 30 to 120 px, and the starting width is the midpoint,
        // 30 + (120 - 30) / 2 = 75 px.
        float f = context.getResources().getDisplayMetrics().density;
        this.minPaintWidth *= f;
        this.maxPaintWidth *= f;
        float f2 = this.minPaintWidth;
        this.paintWidth = f2 + ((this.maxPaintWidth - f2) / 2.0f);
        this.path = new Path();
        // Flag 5 is ANTI_ALIAS_FLAG (1) plus DITHER_FLAG (4); clearPaint uses the same flags.
        this.strokePaint = new Paint(5);
        this.bitmapCanvas = new Canvas();
        this.eraseCanvas = new Canvas();
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeWidth(this.paintWidth);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // -65536 is opaque red (0xFFFF0000); setAlpha after setColor lowers only the alpha, to 80.
        this.strokePaint.setColor(-65536);
        this.strokePaint.setAlpha(80);
        this.clearPaint = new Paint(5);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint.setStyle(Paint.Style.STROKE);
        this.clearPaint.setStrokeJoin(Paint.Join.ROUND);
        this.clearPaint.setStrokeWidth(this.paintWidth);
        this.clearPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Builds the cut-out by scaling the source to fill the whole view-sized rect, then drawing the
     * mask over it: white mask pixels hide the source and cleared pixels let it show. A single
     * stroke across the middle yields a white image with a band of the source along the stroke.
     */
    private void cutImage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8252477)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8252477);
            return;
        }
        try {
            // Sizes come from the overlay and the mask, which setSourceBitmap creates at the same
            // measured size. If either is still null, the NullPointerException is caught below and
            // reported through onCutError.
            Bitmap createBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            RectF rectF = new RectF(0.0f, 0.0f, (float) this.eraseBitmap.getWidth(), (float) this.eraseBitmap.getHeight());
            // A null source rect means the whole source bitmap, stretched to the destination
            // without keeping its aspect ratio.
            canvas.drawBitmap(this.sourceBitmap, null, rectF, null);
            canvas.drawBitmap(this.eraseBitmap, null, rectF, null);
            canvas.save();
            canvas.restore();
            // With no listener set, the result is built and dropped.
            if (this.cutListener != null) {
                this.cutListener.onCutSuccess(createBitmap);
            }
        } catch (Exception e) {
            if (this.cutListener != null) {
                this.cutListener.onCutError(e.toString());
            }
            e.printStackTrace();
        }
    }

    /**
     * Adds a smoothed segment only once the finger has moved at least 4 px on either axis. Smaller
     * moves leave the path and the last point unchanged, but both canvases are still redrawn.
     */
    private void extendPath(float f, float f2) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3960610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3960610);
            return;
        }
        float abs = Math.abs(f - this.lastX);
        float abs2 = Math.abs(f2 - this.lastY);
        if (abs >= 4.0f || abs2 >= 4.0f) {
            // The segment ends at the midpoint between the last and new points, with the last
            // point as control. Going from (10,10) to (20,10), it curves to (15,10), and (20,10)
            // becomes the next control point.
            this.path.quadTo(this.lastX, this.lastY, (f + this.lastX) / 2.0f, (f2 + this.lastY) / 2.0f);
            this.lastX = f;
            this.lastY = f2;
        }
        // The path holds the whole stroke, so every call redraws it from its start onto both
        // canvases.
        this.bitmapCanvas.drawPath(this.path, this.strokePaint);
        this.eraseCanvas.drawPath(this.path, this.clearPaint);
    }

    private void beginPath(float f, float f2) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1552975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1552975);
            return;
        }
        // Reset drops the previous stroke's geometry only; pixels already drawn stay on both
        // bitmaps, so strokes accumulate until clearDrawing.
        this.path.reset();
        this.path.moveTo(f, f2);
        this.lastX = f;
        this.lastY = f2;
        this.bitmapCanvas.drawPath(this.path, this.strokePaint);
        this.eraseCanvas.drawPath(this.path, this.clearPaint);
    }

    private void endPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7365329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7365329);
            return;
        }
        // Extends the path from its last midpoint to the last accepted point, so the stroke
        // reaches the final touch position. After a tap with no movement, this is a zero-length
        // line at the touch-down point.
        this.path.lineTo(this.lastX, this.lastY);
        this.bitmapCanvas.drawPath(this.path, this.strokePaint);
        this.eraseCanvas.drawPath(this.path, this.clearPaint);
        // Every finger lift triggers a cut, so the listener receives a new bitmap after each
        // stroke, covering all strokes since the last clear.
        cutImage();
    }

    public void setSourceBitmap(Bitmap bitmap2) {
        Object[] objArr = {bitmap2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9772003)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9772003);
            return;
        }
        this.sourceBitmap = bitmap2;
        // Posting defers the sizing to the view's message queue, so it reads the measured size at
        // that later time. Bitmap.createBitmap throws IllegalArgumentException if either size is
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = DaubImageView.this.getMeasuredWidth();
                int measuredHeight = DaubImageView.this.getMeasuredHeight();
                // Each call replaces both bitmaps, discarding any earlier drawing.
                DaubImageView.this.bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                DaubImageView.this.bitmapCanvas.setBitmap(DaubImageView.this.bitmap);
                DaubImageView.this.eraseBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                DaubImageView.this.eraseCanvas.setBitmap(DaubImageView.this.eraseBitmap);
                // -1 is opaque white, so the mask starts fully covering and a cut made before any
                // stroke is all white.
                DaubImageView.this.eraseCanvas.drawColor(-1);
            }
        });
    }

    public void clearDrawing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8305294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8305294);
        } else if (this.eraseCanvas != null) {
            // Restores the starting state: the mask becomes opaque white again and the overlay
            // fully transparent. No cut is delivered until the next finger lift.
            this.eraseCanvas.drawColor(-1);
            this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5776951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5776951);
            return;
        }
        super.onDraw(canvas);
        // Only the stroke overlay is drawn, at the view's origin; sourceBitmap is never drawn by
        // this view, and nothing is drawn before setSourceBitmap's task has run.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, (Paint) null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5882905)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5882905)).booleanValue();
        }
        this.moved = false;
        this.dirty = false;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Uses getAction, not getActionMasked, so secondary-pointer events carry index bits, match
        // no case and fall through to return true.
        switch (motionEvent.getAction()) {
            // Returning true for ACTION_DOWN consumes the gesture, so the following MOVE and UP
            // events are delivered here.
            case MotionEvent.ACTION_DOWN:
                beginPath(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endPath();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                this.moved = true;
                extendPath(x, y);
                invalidate();
                return true;
        }
        if (this.moved) {
            return super.onTouchEvent(motionEvent);
        }
        return true;
    }

    public void setPaintWidth(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9134006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9134006);
            return;
        }
        // Maps 0..100 linearly onto the pixel range and clamps outside it. At density 2, i = 50
        // gives 30 + 90 * 50 / 100 = 75 px, -5 gives 30 and 250 gives 120.
        if (i <= 0) {
            this.paintWidth = this.minPaintWidth;
        } else if (i >= 100) {
            this.paintWidth = this.maxPaintWidth;
        } else {
            this.paintWidth = this.minPaintWidth + ((this.maxPaintWidth - this.minPaintWidth) * ((float) i)) / 100.0f;
        }
        // Both paints change together so the visible stroke and the cleared area keep the same
        // width; a stroke in progress is redrawn at the new width on its next move.
        this.strokePaint.setStrokeWidth(this.paintWidth);
        this.clearPaint.setStrokeWidth(this.paintWidth);
    }

    public void setOnTouchCutListener(CutListener cutListener2) {
        this.cutListener = cutListener2;
    }
}
