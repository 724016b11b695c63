/*
 * Draws an overlay for the camera preview: a darkened mask outside the framing rectangle that the
 * camera manager supplies, a thin white border just outside it, yellow L-shaped corner marks
 * inside it, and a scanner-line drawable that sweeps down through it. Nothing is drawn until
 * setCameraManager has been called and the manager returns a non-null framing rectangle. The first
 * draw that gets that far starts a repeating value animator. Each update stores the line's offset
 * and invalidates the view, so the next onDraw paints the line at the new offset. stopAnimation
 * discards the animator, which lets a later draw start a fresh sweep from the top.
 */
package com.google.zxing.client.android;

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

import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scanner line animation.
 */
public final class MerchantViewfinderView extends View {

    /**
     * One paint is reused for every group of shapes, so its colour is set again before each group
     * is drawn.
     */
    private final Paint paint;
    private CameraManager cameraManager;
    private final int maskColor;
    private Drawable scannerLineDrawable;
    private Rect scannerLineRect;

    /**
     * Blocks a second animator from being created on every redraw; only stopAnimation clears it.
     */
    private boolean isStartAnimation;
    private ValueAnimator valuseAnim;
    private static final long ANIMATION_DELAY = 4000L;  //动画周期4s

    /**
     * Offset in pixels from frame.top to the scanner line's centre; the animator writes it and
     * onDraw reads it.
     */
    private int scannerLinePosition;
    /**
     * The sizes below are in pixels, converted from dp in the constructor; at density 2.0,
     * dp2px(17) gives 34.
     */
    private int scannerLineWidth;
    private int scannerLinePadding;
    private int cornerLineWidth;
    private int cornerLineLength;
    private int borderWidth;      //边框厚度

    // This constructor is used when the class is built from an XML resource.
    public MerchantViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        scannerLineDrawable = resources.getDrawable(a.d(R.drawable.merchant_scanner_line));
        scannerLineRect = new Rect();
        scannerLineWidth = dp2px(5);
        scannerLinePadding = dp2px(6);
        cornerLineWidth = dp2px(4);
        cornerLineLength = dp2px(17);
        borderWidth = dp2px(1);
    }

    /**
     * The sweep range is fixed from the frame passed on the first start, so a later change in
     * frame height only takes effect after stopAnimation and a new start.
     */
    private void startAnimation(final Rect frame){
        if(null == frame){
            return;
        }

        if(isStartAnimation){
            return;
        }

        //设置时间和位置
        valuseAnim = ValueAnimator.ofInt(0,frame.bottom-frame.top);
        valuseAnim.setDuration(ANIMATION_DELAY);
        valuseAnim.setRepeatCount(ValueAnimator.INFINITE);
        valuseAnim.setRepeatMode(ValueAnimator.RESTART);
        valuseAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        valuseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scannerLinePosition = (Integer)animation.getAnimatedValue();
                // The last animated value equals the frame height; setting it to 0 puts the line
                // back at the top. For a 300 px frame, a value of 300 becomes 0.
                if(scannerLinePosition >= frame.bottom-frame.top){
                    scannerLinePosition = 0;
                }
                invalidate();
            }
        });

        valuseAnim.start();
        isStartAnimation = true;
    }

    /**
     * The cast truncates toward zero, so 5 dp at density 1.5 gives 7 px, not 8.
     */
    public int dp2px(int dip) {
        return (int)(dip * getResources().getDisplayMetrics().density);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        //绘制动画
        startAnimation(frame);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four mask bands: a full-width band above the frame, left and right strips between
        // frame.top and frame.bottom + 1, and a full-width band below. For frame (100, 200, 500,
        // 600), the right strip covers x 501 to the width and the bottom band starts at y 601.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(Color.WHITE);

        // Each border strip is borderWidth thick and lies just outside one edge. The strips are
        // extended by borderWidth at their ends so that the outer corners are filled.
        canvas.drawRect(frame.left - borderWidth, frame.top - borderWidth, frame.left, frame.bottom + borderWidth, paint);
        canvas.drawRect(frame.left - borderWidth, frame.top - borderWidth, frame.right + borderWidth, frame.top, paint);
        canvas.drawRect(frame.right, frame.top - borderWidth, frame.right + borderWidth, frame.bottom + borderWidth, paint);
        canvas.drawRect(frame.left - borderWidth, frame.bottom, frame.right + borderWidth, frame.bottom + borderWidth, paint);

        // Each corner mark is two overlapping rectangles, cornerLineLength long and
        // cornerLineWidth thick, drawn inside the frame's edges.
        paint.setColor(getResources().getColor(R.color.color_FFC700));
        //左上角
        canvas.drawRect(frame.left,frame.top,frame.left + cornerLineLength,frame.top + cornerLineWidth,paint);
        canvas.drawRect(frame.left,frame.top,frame.left + cornerLineWidth,frame.top + cornerLineLength,paint);
        //右上角
        canvas.drawRect(frame.right - cornerLineLength,frame.top,frame.right,frame.top + cornerLineWidth,paint);
        canvas.drawRect(frame.right - cornerLineWidth ,frame.top,frame.right,frame.top + cornerLineLength,paint);
        //左下角
        canvas.drawRect(frame.left,frame.bottom - cornerLineLength,frame.left + cornerLineWidth,frame.bottom,paint);
        canvas.drawRect(frame.left,frame.bottom - cornerLineWidth,frame.left + cornerLineLength,frame.bottom,paint);
        //右下角
        canvas.drawRect(frame.right - cornerLineLength,frame.bottom - cornerLineWidth,frame.right,frame.bottom,paint);
        canvas.drawRect(frame.right - cornerLineWidth,frame.bottom - cornerLineLength,frame.right,frame.bottom,paint);

        //绘制扫描线
        scannerLineRect.set(frame.left - scannerLinePadding,frame.top + scannerLinePosition - scannerLineWidth/2,
                frame.right + scannerLinePadding,frame.top + scannerLineWidth/2 + scannerLinePosition);
        scannerLineDrawable.setBounds(scannerLineRect);
        scannerLineDrawable.draw(canvas);
    }

    /**
     * Safe to call repeatedly. Clearing the flag lets the next onDraw build a new animator
     * starting at offset 0.
     */
    public void stopAnimation(){
        // 停止动画，并释放资源
        if(null == valuseAnim){
            return;
        }

        valuseAnim.cancel();
        valuseAnim.end();
        valuseAnim = null;
        isStartAnimation = false;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Until this is set, onDraw returns without drawing anything.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
