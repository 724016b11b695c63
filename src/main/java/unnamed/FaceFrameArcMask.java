/*
 * Draws a mask over a camera preview: the preview is filled with a background colour except for a
 * circular window, and a progress ring with a sweep gradient is stroked just outside that window.
 * The constructor settles the background colour and the four ring colours from the theme and the
 * detection config. surfaceCreated must run before drawFrame, since it builds the clip rectangle
 * and circle that drawFrame uses. The animate methods run a ValueAnimator that feeds a
 * caller-supplied update listener, while this class writes progress, the ring angle drawFrame
 * reads, only in listeners that fire when a run ends or is cancelled.
 */
package unnamed;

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
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.widget.view.CameraFaceMask;
import com.meituan.android.yoda.widget.view.CameraSurfacePreview;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceFrameArcMask extends CameraFaceMask {
    public Path clipPath;
    public RectF clipBounds;
    /**
     * Colours in sweep order start, quarter, third, end. The constructor may replace them from
     * theme attributes and then from config, with later sources winning.
     */
    public int[] gradientColors = new int[]{0xFFFFD000, 0xFFFFE82E, 0xFFFFCD00, 0xFFFFBD00};
    public SweepGradient sweepGradient;
    public RectF arcBounds = null;
    public Paint paint;
    /**
     * Degrees swept by the coloured ring in drawFrame, where 330 fills the whole track. Because
     * only end or cancel listeners write it here, it jumps to its final value instead of following
     * the animation.
     */
    public float progress = 0;
    public float targetProgress = 0.f;
    public ValueAnimator progressAnimator;
    public AtomicBoolean animating = new AtomicBoolean(false);

    public float topRatio = 0.180f;
    public float radiusRatio = 0.439f;
    public float heightRatio = 0.247f;
    public float arcAngle = 120.f;
    public int strokeColor = Color.BLACK;
    public float edgeWidth = UiUtils.dpToPx(20.f);
    public String hintText = "请眨眼";
    public int backgroundColor = Color.WHITE;
    /**
     * Starts as white, so calling restoreBackgroundColor before any save yields white, not the
     * configured colour.
     */
    public int savedBackgroundColor = Color.WHITE;

    static {
        Paladin.register(2153719373614047323L);
    }

    public FaceFrameArcMask(ViewGroup container, CameraSurfacePreview cameraSurfacePreview) {
        containerRef = new WeakReference<>(container);
        this.surfacePreview = cameraSurfacePreview;
        this.config = FaceDetectionConfig.getInstance().getConfig();

        paint = new Paint();
        paint.setAntiAlias(true);
        int color = Color.WHITE;
        // A config value that fails to parse falls back to white. A missing leading '#' is added
        // first, so 'FFFFFF' and '#FFFFFF' are both accepted.
        JSONObject config = FaceDetectionConfig.getInstance().getConfig();
        if (config != null && config.has("backgroundColor")) {
            try {
                String bgColor = config.getString("backgroundColor");
                if (!bgColor.startsWith("#")) {
                    bgColor = "#" + bgColor;
                }
                color = Color.parseColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
                color = Color.WHITE;
            }
        }
        backgroundColor = color;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10f);
        Context context = cameraSurfacePreview.getContext();
        // Attributes are requested in the order end, quarter, start, third, and the indices below
        // map them back to start, quarter, third, end. Each one falls back to the field's default
        // literal when the theme leaves it unset.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, new int[] { R.attr.yodaFaceDetectionFrameGradientColorEnd, R.attr.yodaFaceDetectionFrameGradientColorQuarter, R.attr.yodaFaceDetectionFrameGradientColorStart, R.attr.yodaFaceDetectionFrameGradientColorThird }, 0, 0);
        if (typedArray != null) {
            gradientColors = new int[] { typedArray.getColor(2, 0xFFFFD000), typedArray.getColor(1, 0xFFFFE82E), typedArray.getColor(3, 0xFFFFCD00), typedArray.getColor(0, 0xFFFFBD00) };
            typedArray.recycle();
        }

        config = FaceDetectionConfig.getInstance().getConfig();
        // Precedence follows statement order, and each later match replaces the whole array:
        // custom colour first, then pColor1 alone, then all four pColor keys together.
        if (config != null) {
            if (FaceDetectionConfig.getInstance().isCustomColorEnabled()) {
                int i = 0;
                String value = FaceDetectionConfig.getInstance().getCustomColor();
                // A result of -1 leaves the theme colours in place. Any other result turns the
                // ring into one solid colour.
                i = UiUtils.parseColor(value, ((int)1));
                if(i != -1) {
                    gradientColors = new int[] {i, i, i, i};
                }
            }

            // Only pColor1 is needed here. If it is empty or unparseable, all four entries become
            // 0, a fully transparent colour.
            if (config.has("pColor1")) {
                int firstColor = 0, secondColor = 0, thirdColor = 0, fourthColor = 0;
                // 以 pColor1 作为四段统一颜色
                String color1 = null;
                try {
                    color1 = config.getString("pColor1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(color1)) {
                    try {
                        if (!color1.startsWith("#")) {
                            color1 = "#" + color1;
                        }
                        firstColor = Color.parseColor(color1);
                    } catch (Exception ne) {
                        ne.printStackTrace();
                    }
                }
                firstColor = secondColor = thirdColor = fourthColor = firstColor;
                gradientColors = new int[] { firstColor, secondColor, thirdColor, fourthColor };
            }

            // 四个颜色均已配置时分别使用
            if (config.has("pColor1") && config.has("pColor2") && config.has("pColor3") && config.has("pColor4")) {
                int firstColor = 0, secondColor = 0, thirdColor = 0, fourthColor = 0;
                try {
                    String color1 = config.getString("pColor1");
                    String color2 = config.getString("pColor2");
                    String color3 = config.getString("pColor3");
                    String color4 = config.getString("pColor4");

                    if (!TextUtils.isEmpty(color1)) {
                        try {
                            if (!color1.startsWith("#")) {
                                color1 = "#" + color1;
                            }
                            firstColor = Color.parseColor(color1);
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(color2)) {
                        try {
                            if (!color2.startsWith("#")) {
                                color2 = "#" + color2;
                            }
                            secondColor = Color.parseColor(color2);
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(color3)) {
                        try {
                            if (!color3.startsWith("#")) {
                                color3 = "#" + color3;
                            }
                            thirdColor = Color.parseColor(color3);
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(color4)) {
                        try {
                            if (!color4.startsWith("#")) {
                                color4 = "#" + color4;
                            }
                            fourthColor = Color.parseColor(color4);
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                gradientColors = new int[] { firstColor, secondColor, thirdColor, fourthColor };
            }
        } else if (FaceDetectionConfig.getInstance().isCustomColorEnabled()) {
            int i = 0;
            String value = FaceDetectionConfig.getInstance().getCustomColor();
            i = UiUtils.parseColor(value, ((int)1));
            if(i != -1) {
                gradientColors = new int[] {i, i, i, i};
            }
        }
    }

    /**
     * Also detaches every update listener, the caller's included, so this animator delivers no
     * further frames.
     */
    private void cancelAnimator() {
        progressAnimator.cancel();
        progressAnimator.removeAllUpdateListeners();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // The final restore matches this outer save and drops the clip, so later drawing on this
        // canvas is not limited to the area outside the window.
        canvas.save();
        canvas.clipRect(clipBounds);
        // DIFFERENCE subtracts the circle from the preview rectangle, so the fill below covers
        // everything except the round window. Both clip objects stay null until surfaceCreated
        // runs.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, surfacePreview.getWidth(), surfacePreview.getHeight(), paint);
        if (sweepGradient == null) {
            // Built once and centred on the window. Because positions are null, the four colours
            // are spread evenly around the full circle.
            sweepGradient = new SweepGradient(surfacePreview.getWidth() / 2f, surfacePreview.getWidth() * 0.439f + surfacePreview.getHeight() * 0.18f, gradientColors, null);
        }
        if (arcBounds == null) {
            // Square around the window. For a 1000 by 2000 preview, the radius is 439 and the
            // centre is (500, 799), which gives 61, 360, 939, 1238, then 41, 340, 959, 1258 after
            // the 20 px padding.
            float l = surfacePreview.getWidth() / 2f - surfacePreview.getWidth() * 0.439f;
            float t = surfacePreview.getHeight() * 0.18f;
            float r = l + surfacePreview.getWidth() * 0.439f * 2f;
            float b = t + surfacePreview.getWidth() * 0.439f * 2;
            arcBounds = new RectF(l - 20f, t - 20f, r + 20f, b + 20f);
        }

        paint.setStyle(Paint.Style.STROKE);
        // With this stroke on the padded bounds, the ring in that example covers radii 449 to 469.
        // That lies wholly outside the excluded circle of radius 439, so the clip does not cut it.
        paint.setStrokeWidth(20f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);

        canvas.save();
        // Rotating 90° clockwise about the window centre moves angle 0 from 3 o'clock to 6
        // o'clock, so both arcs and the gradient start at the bottom and run clockwise.
        canvas.rotate(90f, surfacePreview.getWidth() / 2f, surfacePreview.getWidth() * 0.439f + surfacePreview.getHeight() * 0.18f);

        paint.setColor(0x55000000); // draw background
        paint.setShader(null);
        // A translucent track spanning 330°, which leaves a 30° gap just before the start point.
        canvas.drawArc(arcBounds, 0, 330f, false, paint);

        paint.setColor(Color.BLACK);
        paint.setShader(sweepGradient);
        // The coloured arc shares the track's start, so a progress of 165 covers half the track.
        canvas.drawArc(arcBounds, 0, progress, false, paint);
        canvas.restore();
        paint.setShader(null);
        canvas.restore();
    }

    @Override
    public void animateTo(final float target, final ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // A request made while an animation is running is dropped, and progress and targetProgress
        // are left untouched.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            return;
        }
        targetProgress = target;
        // Starts from the current progress; for example, 0 to 110 over 200 ms linearly. The
        // caller's listener receives the intermediate values while progress keeps its old value.
        progressAnimator = ValueAnimator.ofFloat(this.progress, target);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(200);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = target;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling still commits the target, so an animateProgress call that interrupts
                // this run first sets progress to this target.
                progress = target;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.addUpdateListener(animatorUpdateListener);
        progressAnimator.start();
    }

    @Override
    public void animateProgress(float from, float target, long duration, Animator.AnimatorListener listener,
                                ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Cancelling an animateTo run fires its cancel listener, so that run's target is
            // committed before this run starts.
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(from, target);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(duration);
        // With a repeat count of 0 the animation plays once, so the reverse mode never comes into
        // play.
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setRepeatCount(0);
        progressAnimator.addUpdateListener(animatorUpdateListener);
        progressAnimator.addListener(listener);
        progressAnimator.start();
        // This listener is added after start, so it misses onAnimationStart, but it still receives
        // the end callback, after the caller's listener.
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cancelAnimator();
                // The ring ends full at 330° whatever target was passed, and invalidate requests
                // the redraw that shows it.
                progress = 330;
                surfacePreview.invalidate();
                animating.set(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Sizes are taken when the surface is created. surfaceChanged does nothing, so a later
        // resize keeps this clip.
        clipBounds = new RectF(0, 0, surfacePreview.getWidth(), surfacePreview.getHeight());
        clipPath = new Path();
        // Uses the same centre and radius as drawFrame: the radius is 0.439 of the width, and the
        // top edge sits at 0.18 of the height.
        clipPath.addCircle(surfacePreview.getWidth() / 2f, surfacePreview.getWidth() * 0.439f + surfacePreview.getHeight() * 0.18f, surfacePreview.getWidth() * 0.439f, Path.Direction.CW);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    @Override
    public float getEdgeWidth() {
        return edgeWidth;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public float getArcAngle() {
        return 120.f;
    }

    @Override
    public float getCenterYRatio() {
        return 0.494f;
    }

    @Override
    public float getTopRatio() {
        // Matches the 0.18 height factor at which the window's top edge is drawn.
        return 0.18f;
    }

    @Override
    public float getHeightRatio() {
        // Equals 2 × 0.439, the window diameter as a fraction of preview width in the drawing
        // code.
        return 0.878f;
    }

    @Override
    public void restoreBackgroundColor() {
        backgroundColor = savedBackgroundColor;
    }

    @Override
    public void saveBackgroundColor() {
        savedBackgroundColor = backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        // drawFrame reads this on every frame, so the new colour shows at the next redraw.
        backgroundColor = color;
    }
}
