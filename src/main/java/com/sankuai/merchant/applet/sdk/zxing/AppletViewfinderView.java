/*
 * Draws the scanning overlay over a camera preview. It dims everything outside the framing
 * rectangle that CameraManager2 supplies, outlines that rectangle with a thin white stroke, marks
 * its four corners in yellow and draws a scan-line drawable that sweeps from its top edge to its
 * bottom edge. Nothing is drawn until setCameraManager has been called and the manager returns a
 * non-null frame. The first draw that has a frame starts a repeating animator; each update writes
 * scanLinePosition and invalidates, so onDraw and the animator share that field. stopScanAnimation
 * tears the animator down, and the next draw starts a fresh one.
 */
package com.sankuai.merchant.applet.sdk.zxing;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;

public final class AppletViewfinderView extends View {
    /**
     * Passed to every PatchProxy check below; when a check reports support, the method's work goes
     * through accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CameraManager2 cameraManager;
    private Paint maskPaint; // 遮罩画笔
    private int maskColor;   // 扫描框外部遮罩颜色

    private Drawable scanLineDrawable;
    /**
     * Reused on every draw so that onDraw does not allocate a new rectangle for the scan line each
     * frame.
     */
    private Rect scanLineBounds;
    private int scanLineHeight;   // 扫描线高度
    private int scanLinePadding; // 扫描线两端padding
    /**
     * Offset in pixels of the scan line's centre below frame.top, kept from 0 up to just under the
     * frame's height.
     */
    private int scanLinePosition; // 扫描线位置

    private int cornerThickness; // 四个角的厚度
    private int cornerLength;    // 四个直角边的长度
    private int strokeWidth;     // 边框宽度

    private ValueAnimator scanAnimator; // 扫码线位置动画
    /**
     * Stops onDraw, which calls startScanAnimation on every frame, from creating a second animator
     * while one is running; only stopScanAnimation clears it.
     */
    private boolean animating;

    public AppletViewfinderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // When the patch path is taken, the early return leaves every field below unset.
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, false,
                "bdaac156142e18adf9ca5be0200a3ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, false,
                    "bdaac156142e18adf9ca5be0200a3ea4");
            return;
        }

        // 初始化画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();

        // Half-transparent black in ARGB form, so the preview stays visible under the mask.
        maskColor = Color.parseColor("#80000000");

        scanLineDrawable = resources.getDrawable(R.drawable.merchant_scanner_line);
        scanLineBounds = new Rect();
        // Sizes are given in dp and converted to pixels once here, so they keep the same physical
        // size across screen densities.
        scanLineHeight = dpToPx(5);
        scanLinePadding = dpToPx(6);

        cornerThickness = dpToPx(4);
        cornerLength = dpToPx(17);
        strokeWidth = dpToPx(1);
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 5 dp at density
     * 2.75 gives 13.75, which becomes 13 px.
     */
    public int dpToPx(int dp) {
        if (PatchProxy.isSupport(new Object[] { dp }, this, changeQuickRedirect, false,
                "8ba94e85dc4023d5d0c8db920bfed22d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[] { dp }, this, changeQuickRedirect, false,
                    "8ba94e85dc4023d5d0c8db920bfed22d");
        }

        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    private void startScanAnimation(final Rect frame) {
        if (PatchProxy.isSupport(new Object[] { frame }, this, changeQuickRedirect, false,
                "3d7ba708b6c07896fab004ab7db46ca2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { frame }, this, changeQuickRedirect, false, "3d7ba708b6c07896fab004ab7db46ca2");
            return;
        }

        if (frame == null) {
            return;
        }

        // Without this guard, each invalidate from the animator would lead to onDraw building and
        // starting yet another animator.
        if (animating) {
            return;
        }

        // Animates the offset over the frame's height. With top 300 and bottom 800 it runs from 0
        // to 500 in 4000 ms, then restarts from 0 without end; the interpolator makes the line
        // slow down near both edges.
        scanAnimator = ValueAnimator.ofInt(0, frame.bottom - frame.top);
        scanAnimator.setDuration(4000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The listener keeps the frame from the first draw, so a later change to the framing
        // rectangle does not alter the sweep range until the animation is stopped and started
        // again.
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false,
                        "56ac16199a5ae769c79d2eb459ff1080", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false,
                            "56ac16199a5ae769c79d2eb459ff1080");
                    return;
                }

                scanLinePosition = (int) animation.getAnimatedValue();
                // Reaching the full height wraps the line back to the top edge. With a 500 px
                // frame, a value of 500 is drawn at offset 0.
                if (scanLinePosition >= frame.bottom - frame.top) {
                    scanLinePosition = 0;
                }
                // Schedules onDraw, which reads the new scanLinePosition when it places the scan
                // line.
                invalidate();
            }
        });

        scanAnimator.start();
        animating = true;
    }

    /**
     * 停止扫码线动画
     */
    public void stopScanAnimation() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "a0e0a4c295c693adf93eb9bf4e45a703", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "a0e0a4c295c693adf93eb9bf4e45a703");
            return;
        }

        if (scanAnimator == null) {
            return;
        }
        // After cancel and end, the field is set to null and the flag to false, so the next draw's
        // startScanAnimation builds a new animator.
        scanAnimator.cancel();
        scanAnimator.end();
        scanAnimator = null;
        animating = false;
    }

    /**
     * Does not redraw by itself; the overlay appears on the next invalidate or redraw.
     */
    public void setCameraManager(final CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.isSupport(new Object[] { canvas }, this, changeQuickRedirect, false,
                "f4379e73a71fc79f7827aa135529df35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { canvas }, this, changeQuickRedirect, false, "f4379e73a71fc79f7827aa135529df35");
            return;
        }

        // Returning here leaves the view transparent and does not start the animation.
        if (cameraManager == null) {
            return; // 尚未初始化
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        // Runs on every draw but does nothing after the first successful start, because of the
        // animating flag.
        startScanAnimation(frame);

        // The four mask rectangles fill the whole canvas except columns frame.left to frame.right
        // and rows frame.top to frame.bottom, both inclusive, which is why the right and bottom
        // masks start at +1. With left 100 and right 600, the side masks end at x=100 and start at
        // x=601.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制遮罩层
        maskPaint.setColor(maskColor);
        // 上
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // 左
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        // 右
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        // 下
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        // 绘制取景边框
        maskPaint.setColor(Color.WHITE);
        // 左
        canvas.drawRect(frame.left - strokeWidth, frame.top - strokeWidth, frame.left, frame.bottom + strokeWidth, maskPaint);
        // 上
        canvas.drawRect(frame.left - strokeWidth, frame.top - strokeWidth, frame.right + strokeWidth, frame.top, maskPaint);
        // 右
        canvas.drawRect(frame.right, frame.top - strokeWidth, frame.right + strokeWidth, frame.bottom + strokeWidth, maskPaint);
        // 下
        canvas.drawRect(frame.left - strokeWidth, frame.bottom, frame.right + strokeWidth, frame.bottom + strokeWidth, maskPaint);

        // The white border is drawn strokeWidth pixels outside the frame, while the corner marks
        // below sit inside it. Each corner is two overlapping bars, one cornerLength long and
        // cornerThickness deep.
        maskPaint.setColor(Color.parseColor("#FFC700"));
        // 左上角
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, maskPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, maskPaint);
        // 右上角
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, maskPaint);
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, maskPaint);
        // 左下角
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom, maskPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom, maskPaint);
        // 右下角
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom, maskPaint);
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom, maskPaint);

        // Centres a scanLineHeight-tall band on frame.top + scanLinePosition and widens it by
        // scanLinePadding on both sides. With top 300, offset 100 and height 13, integer halving
        // gives 6, so the band spans y 394 to 406.
        scanLineBounds.set(frame.left - scanLinePadding, frame.top + scanLinePosition - scanLineHeight / 2, frame.right + scanLinePadding,
                frame.top + scanLineHeight / 2 + scanLinePosition);
        scanLineDrawable.setBounds(scanLineBounds);
        scanLineDrawable.draw(canvas);
    }

    /**
     * Public entry point for callers that want the overlay repainted; it only triggers invalidate.
     */
    public void redraw() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "6467611f7559b9f059cd01d910f194ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "6467611f7559b9f059cd01d910f194ac");
            return;
        }

        invalidate();
    }

    /**
     * Overridden so that every repaint request, including those from the animator, passes through
     * the patch check before reaching View.invalidate.
     */
    @Override
    public void invalidate() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "ca9af544e1335105138bf63aa81a6a64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "ca9af544e1335105138bf63aa81a6a64");
            return;
        }

        super.invalidate();
    }
}
