package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers of one colour between the cells of a grid of spanCount columns: a line of
 * dividerSize pixels below every row but the last, and to the right of every column but the last.
 * With one column it is a plain list divider.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int dividerSize;
    private final Paint paint;

    public GridSpacingDecoration(int spanCount, int dividerSize, int color) {
        this.spanCount = Math.max(1, spanCount);
        this.dividerSize = dividerSize;
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private boolean isLastColumn(int position) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        int right = isLastColumn(position) ? 0 : dividerSize;
        int bottom = isLastRow(position, itemCount) ? 0 : dividerSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastRow(position, itemCount)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (isLastColumn(position) ? 0 : dividerSize),
                        child.getBottom() + dividerSize, paint);
            }
            if (!isLastColumn(position)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom(), paint);
            }
        }
    }
}
