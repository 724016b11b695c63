/*
 * Sets each RecyclerView cell's offsets so that spanCount columns share spacing pixels evenly
 * between them, with the outer edges included or left at zero. The column is the adapter position
 * modulo spanCount, so cells are taken to fill rows in order with one span each.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    static {
        com.meituan.android.paladin.a.c(61662300874208416L);
    }

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        Object[] args = new Object[]{Integer.valueOf(spanCount), Integer.valueOf(spacing), Byte.valueOf(includeEdge ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 2526908)) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, 2526908);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] args = new Object[]{outRect, view, parent, state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8267974)) {
            PatchProxy.accessDispatch(args, this, redirect, 8267974);
        } else {
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // Multiplication happens before integer division. With spanCount 3 and spacing 30,
                // column 0 gets left 30 and right 10, column 1 gets 20 and 20, and column 2 gets
                // 10 and 30. Every inner gap and both outer edges therefore come to 30.
                outRect.left = this.spacing - column * this.spacing / this.spanCount;
                outRect.right = (column + 1) * this.spacing / this.spanCount;
                // Items in the first row also get spacing above them.
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }

                outRect.bottom = this.spacing;
            } else {
                // With the same numbers and no edges, column 0 gets left 0 and right 20, column 1
                // gets 10 and 10, and column 2 gets 20 and 0. Inner gaps still add up to 30.
                outRect.left = column * this.spacing / this.spanCount;
                outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
                // No bottom offset is set in this branch, so each row below the first is separated
                // from the row above by its own top offset.
                if (position >= this.spanCount) {
                    outRect.top = this.spacing;
                }
            }

        }
    }
}
