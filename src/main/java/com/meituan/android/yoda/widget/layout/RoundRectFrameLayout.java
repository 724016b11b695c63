/*
 * A FrameLayout that clips its children to a rounded rectangle, where each corner can have its own
 * radius. The radii are read once from XML attributes during construction, and a positive
 * cornerRadius replaces all four. Each dispatchDraw rebuilds the shared path from the current
 * width, height and radii and clips the canvas before the children draw. The view's own background
 * is drawn before dispatchDraw, so it is not clipped.
 */
package com.meituan.android.yoda.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RoundRectFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0fd5439839b6ae5bf809a26b9e8a1c89");
    }

    /**
     * Radii are in pixels, and 0 gives a square corner.
     */
    private float leftTopRadius;
    private float rightTopRadius;
    private float leftBottomRadius;
    private float rightBottomRadius;

    private float cornerRadius;

    /**
     * Reused by every dispatchDraw, which resets it first, so no new Path is allocated per frame.
     */
    public Path path;

    /**
     * Delegates to the three-argument constructor, which does all of the setup.
     */
    public RoundRectFrameLayout(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e50e1fa819e798cfeebead1772012318", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e50e1fa819e798cfeebead1772012318");
        }
    }

    public RoundRectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1d20bbd0a212046674d3991a80917dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1d20bbd0a212046674d3991a80917dae");
        }
    }

    public RoundRectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a6ed987dcdd3ba44c0c0e8e0ad5f76ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a6ed987dcdd3ba44c0c0e8e0ad5f76ac");
            return;
        }
        // Every corner starts square until the XML attributes are read.
        leftTopRadius = 0;
        rightTopRadius = 0;
        leftBottomRadius = 0;
        rightBottomRadius = 0;
        cornerRadius = 0;
        path = new Path();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "39a1779d9615ad415a942c095f8715c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "39a1779d9615ad415a942c095f8715c5");
            return;
        }
        // obtainStyledAttributes returns values in this array's order, so TypedArray indexes 0 to
        // 4 mean cornerRadius, leftBottom, leftTop, rightBottom and rightTop. Reordering this list
        // means changing the indexes below to match.
        int[] attrIds = new int[]{
                R.attr.cornerRadius,
                R.attr.leftBottomRadius,
                R.attr.leftTopRadius,
                R.attr.rightBottomRadius,
                R.attr.rightTopRadius,

        };
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);
        // getDimension converts dp or sp values to pixels and returns 0 when the attribute is
        // absent.
        cornerRadius = typedArray.getDimension(0, 0);
        leftTopRadius = typedArray.getDimension(2, 0);
        leftBottomRadius = typedArray.getDimension(1, 0);
        rightTopRadius = typedArray.getDimension(4, 0);
        rightBottomRadius = typedArray.getDimension(3, 0);

        // If cornerRadius is 8dp and leftTopRadius is 2dp, all four corners get the 8dp pixel
        // value. With cornerRadius at 0, the separate radii are kept.
        if (cornerRadius > 0) {
            rightBottomRadius = leftBottomRadius = rightTopRadius = leftTopRadius = cornerRadius;
        }
        // The TypedArray is recycled after the last read and must not be touched afterwards.
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "434f805bf7228eea1e60ab18f6f64d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "434f805bf7228eea1e60ab18f6f64d35");
            return;
        }
        // addRoundRect takes an x and y radius for each corner, going clockwise from top-left.
        // Giving the same value twice makes each corner a circular arc.
        float[] radii = new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
        // Built from the current size on every draw, so the clip follows resizes.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip has to be set before super.dispatchDraw so that the children paint only inside
        // the rounded shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
