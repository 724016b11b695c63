/*
 * RecyclerView decoration that reserves a gap to the right of and below each item in
 * getItemOffsets, then paints those gaps in onDraw. Under a GridLayoutManager it spreads the
 * column gutters over the cells so that every cell keeps the same content width. The last
 * trailingCount items get no bottom gap. Spacing, colors and trailing count are plain fields, read
 * again on every layout and draw pass, so the setters take effect on the next pass; the two
 * spacing and color setters return this for chaining.
 */
package com.sankuai.merchant.home.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bottom gap in pixels; also the height of the painted strip under each item.
     */
    private int bottomSpace;
    /**
     * Column gutter in pixels for getItemOffsets, and the width of the painted strip right of each
     * item.
     */
    private int rightSpace;

    @ColorInt
    private int rightColor;
    @ColorInt
    private int bottomColor;

    /**
     * When non-null, each drawable is stretched over its strip in place of a painted rectangle.
     */
    private Drawable rightDrawable;
    private Drawable bottomDrawable;

    private Paint paint;
    /**
     * Count of items at the end of the adapter that get no bottom gap; 0 gives every item one.
     */
    private int trailingCount;

    static {
        com.meituan.android.paladin.b.a("7bcf6429385017590b701a0cab22beaf");
    }

    public SpaceItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a375adaeb40e00ac6add5c729802a5cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a375adaeb40e00ac6add5c729802a5cf");
            return;
        }
        // Defaults are 20 px gaps in white.
        bottomSpace = 20;
        rightSpace = 20;
        trailingCount = 0;
        rightColor = Color.WHITE;
        bottomColor = Color.WHITE;
        // One paint serves both passes; each pass sets its own color first.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public SpaceItemDecoration setSpacing(int rightSpace, int bottomSpace) {
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
        return this;
    }

    public SpaceItemDecoration setColors(@ColorInt int rightColor, @ColorInt int bottomColor) {
        this.rightColor = rightColor;
        this.bottomColor = bottomColor;
        return this;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "a3b9e13b9d28854df2d11137e78ce6fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "a3b9e13b9d28854df2d11137e78ce6fa");
            return;
        }
        // The two strips never overlap, so the order has no visible effect, and the square to the
        // right of and below each item stays unpainted.
        drawRightSpaces(c, parent);
        drawBottomSpaces(c, parent);
    }

    /**
     * 不需要设置间距的条目个数
     */
    public void setTrailingCount(int trailingCount) {
        this.trailingCount = trailingCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "649d0b459885caf9d6881b91d6a06e42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "649d0b459885caf9d6881b91d6a06e42");
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Non-grid layouts count as one column: width equals sWidth, step equals rightSpace, and
        // left and right both come out 0, so only the bottom gap applies.
        int spanCount = 1;

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Integer division, so this is the floored slot width per column.
        long width = Math.round(parent.getMeasuredWidth() / spanCount);
        // Content width each cell keeps once spanCount - 1 gutters are taken out.
        long sWidth = (parent.getMeasuredWidth() - (spanCount - 1) * rightSpace) / spanCount;

        // Each column's left offset grows by step so that one cell's right offset plus the next
        // cell's left offset add up to one gutter; e.g. width 1080, 3 spans, gutter 20: slot 360,
        // cell 346, step 6, giving left/right 0/14, 6/8 and 12/2.
        int step = (int) (sWidth + rightSpace - width);
        outRect.left = (pos % spanCount) * step;
        outRect.right = (int) (width - sWidth) - outRect.left;
        outRect.bottom = bottomSpace;
        // E.g. 10 items with trailingCount 3: positions 7, 8 and 9 get no bottom gap.
        if (pos >= parent.getAdapter().getItemCount() - trailingCount) {
            outRect.bottom = 0;
        }
    }


    private void drawBottomSpaces(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, "32179934cd871c4ce4bc310a298c3d0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, parent}, this, changeQuickRedirect, false, "32179934cd871c4ce4bc310a298c3d0c");
            return;
        }
        paint.setColor(bottomColor);
        final int childCount = parent.getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip spans the item plus its horizontal margins and starts below its bottom
            // margin.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            // Adding translationY keeps the strip under an item while the item is being moved by
            // an animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + bottomSpace;

            if (bottomDrawable != null) {
                bottomDrawable.setBounds(left, top, right, bottom);
                bottomDrawable.draw(c);
            } else {
                if (paint == null) {
                    throw new IllegalArgumentException("you must call setSpaceColor(int,int) or setSpaceDrawable(Drawable) before");
                }
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }

    private void drawRightSpaces(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, "6f9c2518fb168c50ee612ef67aa26f29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, parent}, this, changeQuickRedirect, false, "6f9c2518fb168c50ee612ef67aa26f29");
            return;
        }
        paint.setColor(rightColor);
        final int childCount = parent.getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the right margin and runs the full height of the item
            // including its vertical margins.
            int left = child.getRight() + params.rightMargin;
            int right = left + rightSpace;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;

            if (rightDrawable != null) {
                rightDrawable.setBounds(left, top, right, bottom);
                rightDrawable.draw(c);
            } else {
                if (paint == null) {
                    throw new IllegalArgumentException("you must call setSpaceColor(int,int) or setSpaceDrawable(Drawable) before");
                }
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }


}
