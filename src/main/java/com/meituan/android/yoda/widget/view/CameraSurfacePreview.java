/*
 * Draws a face-scan overlay on top of a camera preview surface. The overlay is an opaque mask with
 * a circular hole, a prompt text, and a progress ring around the hole whose length is sweepAngle.
 * The constructor picks ring colours from the theme and then from the UI config JSON. initPaint
 * registers the view as its own surface callback, so surfaceCreated builds the clip shapes and
 * hands the surface to the camera given by setCamera. setTargetAngle and finishAnimation run
 * ValueAnimators whose updates reach onAnimationUpdate, which writes sweepAngle and triggers
 * onDraw; roiTopMarginRate and roiRadiusRate set the geometry everywhere.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both its own surface holder and the angle animators, so surface
 * lifecycle and ring progress are handled in one object.
 */
public class CameraSurfacePreview extends AutoFitSurfaceView implements ValueAnimator.AnimatorUpdateListener, SurfaceHolder.Callback {

    /**
     * Checked at the top of most methods through PatchProxy.isSupport; when that reports support,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceHolder holder;
    private Camera camera;

    /**
     * Covers the whole view; built in surfaceCreated from the size at that moment and used by
     * onDraw as the outer clip.
     */
    private RectF clipRect;

    private Paint paint;
    /**
     * Circle the mask leaves open; for a 1000x1600 px view its centre is (500, 728) and its radius
     * 440.
     */
    private Path circlePath;

    // ROI圆形区域顶部到preview顶部的距离，占控件高度的比重
    private float roiTopMarginRate = 0.18F;

    /**
     * Baseline y of the tips text in pixels, fixed whatever the view size.
     */
    private float textY = 120;

    // ROI圆形区域的半径，占控件宽度的比重
    private float roiRadiusRate = 0.44F;

    // 每一个中文字符的尺寸
    private float charWidth = ResourceUtils.dpToPx(20.0F);

    /**
     * Shown by onDraw until setTips replaces it; an empty value hides the text.
     */
    private String tips = "请眨眼";

    private String defaultBackgroundColor = "#FF000000";

    /**
     * Created lazily on the first onDraw and then reused, so it keeps the centre computed from the
     * size at that first draw.
     */
    private SweepGradient sweepGradient;
    /**
     * Four ring colours in gradient order; the constructor replaces them with theme values and
     * then with config values.
     */
    private int[] gradientColors = new int[]{0xFFFFD000, 0xFFFFE82E, 0xFFFFCD00, 0xFFFFBD00};
    /**
     * Mask colour outside the circle; initPaint replaces it with the config backgroundColor and
     * falls back to white if that cannot be parsed.
     */
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.BLACK;

    /**
     * Text size equals the per-character width used to centre the tips, so the centring estimate
     * treats each glyph as square.
     */
    private float textSize = charWidth;

    /**
     * Current ring length in degrees from the ring start; written by the animators and read by
     * onDraw.
     */
    private float sweepAngle = 0;
    private float targetAngle = 0;

    /**
     * The one animator in use; startAnimation cancels a running one, while setTargetAngle refuses
     * to start while one runs.
     */
    private ValueAnimator animator;

    /**
     * Square around the circle, grown by 20 px on each side; built once on the first draw.
     */
    private RectF arcRect = null;

    // 动画状态标志，结束动画完成时置为false
    private AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * Set by finishAnimation and cleared by setTargetAngle.
     */
    private boolean finishing = false;

    static {
        PaladinLoader.register("6c9bbe50e88331251a8a5e6db954e3c6");
    }

    /**
     * Static accessor the anonymous animator listeners use to write sweepAngle; returns the value
     * it stored.
     */
    public static float setSweepAngle(CameraSurfacePreview preview, float angle) {
        preview.sweepAngle = angle;
        return angle;
    }

    /**
     * Returns the field itself, so a caller's set call changes this view's flag.
     */
    public static AtomicBoolean getAnimating(CameraSurfacePreview preview) {
        return preview.animating;
    }

    /**
     * Returns the radius as a fraction of view width, not a pixel length.
     */
    public float getDefaultROIRadius() {
        return roiRadiusRate;
    }

    /**
     * Fraction of view height from the top of the view to the top of the circle.
     */
    public float getDefautROITopMarginRate() {
        return roiTopMarginRate;
    }

    public float getDefaultROILeftRate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "625bcc0ee1eae00be6c0408adb1c0e42", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "625bcc0ee1eae00be6c0408adb1c0e42");
        }
        // With width 1000 and rate 0.44 this gives (500 - 440) / 1000 = 0.06; the width cancels
        // out to 0.5 - roiRadiusRate, but a zero width gives 0/0, which is NaN.
        return (1.0F * getWidth() / 2.0F - getWidth() * roiRadiusRate) / getWidth();
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, false, "28e63973c79974b5e3a00fbcf1ad863b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tips}, this, changeQuickRedirect, false, "28e63973c79974b5e3a00fbcf1ad863b");
            return;
        }
        Log.d("CameraSurfacePreview", "tips = " + tips);
        // Unchanged text is repainted at once; new text is stored immediately but repainted only
        // after 200 ms.
        if (this.tips.equals(tips)) {
            this.tips = tips;
            invalidate();
        } else {
            this.tips = tips;
            postInvalidateDelayed(200);
        }
    }

    public CameraSurfacePreview(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "964854db97ffcb7432c1d27a707420d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "964854db97ffcb7432c1d27a707420d9");
            return;
        }

        // Indexes in getColor follow the order of this request, so the result is ordered start,
        // quarter, third, end, with the field defaults as fallbacks.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, new int[]{
                R.attr.yodaFaceDetectionFrameGradientColorEnd,
                R.attr.yodaFaceDetectionFrameGradientColorQuarter,
                R.attr.yodaFaceDetectionFrameGradientColorStart,
                R.attr.yodaFaceDetectionFrameGradientColorThird,
        }, 0, 0);
        if (typedArray != null) {
            gradientColors = new int[]{
                    typedArray.getColor(2, 0xFFFFD000),
                    typedArray.getColor(1, 0xFFFFE82E),
                    typedArray.getColor(3, 0xFFFFCD00),
                    typedArray.getColor(0, 0xFFFFBD00)
            };
            typedArray.recycle();
        }
        // Config values, when present, override the theme colours read above.
        JSONObject config = UiConfig.getInstance().getConfigJson();
        if (config != null) {
            // 配置了pColor1时，扫脸圆环统一使用该纯色
            if (config.has("pColor1")) {
                String pColor = "";
                try {
                    pColor = config.getString("pColor1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing, empty or unparseable pColor1 leaves color at 0, which makes all four
                // entries fully transparent.
                int color = 0;
                if (!TextUtils.isEmpty(pColor)) {
                    try {
                        // A bare hex value is accepted by prefixing '#', which Color.parseColor
                        // requires.
                        if (!pColor.startsWith("#")) {
                            pColor = "#" + pColor;
                        }
                        color = Color.parseColor(pColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gradientColors = new int[]{
                        color, color, color, color
                };
            }
            // 四个颜色都配置时，按配置的色值设置渐变色
            if (config.has("pColor1") && config.has("pColor2") && config.has("pColor3") && config.has("pColor4")) {
                // Runs after the single-colour branch and overwrites it, so a full four-colour
                // gradient wins; an entry that is empty or fails to parse stays 0, and an
                // exception from getString leaves the remaining colours at 0.
                String colorString;
                int color1 = 0;
                int color2 = 0;
                int color3 = 0;
                int color4 = 0;
                try {
                    colorString = config.getString("pColor1");
                    if (!TextUtils.isEmpty(colorString)) {
                        try {
                            if (!colorString.startsWith("#")) {
                                colorString = "#" + colorString;
                            }
                            color1 = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    colorString = config.getString("pColor2");
                    if (!TextUtils.isEmpty(colorString)) {
                        try {
                            if (!colorString.startsWith("#")) {
                                colorString = "#" + colorString;
                            }
                            color2 = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    colorString = config.getString("pColor3");
                    if (!TextUtils.isEmpty(colorString)) {
                        try {
                            if (!colorString.startsWith("#")) {
                                colorString = "#" + colorString;
                            }
                            color3 = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    colorString = config.getString("pColor4");
                    if (!TextUtils.isEmpty(colorString)) {
                        try {
                            if (!colorString.startsWith("#")) {
                                colorString = "#" + colorString;
                            }
                            color4 = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gradientColors = new int[]{
                        color1, color2, color3, color4
                };
            }
        }
        // The ring colours chosen above are read later, when onDraw first builds sweepGradient.
        initPaint();
    }

    public void setROI(float leftRate, float topRate, float rightRate, float bottomRate) {

    }

    /**
     * Must be set before surfaceCreated for the preview to be attached, since only surfaceCreated
     * calls setPreviewDisplay.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;

    }

    private void initPaint() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "95a34e197f748c9c827da5babc1af174", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "95a34e197f748c9c827da5babc1af174");
            return;
        }
        holder = getHolder();
        // Registering this view as the callback is what makes surfaceCreated build the clip shapes
        // and attach the camera.
        holder.addCallback(this);
        // Push-buffer type was required for camera preview on early Android versions; later
        // versions ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setSizeFromLayout();
        paint = new Paint();
        paint.setAntiAlias(true);
        JSONObject config = UiConfig.getInstance().getConfigJson();
        // Only the mask colour is configurable here; textColor stays black.
        if (config != null && config.has("backgroundColor")) {
            try {
                String colorString = config.getString("backgroundColor");
                if (!colorString.startsWith("#")) {
                    colorString = "#" + colorString;
                }
                backgroundColor = Color.parseColor(colorString);
            } catch (Exception e) {
                e.printStackTrace();
                backgroundColor = Color.WHITE;
            }
        }
        // onDraw resets colour, style and stroke width before each use, so these values only cover
        // the time before the first draw.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10.0f);
        initState();
    }

    private void initState() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "1a2c230b1401cbed25e48b73ef471d1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "1a2c230b1401cbed25e48b73ef471d1a");
            return;
        }
        // Geometry uses the view size at surface creation; onDraw depends on clipRect and
        // circlePath built here.
        clipRect = new RectF(0, 0, getWidth(), getHeight());
        circlePath = new Path();
        // Centre y is height * 0.18 + radius, so the circle's top lies exactly on the top-margin
        // line; for 1000x1600 that is 288 + 440 = 728.
        circlePath.addCircle(getWidth() / 2.0F, getHeight() * roiTopMarginRate + roiRadiusRate * getWidth(), roiRadiusRate * getWidth(), Path.Direction.CW);

        // SurfaceView skips onDraw by default; clearing this flag lets the mask and ring be drawn.
        setWillNotDraw(false);

        try {
            if (camera != null) {
                // If setPreviewDisplay throws IOException it is only printed, and no preview
                // appears behind the hole.
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "bb2c9a7e85546f10a03579a3f5b00fc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "bb2c9a7e85546f10a03579a3f5b00fc4");
            return;
        }
        // After removal this view receives no further callbacks from this holder.
        holder.removeCallback(this);
    }

    public void finishAnimation(Animator.AnimatorListener animatorListener) {
        if (PatchProxy.isSupport(new Object[]{animatorListener}, this, changeQuickRedirect, false, "0292297b99bc5832777ebe64757fb22b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animatorListener}, this, changeQuickRedirect, false, "0292297b99bc5832777ebe64757fb22b");
            return;
        }
        finishing = true;
        // Drives the ring from its current length to the full 330 degrees in 100 ms; the caller's
        // listener receives this animator's events.
        startAnimation(sweepAngle, 330, 100, animatorListener);
    }

    private void startAnimation(float fromAngle, float toAngle, long duration, Animator.AnimatorListener animatorListener) {
        if (PatchProxy.isSupport(new Object[]{fromAngle, toAngle, duration, animatorListener}, this, changeQuickRedirect, false, "bf614392499491d6c125cd8fb7dc43b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fromAngle, toAngle, duration, animatorListener}, this, changeQuickRedirect, false, "bf614392499491d6c125cd8fb7dc43b1");
            return;
        }
        // Any running animator, including one from setTargetAngle, is cancelled so the finish
        // animation always starts; its cancel listener may write its own target into sweepAngle,
        // but the first update of the new animator overwrites it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromAngle, toAngle);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With a repeat count of 0 the animator runs once, so the REVERSE mode has no effect.
        animator.setRepeatCount(0);
        animator.addUpdateListener(this);
        animator.start();
        animator.addListener(animatorListener);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "a1381b2113cd79770f9483667f88e4e2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "a1381b2113cd79770f9483667f88e4e2");
                    return;
                }
                // Removing the update listeners before pinning the angle means no late frame can
                // move the ring away from 330.
                cancelAnimation();
                setSweepAngle(CameraSurfacePreview.this, 330);
                invalidate();
                // Cleared once the ring is shown full.
                getAnimating(CameraSurfacePreview.this).set(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void cancelAnimation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fca854a931d0411512df55d3a0ed629d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fca854a931d0411512df55d3a0ed629d");
            return;
        }
        // Detaches this view from the animator so it can no longer write sweepAngle; the animator
        // object is kept until the next start replaces it.
        animator.cancel();
        animator.removeAllUpdateListeners();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "28b0ff38f03cc4fc4dac97216a005330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "28b0ff38f03cc4fc4dac97216a005330");
            return;
        }
        canvas.save();
        canvas.clipRect(clipRect);
        // Clipping to the view minus the circle makes the fill below cover everything except the
        // round hole, where the camera preview shows through.
        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (!TextUtils.isEmpty(tips)) {
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            // Centres by estimated width; for the 3-character default with charWidth 60 px on a
            // 1000 px view, x = 500 - 90 = 410.
            canvas.drawText(tips, getWidth() / 2.0F - tips.length() * charWidth / 2.0F, textY, paint);
        }

        if (sweepGradient == null) {
            sweepGradient = new SweepGradient(getWidth() / 2.0F, getHeight() * roiTopMarginRate + roiRadiusRate * getWidth(), gradientColors, null);
        }

        if (arcRect == null) {
            float left = getWidth() / 2.0F - roiRadiusRate * getWidth();
            float top = getHeight() * roiTopMarginRate;
            float right = left + roiRadiusRate * getWidth() * 2;
            float bottom = top + roiRadiusRate * getWidth() * 2;
            // Grown by 20 px, the stroke width set below, so the ring sits just outside the hole;
            // for 1000x1600 the rect is (40, 268, 960, 1188).
            arcRect = new RectF(left - 20, top - 20, right + 20, bottom + 20);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        canvas.save();
        // Rotating 90 degrees about the circle centre moves angle 0 from the right side to the
        // bottom, so both arcs and the gradient drawn under this rotation start at the bottom and
        // run clockwise.
        canvas.rotate(90, getWidth() / 2.0F, getHeight() * roiTopMarginRate + roiRadiusRate * getWidth());
        paint.setColor(0x55000000);
        paint.setShader(null);
        // Translucent track of 330 degrees, leaving a 30-degree gap; the gradient arc of
        // sweepAngle is then drawn over it.
        canvas.drawArc(arcRect, 0, 330, false, paint);
        paint.setColor(0xFF000000);
        paint.setShader(sweepGradient);

        canvas.drawArc(arcRect, 0, sweepAngle, false, paint);
        canvas.restore();
        // Clearing the shader keeps the next frame's mask fill a plain colour.
        paint.setShader(null);
    }

    public void setTargetAngle(float targetAngle) {
        if (PatchProxy.isSupport(new Object[]{targetAngle}, this, changeQuickRedirect, false, "6e1d669b311d5ac731cff4437f094c21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{targetAngle}, this, changeQuickRedirect, false, "6e1d669b311d5ac731cff4437f094c21");
            return;
        }
        // A request is dropped, not queued, while any animator runs, including the finish
        // animation; callers must call again to reach a new angle.
        if (animator != null && animator.isRunning()) {
            return;
        }
        final float angle = targetAngle;
        this.targetAngle = targetAngle;
        finishing = false;
        // Starts from the angle now drawn, so successive calls move the ring continuously, e.g.
        // from 100 to 160 degrees over 200 ms at constant speed.
        animator = ValueAnimator.ofFloat(this.sweepAngle, targetAngle);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "f4d8310270b9b40a7b3c9430467d1cb8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "f4d8310270b9b40a7b3c9430467d1cb8");
                    return;
                }
                // Pinning to the requested angle here and on cancel leaves sweepAngle at the
                // target even when the animation is cut short.
                setSweepAngle(CameraSurfacePreview.this, angle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "9f8d130bb61e0b72380b07b69f5318aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "9f8d130bb61e0b72380b07b69f5318aa");
                    return;
                }
                setSweepAngle(CameraSurfacePreview.this, angle);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "1de2a1c5e9e22a008486b0daf21b6ddf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "1de2a1c5e9e22a008486b0daf21b6ddf");
            return;
        }
        // Both animators feed this listener, so sweepAngle follows whichever one is active, and
        // invalidate schedules onDraw to show it.
        this.sweepAngle = (float) animation.getAnimatedValue();
        invalidate();
    }
}
