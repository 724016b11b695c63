/*
 * Draws a Drawable divider between the items of a RecyclerView laid out by a LinearLayoutManager,
 * in either orientation. The drawable is read once from the theme's listDivider attribute in the
 * constructor. getItemOffsets reserves the drawable's intrinsic height (vertical) or width
 * (horizontal) before every item from adapter position 1 on, and onDrawOver paints the drawable
 * into that gap after the children are drawn. Both methods go through getOrientation, which throws
 * for any other layout manager, and both add nothing when the theme supplies no drawable. The two
 * public flags affect only drawing.
 */
package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read at the start of each method: when PatchProxy.isSupport accepts it for that method's id,
     * the call goes to PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3900626012242269475L);
    }

    /**
     * Null when the theme has no listDivider; getItemOffsets and onDrawOver then add nothing.
     */
    public Drawable divider;

    /**
     * Only onDrawOver reads this; getItemOffsets never reserves space before adapter position 0.
     */
    public boolean showFirstDivider = false;

    /**
     * When set, onDrawOver draws one more divider past the last attached child (view index
     * childCount - 1), which need not be the adapter's last item.
     */
    public boolean showLastDivider = false;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DividerItemDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9725167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9725167);
            return;
        }
        // Resolves listDivider from attrs and the context's theme; index 0 matches the single
        // requested attribute, and recycle releases the TypedArray once the drawable has been
        // read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    private int getOrientation(RecyclerView parent) {
        Object[] objArr = {parent};
        ChangeQuickRedirect changeQuickRedirect = DividerItemDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2817989)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2817989)).intValue();
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        // GridLayoutManager extends LinearLayoutManager, so grid lists pass this check as well.
        throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = {outRect, view, parent, state};
        ChangeQuickRedirect changeQuickRedirect = DividerItemDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12187132)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12187132);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        int childPosition = parent.getChildPosition(view);
        // Position 0, and any negative position, get no offset, so space is reserved only between
        // items.
        if (childPosition < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Only top (or left) is set because the gap lies before each item, where onDrawOver
            // draws into it.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = {c, parent, state};
        ChangeQuickRedirect changeQuickRedirect = DividerItemDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9460894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9460894);
            return;
        }
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);

        int dividerSize;
        // Only the pair across the list's axis is fixed here: the padded width for vertical lists,
        // the padded height for horizontal ones; the loop sets the other pair for each child.
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            dividerSize = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            dividerSize = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }
        int childSize = parent.getChildCount();
        // The item at adapter position 0 gets a divider before it only when showFirstDivider is set.
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            if (!showFirstDivider && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For example, child top 200, topMargin 8 and divider height 2 give bounds 190 to
                // 192.
                bottom = child.getTop() - params.topMargin;
                top = bottom - dividerSize;
            } else {
                // For example, child left 100, leftMargin 0 and divider width 4 give left 96 and
                // right 100.
                right = child.getLeft() - params.leftMargin;
                left = right - dividerSize;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // show last divider
        if (showLastDivider && childSize > 0) {
            View child = parent.getChildAt(childSize - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Mirrors the loop on the far side: bottom 500, bottomMargin 8 and height 2 give
                // 508 to 510, while left and right keep the values set before the loop.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
