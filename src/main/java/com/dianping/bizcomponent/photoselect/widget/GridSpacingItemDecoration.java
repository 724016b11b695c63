/*
 * Fills each grid item's offset Rect from its adapter position, so that a RecyclerView grid of
 * spanCount columns gets even gaps of spacing pixels. The column is position modulo spanCount.
 * Each column's left and right insets are integer slices of spacing that add up to the same width
 * in every column. With includeEdge the outer border also gets spacing; without it only the gaps
 * between items do.
 */
package com.dianping.bizcomponent.photoselect.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/***
 * 网格列表的间距装饰
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    static {
        a.c(5565987580342944681L);
    }

    /**
     * 网格间距
     *
     * @param spanCount   每行的个数
     * @param spacing     间距的大小
     * @param includeEdge 是否设置边界
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        Object[] objArr = {Integer.valueOf(spanCount), Integer.valueOf(spacing), Byte.valueOf(includeEdge ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13415812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13415812);
            return;
        }
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Object[] objArr = {rect, view, recyclerView, state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8031202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8031202);
            return;
        }
        int position = recyclerView.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30. Neighbouring insets add up to 30 between columns, and each outer edge
            // also gets 30.
            rect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            rect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top inset, while every row gets a bottom one, so rows end
            // up spacing apart.
            if (position < spanCount) { // top edge
                rect.top = spacing;
            }
            rect.bottom = spacing; // item bottom
        } else {
            // The same 3 and 30 give 0/20, 10/10 and 20/0. The outer edges get nothing, while the
            // inner gaps still add up to 30.
            rect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            rect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Every row except the first gets a top inset, so spacing sits only between rows.
            if (position >= spanCount) {
                rect.top = spacing; // item top
            }
        }
    }
}
