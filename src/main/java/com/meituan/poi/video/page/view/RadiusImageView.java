/*
 * Image view that clips its drawing to a rectangle with separately sized rounded corners. The
 * corner sizes come from five XML dimension attributes read at construction, and an unset corner
 * falls back to the shared radius. onLayout records the view size, and onDraw builds the clip path
 * from these values before the image is drawn.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class RadiusImageView extends AppCompatImageView {

    //真实的宽
    public float width;
    //真实的高
    public float height;
    /**
     * Marks a corner as not set. Because it is 0, a corner explicitly set to 0 is also replaced by
     * radius.
     */
    public int defaultRadius = 0;
    public int radius;
    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;

    static {
        a.c(5157968986877150082L);
    }

    public RadiusImageView(Context context) {
        this(context,null);
        initAttrs(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        initAttrs(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{
                        R.attr.left_bottom_radius,
                        R.attr.left_top_radius,
                        R.attr.radius,
                        R.attr.right_bottom_radius,
                        R.attr.right_top_radius});

        // Indexes are positions in the attribute array above, not attribute ids: 0 is left_bottom,
        // 1 left_top, 2 radius, 3 right_bottom and 4 right_top.
        radius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(0, defaultRadius);

        //单个角的属性值等于默认值时，让其等于radius
        if (defaultRadius == leftTopRadius) {
            // Example: radius 16px with left_top 4px gives a left-top corner of 4 and the other
            // three corners 16.
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        // Recycling returns the TypedArray for reuse, so it must come after every read above.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //防止4个角的最大比例大于真实宽高
        int tempMaxHeightRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int tempMaxWidthRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        // Example: four corners of 16 give both sums 32, so a 100x50 view is clipped, while a
        // 30px-wide view is drawn unclipped.
        if (width >= tempMaxHeightRadius && height > tempMaxWidthRadius) {
            Path path = new Path();
            // Each corner is a quadratic curve whose control point is the rectangle's corner, so
            // the rounding only approximates a circular arc.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        // Clipping before super.onDraw limits the drawn image to the path.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured after every layout so that onDraw uses the current size. Before the first
        // layout both are 0, which fails the height check and skips clipping.
        width = getWidth();
        height = getHeight();
    }
}
