/*
 * Card container whose background is a GradientDrawable with a 1-pixel stroke, built in
 * updateBackground from the stored fill and stroke colors. Frame type "B" drops the rounded
 * corners. In onDraw it also paints white circles centred just outside the left and right edges at
 * mid-height, outlined in the stroke color, so the card shows two side notches. Colors passed to
 * setStrokeColor or setBackgroundColor are only stored and reach the screen the next time
 * setFrameType rebuilds the background, so the color setters must be called first.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public class BizSmallCardItemView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel sizes read from dimension resources in the constructor. strokeWidth only shifts the
     * notch circles outward; the strokes actually drawn are 1 pixel wide.
     */
    private int strokeWidth;
    private int backgroundColor;
    private int strokeColor;
    private int arcRadius;
    private int cornerRadius;
    /**
     * Read only in the constructor, to seed strokeColor and backgroundColor.
     */
    private int backgroundColorRes;
    private int strokeColorRes;

    /**
     * Only the value "B" is tested for. Null or any other value gives rounded corners with no
     * notches.
     */
    private String frameType;

    public BizSmallCardItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "011de33034b38469d03962030b1a9296", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "011de33034b38469d03962030b1a9296", new Class[]{Context.class}, void.class);
        }
    }

    public BizSmallCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "3375e934c26ecd67829a7c5e47e95796", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "3375e934c26ecd67829a7c5e47e95796", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public BizSmallCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                false, "fbf863ea54ca7694a7e57011a92e9927", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    changeQuickRedirect, false, "fbf863ea54ca7694a7e57011a92e9927",
                    new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        // getDimensionPixelOffset truncates each size to whole pixels.
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        arcRadius = getResources().getDimensionPixelOffset(R.dimen.dp_5);

        backgroundColorRes = R.color.home_card_biz_small_call_bg;
        strokeColorRes = R.color.color_F0F0F0;

        strokeColor = getResources().getColor(strokeColorRes);
        backgroundColor = getResources().getColor(backgroundColorRes);

        // ViewGroups skip onDraw by default; clearing this flag lets the notch circles be painted.
        setWillNotDraw(false);
    }

    public void setStrokeColor(int strokeColor){
        this.strokeColor = strokeColor;
    }

    /**
     * Unlike the View method it overrides, this only stores the color and does not repaint. The
     * value takes effect at the next setFrameType call.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the type and rebuilds the background immediately; this is the only caller of
     * updateBackground.
     */
    public void setFrameType(String frameType) {
        if (PatchProxy.isSupport(new Object[]{frameType}, this, changeQuickRedirect, false,
                "8082efe8d5522c1b22dd03c975094e66", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{frameType}, this, changeQuickRedirect, false,
                    "8082efe8d5522c1b22dd03c975094e66", new Class[]{String.class}, void.class);
            return;
        }
        this.frameType = frameType;
        updateBackground();
    }

    /** Circles centred on the left and right edges, used to cut notches into the card. */
    public Path getArcPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41c52aef615eef2068b61bc9271a0d3f",
                4611686018427387904L, new Class[0], Path.class)) {
            return (Path) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "41c52aef615eef2068b61bc9271a0d3f", new Class[0], Path.class);
        }
        Path path = new Path();
        // Measured size minus one gives the index of the last pixel. For example, a 300 by 101
        // card gives width 299 and height 100, so both circles centre at y = 50.
        int width = getMeasuredWidth() - 1;
        int height = getMeasuredHeight() - 1;
        // The right circle centres strokeWidth pixels past the last column, and the left one
        // strokeWidth pixels before column 0. With strokeWidth 3 and arcRadius 15, the right
        // centre is at x = 302 and its edge reaches in only to x = 287.
        path.addCircle(width + strokeWidth, height / 2, arcRadius, Path.Direction.CCW);
        path.addCircle(-(strokeWidth), height / 2, arcRadius, Path.Direction.CCW);
        return path;
    }

    private void updateBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7b305812704dec730e83b51b96b0b44",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f7b305812704dec730e83b51b96b0b44", new Class[0], void.class);
            return;
        }
        // A fresh drawable on each call, with a fixed 1-pixel stroke.
        GradientDrawable drawableA = new GradientDrawable();
        drawableA.setColor(backgroundColor);
        drawableA.setStroke(1, strokeColor);
        // Frame B keeps square corners; every other type, null included, gets cornerRadius.
        if (!"B".equals(frameType)) {
            drawableA.setCornerRadius(cornerRadius);
        }
        setBackground(drawableA);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false,
                "7a794beb99c3079b9badbcc5e80f3e1d", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false,
                    "7a794beb99c3079b9badbcc5e80f3e1d", new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);
        // A non-zero measured height is required because the circle positions come from the
        // measured size.
        if ("B".equals(frameType) && getMeasuredHeight() != 0) {
            // Two paints are used. The white fill covers the card under each circle, then a
            // 1-pixel outline in strokeColor traces the notch edge; the fill is drawn first so it
            // does not cover the outline.
            Paint backPaint = new Paint();
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            backPaint.setStrokeWidth(1);
            backPaint.setStyle(Paint.Style.STROKE);
            backPaint.setColor(strokeColor);

            Path path = getArcPath();

            canvas.drawPath(path, mPaint);
            canvas.drawPath(path, backPaint);
        }
    }
}
