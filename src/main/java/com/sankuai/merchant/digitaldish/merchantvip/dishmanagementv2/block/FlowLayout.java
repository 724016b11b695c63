/*
 * A ViewGroup that lays children out in rows from left to right, wrapping to a new row when the
 * next child would pass the width. onMeasure measures each child against the inner width and walks
 * the rows to find lineHeight and the total height; onLayout repeats the walk to place the
 * children. Spacing is read from XML into horizontalSpacing and verticalSpacing, which the
 * layout-params factories copy into each child's FlowLayoutParams.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;

/**
 * 自定义流式布局ViewGroup
 */
public class FlowLayout extends ViewGroup {

    static {
        com.meituan.android.paladin.a.c(4643546054481503172L);
    }

    /**
     * Gap after each child in a row, in pixels. It is zero when the view is built without
     * attributes or in the editor.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Largest child height plus vertical spacing found by the last onMeasure. It serves as the row
     * step and as the height of the final row.
     */
    public int lineHeight;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Reads both spacings, each defaulting to the dp_10 dimension. Indices 0 and 3 are the
     * positions of horizontalSpacing and verticalSpacing in the requested array.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[] {
                R.attr.horizontalSpacing,
                R.attr.itemSpacing,
                R.attr.lineSpacing,
                R.attr.verticalSpacing
        }, 0, 0);
        try {
            horizontalSpacing =
                    typedArray.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(R.dimen.dp_10));
            verticalSpacing =
                    typedArray.getDimensionPixelOffset(3, getResources().getDimensionPixelOffset(R.dimen.dp_10));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Places children left to right and wraps when the next child would pass the width. Each new
     * row advances by the tallest child seen so far plus its vertical spacing, as in onMeasure.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int selfWidth = right - left;

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        View childView = null;
        int childWidth = 0;
        int childHeight = 0;

        FlowLayoutParams childParams = null;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            childParams = (FlowLayoutParams) childView.getLayoutParams();
            maxHeight = Math.max(maxHeight, childHeight + childParams.verticalSpacing);
            // Wraps when this child's right edge would pass the width. For example, with width
            // 300, childLeft 250 and childWidth 80, 330 > 300, so the child starts at the left
            // padding one row step lower.
            if (childLeft + childWidth > selfWidth) {
                childLeft = getPaddingLeft();
                childTop += maxHeight;
            }
            childView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth + childParams.horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height left after padding, used as the limit for children and as the wrap
        // width.
        int pWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int pHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int childCount = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        View childView = null;
        int childWidth = 0;

        FlowLayoutParams childParams = null;
        int childHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec;
        // Children get the remaining height as an upper bound only under AT_MOST. Under EXACTLY or
        // UNSPECIFIED they are measured with no height limit.
        if (childHeightMode == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(pHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            childParams = (FlowLayoutParams) childView.getLayoutParams();
            // Each child may be at most the inner width, so a single chip cannot claim more than
            // one full row.
            childView.measure(MeasureSpec.makeMeasureSpec(pWidth, MeasureSpec.AT_MOST), childHeightSpec);
            childWidth = childView.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, childView.getMeasuredHeight() + childParams.verticalSpacing);
            // Moves to a new row, advancing childTop by the tallest-so-far row step.
            if (childLeft + childWidth > pWidth) {
                childLeft = getPaddingLeft();
                childTop += maxHeight;
            }
            childLeft += childWidth + childParams.horizontalSpacing;
        }
        lineHeight = maxHeight;

        int measureHeight;
        // Height is the last row's top plus one row, e.g. three rows of 50 with paddingTop 0 give
        // 100 + 50 = 150. AT_MOST caps this at the space minus padding, and EXACTLY uses the
        // given size as is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measureHeight = childTop + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int baseHeight = childTop + lineHeight;
            if (baseHeight < pHeight) {
                measureHeight = baseHeight;
            } else {
                measureHeight = pHeight;
            }
        } else {
            measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Reports the inner width, with padding removed, as this view's width.
        setMeasuredDimension(pWidth, measureHeight);
    }

    /**
     * Returning false for other types makes ViewGroup convert them through generateLayoutParams
     * when a child is added.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        if (p instanceof FlowLayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Used for children added without layout params, such as DishTagBlock's chips inflated with no
     * parent. Width and height are 0 because onMeasure ignores them and uses its own specs.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(horizontalSpacing, verticalSpacing);
    }

    /**
     * Keeps the source width and height but gives the child this layout's current spacing.
     */
    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(horizontalSpacing, verticalSpacing, p);
    }

    /**
     * Per-child spacing read by onMeasure and onLayout. It is copied when the params are created,
     * so later changes to the layout's fields do not reach existing children.
     */
    public static class FlowLayoutParams extends LayoutParams {

        public int horizontalSpacing;
        public int verticalSpacing;

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing, LayoutParams source) {
            super(source);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
