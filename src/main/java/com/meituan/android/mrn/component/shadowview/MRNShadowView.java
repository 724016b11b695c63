/*
 * Draws a soft shadow around a rounded rectangle behind the children of this FrameLayout, and
 * clips those children to that shape. Each setter stores the color, blur radius, offsets or corner
 * radii and then calls updateShadow. updateShadow first runs updateRect, which builds the rounded
 * path and fills mPathRadii. The four corner builders and four edge builders then read mPathRadii,
 * so updateRect must run first. Corners are drawn as pie wedges filled with radial gradients, and
 * edges as rectangles filled with linear gradients. dispatchDraw paints all of this before the
 * children. Because the geometry depends on width and height, onSizeChanged rebuilds it.
 */
package com.meituan.android.mrn.component.shadowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaConstants;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;

public class MRNShadowView extends FrameLayout {
    public static final String TAG = "MRNShadowView";

    public static final int NUMBER_100 = 100;

    /**
     * Start angles for each corner's 90-degree sweep, measured clockwise from three o'clock as
     * drawArc expects: 180 for top-left, 270 for top-right, 0 for bottom-right and 90 for
     * bottom-left.
     */
    public static final float START_ANGLE = 180;
    public static final float START_ANGLE1 = 270;
    public static final float START_ANGLE2 = 0;
    public static final float START_ANGLE3 = 90;

    /**
     * Percentage applied to the alpha of any color passed to setShadowColor.
     */
    public static final int ALPHA_FACTOR = 70;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;

    static {
        a.c(-4547251798931026081L);
    }

    /**
     * Holds the color after alpha scaling; the fill, corner and edge shaders all use it.
     */
    public int mShadowColor = 0;
    public float mShadowRadius = 0;
    public float mShadowOffsetX = 0.0f;
    public float mShadowOffsetY = 0.0f;

    /**
     * Bounding boxes of the corner ellipses, passed to drawArc.
     */
    public RectF topLeftRectF = new RectF();
    public RectF topRightRectF = new RectF();
    public RectF bottomLeftRectF = new RectF();
    public RectF bottomRightRectF = new RectF();

    /**
     * Edge strips that lie between the corner boxes.
     */
    public RectF leftRectF = new RectF();
    public RectF topRectF = new RectF();
    public RectF rightRectF = new RectF();
    public RectF bottomRectF = new RectF();

    /**
     * Each list holds one radial gradient per 1px radius step and is cleared and refilled on every
     * update.
     */
    public List<Shader> topLeftShaders = new ArrayList<>();
    public List<Shader> topRightShaders = new ArrayList<>();
    public List<Shader> bottomLeftShaders = new ArrayList<>();
    public List<Shader> bottomRightShaders = new ArrayList<>();

    public Shader topShader = null;
    public Shader bottomShader = null;
    public Shader leftShader = null;
    public Shader rightShader = null;

    /**
     * NaN marks a radius as unset, which YogaConstants.isUndefined detects.
     */
    public static final float UNDEFINED = 0.0f / 0.0f;

    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path mPath = new Path();
    public RectF mPathRect = new RectF();
    /**
     * Holds an x and a y radius for each corner, in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects; index 0, 2, 4 or 6 gives each corner's radius.
     */
    public float[] mPathRadii = new float[8];

    public float mBorderRadius = UNDEFINED;
    public float mBorderTopLeftRadius = UNDEFINED;
    public float mBorderTopRightRadius = UNDEFINED;
    public float mBorderBottomLeftRadius = UNDEFINED;
    public float mBorderBottomRightRadius = UNDEFINED;

    public MRNShadowView(Context context) {
        super(context);
    }

    public MRNShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRNShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowColor(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Integer math scales the alpha to 70 percent, so an alpha of 255 becomes 255*70/100 =
        // 178.
        int alpha = a * ALPHA_FACTOR / 100;
        setShadowInternal(Color.argb(alpha, r, g, b), mShadowOffsetX, mShadowOffsetY, mShadowRadius);
    }

    public void setShadowRadius(final float radius) {
        setShadowInternal(mShadowColor, mShadowOffsetX, mShadowOffsetY, radius);
    }

    public void setShadowOffsetX(float offsetX) {
        setShadowInternal(mShadowColor, offsetX, mShadowOffsetY, mShadowRadius);
    }

    public void setShadowOffsetY(float offsetY) {
        setShadowInternal(mShadowColor, mShadowOffsetX, offsetY, mShadowRadius);
    }

    private void setShadowInternal(int shadowColor, float shadowOffsetX, float shadowOffsetY, final float shadowRadius) {
        // Every shadow setter enables drawing for the view before it stores the values.
        setWillNotDraw(false);
        mShadowColor = shadowColor;
        mShadowOffsetX = shadowOffsetX;
        mShadowOffsetY = shadowOffsetY;
        mShadowRadius = shadowRadius;

        updateShadow();
    }

    public void setBorderRadius(final float borderRadius) {
        mBorderRadius = borderRadius;
        updateShadow();
    }

    /**
     * Position 0 is top-left, 1 top-right, 2 bottom-right and 3 bottom-left. Any other value
     * changes nothing but still rebuilds the shadow.
     */
    public void setBorderRadius(final float borderRadius, final int position) {
        if (position == 0) {
            mBorderTopLeftRadius = borderRadius;
        } else if (position == 1) {
            mBorderTopRightRadius = borderRadius;
        } else if (position == 2) {
            mBorderBottomRightRadius = borderRadius;
        } else if (position == 3) {
            mBorderBottomLeftRadius = borderRadius;
        }
        updateShadow();
    }

    private void updateShadow() {
        try {
            int w = getWidth();
            int h = getHeight();

            // Must come before the shader builders, because they read the corner radii that
            // updateRect writes into mPathRadii.
            updateRect(w, h);

            // draw corner
            updateCornerShader(topLeftShaders, topLeftRectF, w, h, mPathRadii[0]);
            updateCornerShader(topRightShaders, topRightRectF, w, h, mPathRadii[2]);
            updateCornerShader(bottomRightShaders, bottomRightRectF, w, h, mPathRadii[4]);
            updateCornerShader(bottomLeftShaders, bottomLeftRectF, w, h, mPathRadii[6]);

            updateLeftShader(h);
            updateTopShader(w);
            updateRightShader(w, h);
            updateBottomShader(w, h);
            // Any exception raised while rebuilding is caught and ignored, so the shaders drawn
            // are whatever was last built.
            postInvalidate();

        } catch (Throwable throwable) {
        }
    }

    private void updateRect(int w, int h) {
        float rad = mShadowRadius;
        mPath.rewind();
        // The body is inset by the blur radius and shifted by minus the offset. For example,
        // w=100, h=50, rad=10, offX=2 and offY=4 give the rectangle (8, 6, 88, 36).
        mPathRect.set(rad - mShadowOffsetX + 0, rad - mShadowOffsetY + 0, w - (rad + mShadowOffsetX),
                h - (rad + mShadowOffsetY));
        mPathRadii[0] = mPathRadii[1] = getRadiusInternal(mBorderTopLeftRadius);
        mPathRadii[2] = mPathRadii[3] = getRadiusInternal(mBorderTopRightRadius);
        mPathRadii[4] = mPathRadii[5] = getRadiusInternal(mBorderBottomRightRadius);
        mPathRadii[6] = mPathRadii[7] = getRadiusInternal(mBorderBottomLeftRadius);

        mPath.addRoundRect(mPathRect, mPathRadii, Path.Direction.CW);
    }

    /**
     * A per-corner radius wins over the shared mBorderRadius; when neither is set the result is 0.
     */
    private float getRadiusInternal(final float radius) {
        if (!YogaConstants.isUndefined(radius)) {
            return radius;
        } else if (!YogaConstants.isUndefined(mBorderRadius)) {
            return mBorderRadius;
        }
        return 0.0f;
    }

    // Builds one radial gradient per radius step for a corner and sets the bounds of its arc
    private void updateCornerShader(final List<Shader> value, final RectF rectF, final int w, final int h, final float r) {
        int start = mShadowColor;
        int center = mShadowColor;
        int end = Color.TRANSPARENT;

        float left;
        float top;
        float halfWidth;
        float halfHeight;
        float innerR;
        float outterR;
        // Lists are matched by identity. The ellipse centre (cx, cy) lands on the centre of the
        // path's corner arc; for top-left that is rad - offX + r across. Right and bottom corners
        // place their box against w and h.
        if (value == topLeftShaders) {
            halfWidth = mShadowRadius - mShadowOffsetX + r;
            halfHeight = mShadowRadius - mShadowOffsetY + r;
            left = 0;
            top = 0;
            innerR = halfWidth;
            outterR = halfHeight;
        } else if (value == topRightShaders) {
            halfWidth = mShadowOffsetX + mShadowRadius + r;
            halfHeight = mShadowRadius - mShadowOffsetY + r;
            left = w - 2.0f * halfWidth;
            top = 0;
            innerR = halfHeight;
            outterR = halfWidth;
        } else if (value == bottomRightShaders) {
            halfWidth = mShadowOffsetX + mShadowRadius + r;
            halfHeight = mShadowRadius + mShadowOffsetY + r;
            left = w - halfWidth * 2.0f;
            top = h - 2.0f * halfHeight;
            innerR = halfWidth;
            outterR = halfHeight;
        } else {
            halfWidth = mShadowRadius - mShadowOffsetX + r;
            halfHeight = mShadowRadius + mShadowOffsetY + r;
            left = 0;
            top = h - 2.0f * halfHeight;
            innerR = halfHeight;
            outterR = halfWidth;
        }
        float cx = left + halfWidth;
        float cy = top + halfHeight;

        value.clear();
        // The floor of 0.1 keeps the radius positive, since RadialGradient rejects a radius of
        // zero or less.
        innerR = Math.max(0.1f, innerR);
        outterR = Math.max(0.1f, outterR);
        float centerDelta = 1;
        float lastRadius = innerR;
        // One gradient is added per 1px step from innerR up to outterR. For example, innerR=10 and
        // outterR=13.5 give radii 10, 11, 12 and 13, which is four shaders. When the two radii are
        // equal, this loop and the next one each add a gradient at that radius.
        for (float i = lastRadius; i <= outterR; i += centerDelta) {
            float[] stops = new float[3];
            stops[0] = 0.0f;
            // The colour stays solid out to the corner radius r, then fades to transparent at
            // radius i.
            stops[1] = r / i;
            stops[2] = 1.0f;
            RadialGradient shader = new RadialGradient(cx, cy, i, new int[]{start, center, end}, stops, Shader.TileMode.CLAMP);
            value.add(shader);
        }
        // Runs only when innerR is at least outterR, stepping the radius down instead.
        for (float i = lastRadius; i >= outterR; i -= centerDelta) {
            float[] stops = new float[3];
            stops[0] = 0.0f;
            stops[1] = r / i;
            stops[2] = 1.0f;
            RadialGradient shader = new RadialGradient(cx, cy, i, new int[]{start, center, end}, stops, Shader.TileMode.CLAMP);
            value.add(shader);
        }

        // The box spans twice each half-size from (left, top), giving the full ellipse bounds that
        // drawArc needs.
        rectF.set(left, top, cx + halfWidth, cy + halfHeight);
    }

    private void updateLeftShader(final int h) {
        int[] colors = new int[]{Color.TRANSPARENT, mShadowColor};
        float[] positions = new float[]{0.0f, 1.0f};

        float x1 = 0;
        float y1 = 0;
        // The gradient runs horizontally across the inset band, from transparent at x=0 to the
        // solid colour at the body's left edge.
        float x2 = x1 + mShadowRadius - mShadowOffsetX;
        float y2 = y1;

        float l = x1 + 0;
        // The strip starts below the top-left corner box and ends above the bottom-left corner
        // box, so it does not overlap the wedges.
        float t = y1 + mShadowRadius - mShadowOffsetY + mPathRadii[0];
        float r = x2 + 0;
        float b = h + y2 - (mShadowRadius + mShadowOffsetY) - mPathRadii[6];

        leftShader = new LinearGradient(x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP);
        leftRectF.set(l, t, r, b);
    }

    private void updateTopShader(final int w) {
        int[] colors = new int[]{Color.TRANSPARENT, mShadowColor};
        float[] positions = new float[]{0.0f, 1.0f};

        float x1 = 0;
        float y1 = 0;
        float x2 = x1;
        float y2 = y1 + mShadowRadius - mShadowOffsetY;

        // Spans the width between the top-left and top-right corner boxes.
        float l = x1 + 0 + mShadowRadius - mShadowOffsetX + mPathRadii[0];
        float t = y1 + 0;
        float r = x2 + 0 + (w - (mShadowOffsetX + mShadowRadius)) - mPathRadii[2];
        float b = y2 + 0;

        topShader = new LinearGradient(x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP);
        topRectF.set(l, t, r, b);
    }

    private void updateRightShader(final int w, final int h) {
        // Runs from solid at the body's right edge to transparent at w.
        int[] colors = new int[]{mShadowColor, Color.TRANSPARENT};
        float[] positions = new float[]{0.0f, 1.0f};

        float x1 = w - (mShadowOffsetX + mShadowRadius);
        float y1 = 0;
        float x2 = w;
        float y2 = y1;

        float l = x1 + 0;
        float t = y1 + mShadowRadius - mShadowOffsetY + mPathRadii[2];
        float r = x2 + 0;
        float b = h + 0 - (mShadowRadius + mShadowOffsetY) - mPathRadii[4];

        rightShader = new LinearGradient(x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP);
        rightRectF.set(l, t, r, b);
    }

    private void updateBottomShader(final int w, final int h) {
        // Runs vertically from solid at the body's bottom edge to transparent at h.
        int[] colors = new int[]{mShadowColor, Color.TRANSPARENT};
        float[] positions = new float[]{0.0f, 1.0f};

        float x1 = 0;
        float y1 = h - (mShadowOffsetY + mShadowRadius);
        float x2 = x1;
        float y2 = h;

        float l = x1 + 0 + mShadowRadius - mShadowOffsetX + mPathRadii[6];
        float t = y1 + 0;
        float r = x2 + 0 + (w - (mShadowRadius + mShadowOffsetX)) - mPathRadii[4];
        float b = y2 + 0;

        bottomShader = new LinearGradient(x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP);
        bottomRectF.set(l, t, r, b);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            internalDraw(canvas);
        } catch (Throwable throwable) {
        }
        super.dispatchDraw(canvas);
    }

    private void internalDraw(Canvas canvas) {
        // Resetting clears any shader or colour left from the previous frame.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        drawCornerShadow(canvas, topLeftShaders, topLeftRectF, START_ANGLE);
        drawCornerShadow(canvas, topRightShaders, topRightRectF, START_ANGLE1);
        drawCornerShadow(canvas, bottomRightShaders, bottomRightRectF, START_ANGLE2);
        drawCornerShadow(canvas, bottomLeftShaders, bottomLeftRectF, START_ANGLE3);

        // draw edge
        mPaint.setShader(null);
        mPaint.setShader(leftShader);
        canvas.drawRect(leftRectF, mPaint);

        mPaint.setShader(null);
        mPaint.setShader(topShader);
        canvas.drawRect(topRectF, mPaint);

        mPaint.setShader(null);
        mPaint.setShader(rightShader);
        canvas.drawRect(rightRectF, mPaint);

        mPaint.setShader(null);
        mPaint.setShader(bottomShader);
        canvas.drawRect(bottomRectF, mPaint);

        mPaint.setShader(null);
        // The shader is null at this point, so the plain colour fills the rounded body.
        mPaint.setColor(mShadowColor);
        canvas.drawPath(mPath, mPaint);

        // The clip is applied after the shadow is painted, so the shadow itself is not clipped.
        // The children drawn afterwards by super.dispatchDraw are clipped to the rounded shape.
        canvas.clipPath(mPath);
    }

    private void drawCornerShadow(Canvas canvas, final List<Shader> shaders, final RectF rect, final float from) {
        if (shaders.size() > 0) {
            // The 90 degrees are split evenly among the shaders. For example, four shaders give
            // 22.5-degree pie wedges, with useCenter true, each filled with a larger radius.
            float per = 90.0f / shaders.size();
            for (int i = 0; i < shaders.size(); i++) {
                mPaint.setShader(shaders.get(i));
                canvas.drawArc(rect, from + i * per, per, true, mPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShadow();
    }
}
