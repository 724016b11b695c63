/*
 * Draws the scanning overlay: a dimmed mask with a clear circular window, three rotating arcs on
 * an outer ring, an inner ring, and a scan line that sweeps down through the window. The animation
 * starts itself from onDraw once the view has a height. Each animator tick moves the line and
 * derives the arc angle from the same value, then redraws. stopAnimation cancels it, and the next
 * draw starts it again.
 */
package com.google.zxing.client.android.ar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.zxing.client.android.R;

public class ArView extends View {

    private Paint paint;

    /**
     * Y coordinate in pixels of the bottom edge of the scan line drawable, set by the animator.
     */
    private int scannerLinePosition;

    private Drawable scannerLineDrawable;
    private Rect scannerLineRect;

    private PorterDuffXfermode porterDuffXfermode;

    private int scannerLineWidth;
    private int externalCircleRadius;
    private int interiorCircleRadius;
    private int externalCircleWidth;
    private int interiorCircleWidth;
    private int shaderWidth;
    /**
     * Rotation in degrees of the first outer arc, kept in step with the scan line's progress.
     */
    private int startAngle;

    private ValueAnimator valueAnimator;
    private ValueAnimator angleValueAnimator;

    private RectF rectF;
    private Path path;

    private static final long ANIMATION_DELAY = 3000L;

    /**
     * Guard that stops onDraw, which runs on every frame, from building a new animator each time.
     */
    private boolean isStartAnimation;

    public ArView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ArView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer gives the view its own bitmap, so the CLEAR circle in onDraw erases
        // only the mask drawn here.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);

        scannerLineDrawable = getResources().getDrawable(R.drawable.ar_scan_line_layer);
        scannerLineRect = new Rect();
        scannerLineWidth = dp2px(120);

        externalCircleRadius = dp2px(135);
        interiorCircleRadius = dp2px(120);

        externalCircleWidth = dp2px(10);
        interiorCircleWidth = dp2px(4);

        shaderWidth = dp2px(5);

        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        rectF = new RectF();

        path = new Path();

        startAngle = 40;
    }

    private void startAnimation() {
        if (getHeight() == 0 || isStartAnimation) {
            return;
        }
        // The sweep runs over the inner circle's height, shifted down by the ring width. For
        // example, with height 1000 px and density 2 (radius 240, ring width 8), it goes from 268
        // to 748.
        final int startPosition = getHeight() / 2 - interiorCircleRadius + interiorCircleWidth;
        final int endPosition = getHeight() / 2 + interiorCircleRadius + interiorCircleWidth;
        valueAnimator = ValueAnimator.ofInt(startPosition, endPosition);
        valueAnimator.setDuration(ANIMATION_DELAY);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scannerLinePosition = (int) animation.getAnimatedValue();
                // The final value snaps back to the start, so the line never rests on the bottom
                // edge before the next pass.
                if (scannerLinePosition >= endPosition) {
                    scannerLinePosition = startPosition;
                }

                // Maps progress through the sweep onto a full turn: with the numbers above,
                // position 508 gives 240/480 = 0.5, so the angle is 180 degrees.
                startAngle = (int) (1.0f * (scannerLinePosition - startPosition) / (endPosition - startPosition) * 360f);

                invalidate();
            }
        });
        valueAnimator.start();

        isStartAnimation = true;
    }

    public void stopAnimation() {
        if (valueAnimator == null) {
            return;
        }
        // Calling end after cancel leaves the animator in its finished state. Clearing the flag
        // lets the next onDraw build a new animator.
        valueAnimator.cancel();
        valueAnimator.end();
        valueAnimator = null;

        isStartAnimation = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        startAnimation();

        int widthCenter = width / 2;
        int heightCenter = height / 2;

        paint.setColor(getResources().getColor(R.color.viewfinder_mask));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);

        // CLEAR ignores the color and erases the mask inside the inner circle, opening the window.
        paint.setXfermode(porterDuffXfermode);
        canvas.drawCircle(widthCenter, heightCenter, interiorCircleRadius, paint);
        paint.setXfermode(null);

        paint.setColor(getResources().getColor(R.color.ar_external_circle_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(externalCircleWidth);
        paint.setShadowLayer(shaderWidth, 0f, 0f, getResources().getColor(R.color.ar_external_circle_shadow_color));

        rectF.left = widthCenter - externalCircleRadius;
        rectF.top = heightCenter - externalCircleRadius;
        // Right and bottom mirror left and top around the view's edges, which keeps the oval
        // centered on the view and makes it a circle of the outer radius.
        rectF.right = width - rectF.left;
        rectF.bottom = height - rectF.top;
        // Three arcs of 100 degrees each, spaced 120 degrees apart, leave three 20 degree gaps and
        // turn together as startAngle changes.
        canvas.drawArc(rectF, startAngle, 100f, false, paint);
        canvas.drawArc(rectF, startAngle + 120, 100f, false, paint);
        canvas.drawArc(rectF, startAngle + 240, 100f, false, paint);
        // The shadow is removed so that the inner ring is drawn without it.
        paint.clearShadowLayer();

        paint.setColor(getResources().getColor(R.color.ar_interior_circle_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(interiorCircleWidth);
        canvas.drawCircle(widthCenter, heightCenter, interiorCircleRadius, paint);

        // The drawable's box is as wide as the inner circle and 120 dp tall, ending at the current
        // line position, so it trails above the moving edge.
        scannerLineRect.set(widthCenter - interiorCircleRadius, scannerLinePosition - scannerLineWidth,
                width - (widthCenter - interiorCircleRadius), scannerLinePosition);
        scannerLineDrawable.setBounds(scannerLineRect);

        // A rounded rectangle with corner radius equal to the circle radius is about the inner
        // circle, narrowed on each side by half the ring width. Clipping to it keeps the line
        // inside the window, so it is drawn last.
        rectF.set(widthCenter - interiorCircleRadius + interiorCircleWidth / 2, heightCenter - interiorCircleRadius,
                width - (widthCenter - interiorCircleRadius + interiorCircleWidth / 2), heightCenter + interiorCircleRadius);
        path.reset();
        path.addRoundRect(rectF, interiorCircleRadius, interiorCircleRadius, Path.Direction.CW);
        canvas.clipPath(path);
        scannerLineDrawable.draw(canvas);
    }

    /**
     * Truncates toward zero, so for example 135 dp at density 2.0 gives 270 px.
     */
    public int dp2px(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }
}
