/*
 * Draws a video overlay icon chosen by an integer state. State 4 shows a retry icon; otherwise an
 * optional waiting icon is drawn under a play icon in states 0 and 2, or under a white arc in
 * state 1. computeBounds sizes each icon to a percentage of the padded content area and centers
 * it, and drawLayer scales it onto the canvas through a shared Matrix. setProgress animates the
 * arc's sweep toward a percentage of a full circle, and setState stops that animation and resets
 * progress when the state returns to 0 or -1.
 */
package com.dianping.imagemanager.video.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.MTLog;

public class VideoLoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Shared by all instances and loaded through the first constructed view's context; later views
     * reuse whatever is already loaded.
     */
    public static Drawable playDrawable = null;
    public static Drawable retryDrawable = null;
    public static Drawable waitingDrawable = null;
    /**
     * contentBounds is reused by drawLayer only while it draws the same drawable as the previous
     * call, which lastDrawable records.
     */
    public Rect contentBounds;
    public Drawable lastDrawable;
    /**
     * Maps a drawable's intrinsic-size bounds onto its weighted target size; computeBounds sets it
     * to null when no scaling is needed, and drawLayer then draws unscaled.
     */
    public Matrix matrix;
    public ValueAnimator progressAnimator;
    public ShapeDrawable progressArc;
    public boolean showWaiting;
    /**
     * Reused by computeBounds each time it builds the scaling matrix.
     */
    public RectF sourceRect;
    public RectF targetRect;
    public int watermark;

    static {
        a.c(8966315650386125862L);
    }

    public VideoLoadingView(Context context) {
        // All field setup happens in the two-argument constructor this delegates to.
        this(context, (AttributeSet) null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3448667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3448667);
        }
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4149835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4149835);
            return;
        }
        // state and watermark start at -1. A state of -1 draws at most the waiting layer, and
        // setState treats it like 0 by resetting progress.
        this.progress = 0.0f;
        this.watermark = -1;
        this.state = -1;
        this.showWaiting = true;
        this.sourceRect = new RectF();
        this.targetRect = new RectF();
        loadResources();
    }

    /**
     * Clips to the computed slot offset by padding, moves the origin to the slot's corner and
     * applies matrix, so a drawable bounded at its intrinsic size is scaled into the slot. gravity
     * is passed to computeBounds as the percentage weight with scale type 0, so every layer is
     * centered.
     */
    private void drawLayer(Canvas canvas, Drawable dr, int gravity) {
        Object[] objArr = {canvas, dr, Integer.valueOf(gravity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7344841)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7344841);
            return;
        }
        // The count is taken before save, so restoreToCount undoes the clip, translate and concat
        // in one step.
        int save = canvas.getSaveCount();
        canvas.save();
        boolean uninitialized = false;
        // Bounds are recomputed whenever the drawable differs from the last one drawn, and matrix
        // stays correct because the last computeBounds call was for this same drawable. In state 0
        // with showWaiting, onDraw alternates waiting and play, so both are recomputed every
        // frame; in state 4 only retry is drawn and its bounds are computed once.
        if (!(this.lastDrawable != null && dr == this.lastDrawable)) {
            uninitialized = true;
        }
        if (this.contentBounds == null || uninitialized) {
            this.contentBounds = computeBounds(dr, 0, gravity);
        }
        canvas.clipRect(getPaddingLeft() + this.contentBounds.left, getPaddingTop() + this.contentBounds.top, getPaddingLeft() + this.contentBounds.right, getPaddingTop() + this.contentBounds.bottom);
        canvas.translate(getPaddingLeft() + this.contentBounds.left, getPaddingTop() + this.contentBounds.top);
        Matrix matrix2 = this.matrix;
        if (matrix2 != null) {
            canvas.concat(matrix2);
        }
        dr.draw(canvas);
        canvas.restoreToCount(save);
        this.lastDrawable = dr;
    }

    private void loadResources() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 812342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 812342);
            return;
        }
        if (playDrawable == null) {
            playDrawable = getContext().getResources().getDrawable(a.d(R.drawable.videoplayer_play_center));
        }
        if (retryDrawable == null) {
            retryDrawable = getContext().getResources().getDrawable(a.d(R.drawable.video_retry));
        }
        if (waitingDrawable == null) {
            waitingDrawable = getContext().getResources().getDrawable(a.d(R.drawable.video_waiting));
        }
        // The arc starts at 270 degrees, which is the top of the circle since Android measures
        // angles clockwise from three o'clock, with zero sweep; as an ARGB int, -1 is opaque
        // white.
        this.progressArc = new ShapeDrawable();
        this.progressArc.getPaint().setColor(-1);
        this.progressArc.setShape(new ArcShape(270.0f, 0.0f));
        // Both dimensions come from the play icon's intrinsic width, so the arc is square, and
        // playDrawable must already be loaded here.
        this.progressArc.setIntrinsicWidth(playDrawable.getIntrinsicWidth());
        this.progressArc.setIntrinsicHeight(playDrawable.getIntrinsicWidth());
    }

    public void setShowWaiting(boolean show) {
        Object[] objArr = {Byte.valueOf(show ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 236415)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 236415);
            return;
        }
        this.showWaiting = show;
        // The next onDraw adds or drops the waiting layer; states 3 and 4 never draw it, whatever
        // this flag says.
        invalidate();
    }

    // scaleType: 0 center, 1 top-left, 2 bottom-left, 3 top-right, 4 bottom-right; weight is a percentage of the content size
    public Rect computeBounds(Drawable dr, int scaleType, int weight) {
        float right;
        float bottom;
        Object[] objArr = {dr, Integer.valueOf(scaleType), Integer.valueOf(weight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13123864)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13123864);
        }
        // Returns a Rect in content coordinates, with padding excluded, and as side effects sets
        // dr's bounds and this.matrix. Example: content 400x300, drawable 100x100, weight 50: dwv
        // is min(100, 300)=100 and dhv is min(100, 400)=100, so the slot is 50x50; since 50
        // differs from 100, a matrix scaling by 0.5 is built, and scale type 0 gives left 175, top
        // 125, right 225, bottom 175.
        int dWidth = dr.getIntrinsicWidth();
        int dHeight = dr.getIntrinsicHeight();
        int contentWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int contentHeight = (getHeight() - getPaddingTop()) - getPaddingBottom();
        // With positive intrinsic sizes, the slot before weighting is the largest size within both
        // the content and the intrinsic size at the drawable's aspect ratio; otherwise the
        // drawable simply fills the weighted content area.
        if (dWidth > 0 && dHeight > 0) {
            float dwv = Math.min(Math.min(contentWidth, dWidth), contentHeight * ((float) dWidth) / ((float) dHeight));
            float dhv = Math.min(Math.min(contentHeight, dHeight), ((float) dHeight) * contentWidth / ((float) dWidth));
            right = dwv * ((float) weight) / 100.0f;
            bottom = dhv * ((float) weight) / 100.0f;
            // The drawable keeps its intrinsic bounds, and the matrix built below does the
            // scaling.
            dr.setBounds(0, 0, dWidth, dHeight);
        } else {
            right = (contentWidth * weight) / 100.0f;
            bottom = (weight * contentHeight) / 100.0f;
            dr.setBounds(0, 0, (int) right, (int) bottom);
        }
        // A matrix is needed only when the weighted size differs from the intrinsic one. A
        // negative intrinsic size, which Android drawables report when they have none, skips that
        // side of the test; with both sides negative, the matrix is cleared and the drawable is
        // drawn at the bounds set above.
        if ((dWidth >= 0 && right != ((float) dWidth)) || (dHeight >= 0 && bottom != ((float) dHeight))) {
            this.sourceRect.set(0.0f, 0.0f, (float) dWidth, (float) dHeight);
            this.targetRect.set(0.0f, 0.0f, right, bottom);
            if (this.matrix == null) {
                this.matrix = new Matrix();
            }
            this.matrix.reset();
            this.matrix.setRectToRect(this.sourceRect, this.targetRect, Matrix.ScaleToFit.CENTER);
        } else {
            this.matrix = null;
        }
        Rect bounds = new Rect();
        // drawLayer always passes scale type 0; a value outside 0 to 4 leaves every edge of the
        // Rect at zero.
        switch (scaleType) {
            case 0:
                bounds.left = (int) ((contentWidth - right) / 2.0f);
                bounds.top = (int) ((contentHeight - bottom) / 2.0f);
                bounds.right = (int) ((contentWidth + right) / 2.0f);
                bounds.bottom = (int) ((contentHeight + bottom) / 2.0f);
                break;
            case 1:
                bounds.left = 0;
                bounds.top = 0;
                bounds.right = (int) right;
                bounds.bottom = (int) bottom;
                break;
            case 2:
                bounds.left = 0;
                bounds.top = (int) (((float) contentHeight) - bottom);
                bounds.right = (int) right;
                bounds.bottom = contentHeight;
                break;
            case 3:
                bounds.left = (int) (((float) contentWidth) - right);
                bounds.top = 0;
                bounds.right = contentWidth;
                bounds.bottom = (int) bottom;
                break;
            case 4:
                bounds.left = (int) (((float) contentWidth) - right);
                bounds.top = (int) (((float) contentHeight) - bottom);
                bounds.right = contentWidth;
                bounds.bottom = contentHeight;
                break;
        }
        return bounds;
    }

    /**
     * Current arc sweep in degrees, with 360 for a full circle, not a percentage.
     */
    public float progress;

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1275461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1275461);
            return;
        }
        super.onDraw(canvas);
        // State 4 draws only the retry icon at weight 50; other states draw the waiting icon
        // first, so the play icon or arc at weight 30 lands on top of it.
        if (this.state == 4) {
            drawLayer(canvas, retryDrawable, 50);
        } else {
            if (this.state != 3 && this.showWaiting) {
                drawLayer(canvas, waitingDrawable, 50);
            }
            if (this.state == 0 || this.state == 2) {
                drawLayer(canvas, playDrawable, 30);
            } else if (this.state == 1) {
                drawLayer(canvas, this.progressArc, 30);
            }
        }
    }

    public void setProgress(int progress2) {
        Object[] objArr = {Integer.valueOf(progress2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1091055)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1091055);
            return;
        }
        // Treats the input as a percentage and converts it to degrees; values above 100 are
        // capped, but lower ones are not. Example: 25 gives 25*360=9000, and 9000/100 is a target
        // of 90 degrees.
        float v = ((float) (progress2 > 100 ? 100 : progress2)) * 360.0f;
        // A running animation is cancelled first so its updates stop overwriting progress, and the
        // new one starts from wherever the old one stopped.
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.cancel();
        }
        this.progressAnimator = ValueAnimator.ofFloat(new float[]{this.progress, v / 100.0f});
        this.progressAnimator.setDuration(200);
        this.progressAnimator.setTarget(this);
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and rebuilds the arc from the top, so over 200 ms
                // the sweep grows or shrinks toward the target and the view redraws.
                VideoLoadingView.this.progress = ((Float) animation.getAnimatedValue()).floatValue();
                VideoLoadingView.this.progressArc.setShape(new ArcShape(270.0f, VideoLoadingView.this.progress));
                VideoLoadingView.this.invalidate();
            }
        });
        this.progressAnimator.start();
    }

    public int state;

    public void setState(int state2) {
        Object[] objArr = {Integer.valueOf(state2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2392643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2392643);
            return;
        }
        MTLog.logVerboseWithTag("VideoOverlayView", "VideoOverlayView" + hashCode() + " state change: " + this.state + " -> " + state2);
        this.state = state2;
        // Returning to 0 or -1 stops any arc animation and zeroes progress, so the next
        // setProgress starts from an empty arc; progressArc keeps its last shape until that
        // animation's first frame, but it is drawn only in state 1.
        if (state2 == 0 || state2 == -1) {
            if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
                this.progressAnimator.cancel();
            }
            this.progress = 0.0f;
        }
        invalidate();
    }

    public void setWatermark(int watermark2) {
        Object[] objArr = {Integer.valueOf(watermark2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4386405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4386405);
            return;
        }
        this.watermark = watermark2;
        invalidate();
    }
}
