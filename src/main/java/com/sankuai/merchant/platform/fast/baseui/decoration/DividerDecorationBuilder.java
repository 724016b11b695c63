package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds the divider of a vertical list: a line of one pixel (or the set thickness) under each
 * row but the last (unless drawLast), inset from the left and right edges by the given sizes.
 */
public class DividerDecorationBuilder {
    private final Context context;
    @ColorInt
    private int color = 0xFFE5E5E5;
    private int thickness = 1;
    private int insetLeft;
    private int insetRight;
    private boolean drawLast;

    public DividerDecorationBuilder(Context context) {
        this.context = context;
    }

    public DividerDecorationBuilder setColor(@ColorInt int color) {
        this.color = color;
        return this;
    }

    public DividerDecorationBuilder color(@ColorInt int color) {
        return setColor(color);
    }

    /** Insets of the line, in pixels, from the list's left and right edges. */
    public DividerDecorationBuilder size(int left, int right) {
        this.insetLeft = left;
        this.insetRight = right;
        return this;
    }

    /** Thickness of the line in pixels; 0 draws nothing and leaves no gap. */
    public DividerDecorationBuilder setSize(int thickness) {
        this.thickness = Math.max(0, thickness);
        return this;
    }

    public DividerDecorationBuilder drawLast() {
        this.drawLast = true;
        return this;
    }

    /** The name some lists use for {@link #size(int, int)}. */
    public DividerDecorationBuilder setPadding(int left, int right) {
        return size(left, right);
    }

    /** The default divider: a one-pixel line, no insets, none under the last row. */
    public DividerDecorationBuilder defaultStyle() {
        return this;
    }

    /** The name some lists use for {@link #drawLast()}. */
    public DividerDecorationBuilder setLastVisible() {
        return drawLast();
    }

    public RecyclerView.ItemDecoration build() {
        return new Divider(color, thickness, insetLeft, insetRight, drawLast);
    }

    public RecyclerView.ItemDecoration create() {
        return build();
    }

    private static final class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int thickness;
        private final int insetLeft;
        private final int insetRight;
        private final boolean drawLast;

        Divider(int color, int thickness, int insetLeft, int insetRight, boolean drawLast) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            this.thickness = thickness;
            this.insetLeft = insetLeft;
            this.insetRight = insetRight;
            this.drawLast = drawLast;
        }

        private boolean hasDivider(View view, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, hasDivider(view, parent) ? thickness : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (thickness <= 0) {
                return;
            }
            int left = parent.getPaddingLeft() + insetLeft;
            int right = parent.getWidth() - parent.getPaddingRight() - insetRight;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) {
                    continue;
                }
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + thickness, paint);
            }
        }
    }
}
