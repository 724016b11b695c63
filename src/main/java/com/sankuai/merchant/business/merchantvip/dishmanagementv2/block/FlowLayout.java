/*
 * Arranges children left to right and wraps them onto new rows when a row runs out of width. Each
 * child carries its own horizontal and vertical gaps in SpacingLayoutParams. The gap values come
 * from the FlowLayout styleable attributes, or from a dimension resource default. The
 * layout-params overrides give every added child these gaps, which is what lets onMeasure and
 * onLayout cast each child's params. onMeasure works out the rows and the container height;
 * onLayout repeats the same walk over the measured sizes to position the children.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FlowLayout extends ViewGroup {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the static initializer from desiredAssertionStatus; when assertions are enabled,
     * onMeasure checks that the width mode is not UNSPECIFIED.
     */
    private static boolean assertionsDisabled;
    private int horizontalSpacing;
    private int lineHeight;
    private int verticalSpacing;

    /**
     * Holds the gap added after a child (horizontalMargin) and the extra height counted below it
     * (verticalMargin); the base width and height are 0 unless copied from another params object.
     */
    public static class SpacingLayoutParams extends LayoutParams {
        public final int horizontalMargin;
        public final int verticalMargin;

        public SpacingLayoutParams(int horizontalMargin, int verticalMargin) {
            super(0, 0);
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
        }

        public SpacingLayoutParams(int horizontalMargin, int verticalMargin, LayoutParams originalParams) {
            super(originalParams);
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f64b088720f85edea4cac035f8550370", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f64b088720f85edea4cac035f8550370", new Class[0], Void.TYPE);
        } else {
            assertionsDisabled = !FlowLayout.class.desiredAssertionStatus();
        }
    }

    /**
     * Reads no attributes, so both spacings stay 0.
     */
    public FlowLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d621935fa60fa165645e2050a15f4feb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d621935fa60fa165645e2050a15f4feb", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "061bae20e6b2e0e66a3bec4e79539571", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "061bae20e6b2e0e66a3bec4e79539571", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            readAttributes(context, attrs);
        }
    }

    /**
     * Index 0 is the horizontal gap and index 1 the vertical gap, and each falls back to the dp_10
     * dimension when it is absent. In edit mode or with null attrs, both gaps stay 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "edadb64c46e47f48349886a8421ee021", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "edadb64c46e47f48349886a8421ee021", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
            try {
                this.horizontalSpacing = typedArray.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(com.dianping.horai.R.dimen.dp_10));
                this.verticalSpacing = typedArray.getDimensionPixelOffset(1, getResources().getDimensionPixelOffset(com.dianping.horai.R.dimen.dp_10));
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * Walks the visible children in order and measures each with the available width as an AT_MOST
     * limit. It starts a new row when xPos plus the child's width exceeds maxLineWidth. Example
     * with no padding, maxLineWidth 300, child widths 120 and horizontalMargin 10: xPos goes 0,
     * 130, 260. The third child gives 380 > 300, so it wraps, yPos grows by singleLineHeight, and
     * xPos ends at 130. With heights 40 and verticalMargin 10, singleLineHeight is 50, and the
     * UNSPECIFIED height is 50 + 50 = 100.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f6618ad930eedd429bf58944d05143e8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f6618ad930eedd429bf58944d05143e8", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Mode 0 is UNSPECIFIED; a width with no limit gives no point at which to wrap.
        if (!assertionsDisabled && MeasureSpec.getMode(widthMeasureSpec) == 0) {
            throw new AssertionError();
        }
        int maxLineWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        int maxLineHeight = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()) - getPaddingBottom();
        int count = getChildCount();
        int singleLineHeight = 0;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int childHeightSpec;
        // Integer.MIN_VALUE is the AT_MOST mode value. Under it, children may use up to the
        // available height; otherwise their height is left unconstrained.
        if (MeasureSpec.getMode(heightMeasureSpec) == Integer.MIN_VALUE) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(maxLineHeight, Integer.MIN_VALUE);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                SpacingLayoutParams param = (SpacingLayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(maxLineWidth, Integer.MIN_VALUE), childHeightSpec);
                int childWidth = child.getMeasuredWidth();
                // Never reset on a wrap, so every row advances by the tallest child plus margin
                // seen up to that point.
                singleLineHeight = Math.max(singleLineHeight, child.getMeasuredHeight() + param.verticalMargin);
                if (xPos + childWidth > maxLineWidth) {
                    xPos = getPaddingLeft();
                    yPos += singleLineHeight;
                }
                xPos += param.horizontalMargin + childWidth;
            }
        }
        // Stored as the tallest child height plus vertical margin over all rows.
        this.lineHeight = singleLineHeight;
        int measuredHeight;
        // UNSPECIFIED gives exactly the rows' height. AT_MOST gives that height, capped at the
        // available height. EXACTLY (1073741824) gives the spec size as is.
        if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
            measuredHeight = yPos + singleLineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == Integer.MIN_VALUE && yPos + singleLineHeight < maxLineHeight) {
            measuredHeight = yPos + singleLineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            measuredHeight = maxLineHeight;
        }
        // The reported width is the spec size minus horizontal padding, whatever the width mode.
        setMeasuredDimension(maxLineWidth, measuredHeight);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48cd7f76faf89880a974a09f658d1428", 4611686018427387904L, new Class[0], LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48cd7f76faf89880a974a09f658d1428", new Class[0], LayoutParams.class);
        }
        // Used when a child is added without params, as DishTagBlock's chips are, so those
        // children get the configured gaps.
        return new SpacingLayoutParams(this.horizontalSpacing, this.verticalSpacing);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "2a3a599c0643d686af53b7648e7314d4", 4611686018427387904L, new Class[]{LayoutParams.class}, LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "2a3a599c0643d686af53b7648e7314d4", new Class[]{LayoutParams.class}, LayoutParams.class);
        }
        // ViewGroup calls this when checkLayoutParams rejects a child's params; it keeps their
        // width and height and adds the configured gaps.
        return new SpacingLayoutParams(this.horizontalSpacing, this.verticalSpacing, p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        // Only SpacingLayoutParams pass, which keeps the casts in onMeasure and onLayout valid.
        return p instanceof SpacingLayoutParams;
    }

    /**
     * Places each visible child at its measured size at the running xPos and yPos, so it depends
     * on onMeasure having measured the children first.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, "39b03c48734235044f5850c2998a0bca", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, "39b03c48734235044f5850c2998a0bca", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int count = getChildCount();
        int maxWidth = r - l;
        int singleLineHeight = 0;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                SpacingLayoutParams param = (SpacingLayoutParams) child.getLayoutParams();
                singleLineHeight = Math.max(singleLineHeight, childHeight + param.verticalMargin);
                // Uses the same wrap rule as onMeasure, measured here against r - l. Each new row
                // moves down by the tallest height seen so far, as in onMeasure.
                if (xPos + childWidth > maxWidth) {
                    xPos = getPaddingLeft();
                    yPos += singleLineHeight;
                }
                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);
                xPos += param.horizontalMargin + childWidth;
            }
        }
    }
}
