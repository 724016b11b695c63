/*
 * Item decoration that draws a Drawable between the items of a RecyclerView laid out by a
 * LinearLayoutManager, in either orientation. getItemOffsets reserves the drawable's intrinsic
 * height (vertical) or width (horizontal) before every item except adapter position 0. onDraw
 * paints the drawable into that gap, just outside each attached child's margin. drawFirst adds a
 * strip before position 0 and drawLast one after the last attached child; both default to false. A
 * null drawable turns off both offsets and drawing.
 */
package com.sankuai.merchant.platform.base.component.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView的Divider
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private boolean drawFirst = false;

    private boolean drawLast = false;

    /**
     * Reads the theme's android:listDivider; if the theme has none, the drawable is null and the
     * decoration does nothing.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Drawable divider, boolean drawFirst, boolean drawLast) {
        this(divider);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The check uses the adapter position, so a child whose position is NO_POSITION (-1), such
        // as one being removed, gets no offset.
        if (divider != null && parent.getChildAdapterPosition(view) >= 1) {
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                outRect.top = divider.getIntrinsicHeight();
            } else {
                outRect.left = divider.getIntrinsicWidth();
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);

        int childCount = parent.getChildCount();

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        int margin = 0;

        // Only the bounds across the list are fixed up front: the padded width for vertical lists,
        // the padded height for horizontal ones; the other two are set per child below.
        if (orientation == LinearLayoutManager.VERTICAL) {
            margin = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            margin = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Walks only attached children; the item at adapter position 0 gets a divider before it
        // only when drawFirst is set.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!drawFirst && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider sits just outside the child's margin. For example, top 100,
                // topMargin 8 and intrinsic height 2 give a strip from 90 to 92.
                bottom = child.getTop() - params.topMargin;
                top = bottom - margin;
            } else {
                // Horizontal mirror of the vertical case: left 100, leftMargin 8 and intrinsic
                // width 2 give a strip from 90 to 92.
                right = child.getLeft() - params.leftMargin;
                left = right - margin;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The trailing strip follows the last attached child, whatever its adapter position; with
        // no children nothing is drawn.
        if (drawLast) {
            if (childCount > 0) {
                View child = parent.getChildAt(childCount - 1);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + margin;
                } else {
                    left = child.getRight() + params.rightMargin;
                    right = left + margin;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }


    }

    /**
     * getItemOffsets and onDraw both call this, so with a non-null drawable any other layout
     * manager throws on the first layout or draw.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        }

        throw new IllegalStateException(
                "DividerItemDecoration can only be used with a LinearLayoutManager.");
    }


}
