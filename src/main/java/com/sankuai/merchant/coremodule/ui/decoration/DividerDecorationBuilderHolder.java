package com.sankuai.merchant.coremodule.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds the core module lists' row divider: a 1px line under every row but the last, inset by
 * the padding on both sides, over the background colour (which fills the insets).
 */
public final class DividerDecorationBuilderHolder {
    private DividerDecorationBuilderHolder() {
    }

    public static class DividerBuilder {
        private static final int DEFAULT_LINE_COLOR = 0xFFEEEEEE;
        private static final float DEFAULT_PADDING_DP = 12.0F;

        private int lineColor = DEFAULT_LINE_COLOR;
        private int backgroundColor;
        private int padding;

        public DividerBuilder(Context context) {
            this.padding = Math.round(DEFAULT_PADDING_DP * context.getResources().getDisplayMetrics().density);
        }

        public DividerBuilder setColor(int color) {
            this.lineColor = color;
            return this;
        }

        public DividerBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** The line's inset on the left and right, in pixels. */
        public DividerBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public DividerBuilder setMargin(int margin) {
            return setPadding(margin);
        }

        public RecyclerView.ItemDecoration build() {
            return new Divider(lineColor, backgroundColor, padding);
        }
    }

    static class Divider extends RecyclerView.ItemDecoration {
        private final Paint linePaint = new Paint();
        private final Paint backgroundPaint = new Paint();
        private final int padding;

        Divider(int lineColor, int backgroundColor, int padding) {
            linePaint.setColor(lineColor);
            backgroundPaint.setColor(backgroundColor);
            this.padding = padding;
        }

        private boolean isLast(View view, RecyclerView parent) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            return adapter == null || parent.getChildAdapterPosition(view) >= adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, isLast(view, parent) ? 0 : 1);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    continue;
                }
                int top = child.getBottom();
                if (backgroundPaint.getColor() != 0) {
                    canvas.drawRect(left, top, right, top + 1, backgroundPaint);
                }
                canvas.drawRect(left + padding, top, right - padding, top + 1, linePaint);
            }
        }
    }
}
