/*
 * Draws the scan overlay: a dark mask around a centred window, a thin white border, thicker corner
 * marks in the theme colour, a tip text on a rounded dark background below the window, and a
 * scanner line that sweeps down the window. The window rect is computed once from the view size
 * and cached. The first onDraw starts an endlessly repeating ValueAnimator whose updates move the
 * line and invalidate the view, so drawing and animation drive each other until stopAnimation
 * cancels it.
 */
package com.google.zxing.client.android;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.DrawableUtils2;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scanner line animation and a tips text.
 */
public final class MCViewfinderView extends View {

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;
    private static final int MAX_FRAME_WIDTH = 1200; // = 5/8 * 1920
    private static final int MAX_FRAME_HEIGHT = 675; // = 5/8 * 1080
    /**
     * Used as the duration of one top-to-bottom sweep, in milliseconds.
     */
    private static final long ANIMATION_DELAY = 4000;

    /**
     * Cached after the first getFramingRect call and never cleared in this class.
     */
    private Rect framingRect;
    private final Paint paint;
    private final int maskColor;
    private boolean isStartAnimation;
    private Rect scannerLineRect;
    private int borderWidth;
    private int textPadding;
    private int textMargin;
    private int textVerticalPadding;
    private int textRadius;
    /**
     * Reused by every onDraw to measure the tip text, so no Rect is allocated per frame.
     */
    private Rect textBounds = new Rect();
    private int scannerLineWidth;
    private int scannerLinePadding;
    private int cornerLineWidth;
    private int cornerLineLength;
    private Drawable scannerLineDrawable;
    private String sceneToken;
    private RectF textBoundF = new RectF();
    private String content = "将二维码放入取景框中即可自动扫描";

    @ColorInt
    private int themeColor;
    /**
     * Shifts the drawn window up by this many pixels; it is set to 0 and never changed here.
     */
    private int offsetValue;
    private final int textBackgroundColor;
    private ValueAnimator valuseAnim;
    /**
     * Offset of the scanner line below the window top, written by the animator.
     */
    private int scannerLinePosition;

    // This constructor is used when the class is built from an XML resource.
    public MCViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        sceneToken = "";
        textBackgroundColor = resources.getColor(R.color.color_66000000);
        themeColor = ContextCompat.getColor(getContext(), R.color.corner);
        scannerLineDrawable = resources.getDrawable(a.d(R.drawable.scanner_line));
        scannerLineRect = new Rect();
        scannerLineWidth = dp2px(5);
        scannerLinePadding = dp2px(6);
        cornerLineWidth = dp2px(4);
        cornerLineLength = dp2px(17);
        borderWidth = dp2px(1);
        offsetValue = 0;
        textPadding = dp2px(15);
        textMargin = dp2px(25);
        textVerticalPadding = dp2px(7);
        textRadius = dp2px(30);
    }

    /**
     * Truncates toward zero: 5 dp at density 2.75 is 13.75, returned as 13.
     */
    public int dp2px(int dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Returns 5/8 of the given resolution, limited to [hardMin, hardMax]
     */
    private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        // Integer maths: resolution 300 gives 187, raised to 240; 2000 gives 1250, cut to 1200.
        int dim = 5 * resolution / 8; // Target 5/8 of each dimension
        if (dim < hardMin) {
            return hardMin;
        }
        return Math.min(dim, hardMax);
    }

    /**
     * Gets the camera board rectangle with approximately the given aspect ratio,
     * width mainly in [240,1200] and height in [240, 675]
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point point = new Point();
            // point.x holds the view height and point.y the width, so the width bounds apply to
            // getWidth and the height bounds to getHeight.
            point.x = getHeight();
            point.y = getWidth();
            // For a 1080 x 1920 view: width 1080 gives 675, height 1920 gives 1200 capped at 675,
            // so the square side is 675.
            int smallerDimension = Math.min(findDesiredDimensionInRange(point.y, MIN_FRAME_WIDTH,
                MAX_FRAME_WIDTH), findDesiredDimensionInRange(point.x, MIN_FRAME_HEIGHT,
                MAX_FRAME_HEIGHT));

            // Target 5/8 of each dimension
            int width = smallerDimension;
            int height = smallerDimension;
            // put -35 to adjust view
            height = height - 35;
            height = height > 0 ? height : smallerDimension;

            // Centres the rect: left (1080 - 675) / 2 = 202, top (1920 - 640) / 2 = 640, giving
            // (202, 640, 877, 1280). The view must already be laid out, since at size 0 the 240
            // minimum yields negative offsets that stay cached.
            int leftOffset = (point.y - width) / 2;
            int topOffset = (point.x - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        // Only top and bottom are shifted by offsetValue; left and right are not.
        int top = frame.top - offsetValue;
        int bottom = frame.bottom - offsetValue;
        // Returns at once after the first start, so calling it on every frame starts the animator
        // only once.
        startAnimation(frame);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four mask bands: above the window, left of it, right of it from one pixel past
        // frame.right, and below it from one pixel past bottom, which leaves the window itself
        // clear.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, frame.left, bottom + 1, paint);
        canvas.drawRect(frame.right + 1, top, width, bottom + 1, paint);
        canvas.drawRect(0, bottom + 1, width, height, paint);

        paint.setColor(Color.WHITE);

        // 绘制通用边框
        canvas.drawRect(frame.left - borderWidth  , top - borderWidth , frame.left , bottom + borderWidth,
            paint);
        canvas.drawRect(frame.left - borderWidth , top - borderWidth , frame.right + borderWidth, top,
            paint);
        canvas.drawRect(frame.right, top - borderWidth, frame.right + borderWidth , bottom + borderWidth,
            paint);
        canvas.drawRect(frame.left - borderWidth, bottom, frame.right + borderWidth, bottom + borderWidth, paint);

        // 绘制4角宽边框
        paint.setColor(themeColor);
        // top left
        canvas.drawRect(frame.left,top, frame.left + cornerLineLength,
            top + cornerLineWidth, paint);
        canvas.drawRect(frame.left, top, frame.left + cornerLineWidth,
            top + cornerLineLength, paint);
        // top right
        canvas.drawRect(frame.right - cornerLineLength,top, frame.right,
            top + cornerLineWidth, paint);
        canvas.drawRect(frame.right - cornerLineWidth, top, frame.right,
            top + cornerLineLength, paint);
        // bottom left
        canvas.drawRect(frame.left,bottom - cornerLineLength, frame.left + cornerLineWidth,
            bottom, paint);
        canvas.drawRect(frame.left, bottom - cornerLineWidth,
            frame.left + cornerLineLength, bottom, paint);
        // bottom right
        canvas.drawRect(frame.right- cornerLineLength, bottom - cornerLineWidth, frame.right,
            bottom, paint);
        canvas.drawRect(frame.right- cornerLineWidth, bottom - cornerLineLength, frame.right,
            bottom, paint);
        //绘制提示文案
        paint.setTextSize(textPadding);
        paint.getTextBounds(content, 0, content.length(), textBounds);
        final int textWidth = textBounds.width();
        // startX centres the measured text under the window; startY is the baseline, placed the
        // text height plus textMargin below the window bottom.
        final int startX = frame.left + frame.width() / 2 - textWidth / 2;
        final int startY = bottom + textBounds.height() + textMargin;

        paint.setColor(textBackgroundColor);
        // textBounds is relative to the baseline origin, so padding it and offsetting it by startX
        // and startY gives a background that wraps the drawn text, with textPadding on the sides
        // and textVerticalPadding above and below.
        textBoundF.set(textBounds.left - textPadding, textBounds.top - textVerticalPadding,
            textBounds.right + textPadding, textBounds.bottom + textVerticalPadding);
        textBoundF.offset(startX, startY);
        canvas.drawRoundRect(textBoundF, textRadius, textRadius, paint);

        paint.setColor(Color.WHITE);
        canvas.drawText(content, startX, startY, paint);

        // The line extends scannerLinePadding past each side of the window and is scannerLineWidth
        // thick, centred on top + scannerLinePosition.
        scannerLineRect.set(frame.left - scannerLinePadding, top + scannerLinePosition -
         scannerLineWidth / 2, frame.right + scannerLinePadding, top +
            scannerLinePosition + scannerLineWidth / 2);
        scannerLineDrawable.setBounds(scannerLineRect);
        scannerLineDrawable.draw(canvas);
    }
    public void setThemeColor(@ColorInt int color) {
        // Used for the corner marks from the next draw on; this method does not invalidate.
        themeColor = color;
        Drawable drawable = DrawableUtils2.wrap(scannerLineDrawable);
        DrawableUtils2.setTint(drawable, color);
    }

    public void stopAnimation(){
        if (valuseAnim == null)
            return;
        valuseAnim.cancel();
        valuseAnim.end();
        // Clearing the flag lets the next onDraw create a fresh animator, so any redraw after
        // stopping restarts the sweep.
        valuseAnim = null;
        isStartAnimation = false;
    }

    private void startAnimation(final Rect frame) {
        if (frame == null) {
            return;
        }
        if (isStartAnimation) {
            return;
        }
        // Animates the line offset from 0 to the window height; frame is captured, so the range
        // stays as it was when the animator started.
        valuseAnim = ValueAnimator.ofInt(0, frame.bottom - frame.top);
        valuseAnim.setDuration(ANIMATION_DELAY);
        valuseAnim.setRepeatCount(ValueAnimator.INFINITE);
        valuseAnim.setRepeatMode(ValueAnimator.RESTART);
        valuseAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        valuseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scannerLinePosition = (int) animation.getAnimatedValue();
                // The last value equals the height and is wrapped to 0, so the final frame of each
                // sweep draws the line at the top rather than on the bottom edge.
                if (scannerLinePosition >= (frame.bottom - frame.top)) {
                    scannerLinePosition = 0;
                }
                // Each update triggers onDraw, which draws the line at the new offset.
                invalidate();
            }
        });
        valuseAnim.start();
        isStartAnimation = true;
    }


    public void drawViewfinder() {
        invalidate();
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        // Only stored and returned; drawing does not use it.
        this.sceneToken = sceneToken;
    }

    public void setTipsText( String tips) {
        // Takes effect on the next redraw, as no invalidate is issued; null would make
        // content.length() in onDraw throw a NullPointerException.
        this.content = tips;
    }
}
