/*
 * Lets a GridView grow to fit its content instead of scrolling. Two flags, set by callers, pick
 * the mode in onMeasure. measureHeight makes both children of each pair equal in height and fixes
 * the grid to the sum of the rows. expanded measures every row under a very large bound and stores
 * the result in the view's own layout params. With neither flag set, the normal GridView measure
 * runs, and measureHeight wins when both are set.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandableHeightGridView extends GridView {
    /**
     * When PatchProxy reports a patch for a constructor or method, the call is dispatched to it
     * and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean expanded;
    public boolean measureHeight;
    public AbsListView.LayoutParams mLp;

    static {
        b.a("98c26b27b351367fe43b4fcb973d936a");
    }

    public ExpandableHeightGridView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d833b3e9aacdfc091b362484161414b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d833b3e9aacdfc091b362484161414b5");
            return;
        }
        // Both flags start false, so the view measures like a plain GridView until a setter is
        // called.
        this.expanded = false;
        this.measureHeight = false;
        init();
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a9a8430bca546f9f1485b1150ed1960f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a9a8430bca546f9f1485b1150ed1960f");
            return;
        }
        this.expanded = false;
        this.measureHeight = false;
        init();
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fb623354f5b222181ac48e019c0fdaba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fb623354f5b222181ac48e019c0fdaba");
            return;
        }
        this.expanded = false;
        this.measureHeight = false;
        init();
    }

    private void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5c68203ee241c9d59fe7aac66a7466ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5c68203ee241c9d59fe7aac66a7466ad");
        } else {
            // MATCH_PARENT width. onMeasure gives each resized row its own params.
            this.mLp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isMeasureHeight() {
        return this.measureHeight;
    }

    @Override // android.widget.GridView, android.widget.AbsListView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight;
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1faada7fff89fb0d439165496383100a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1faada7fff89fb0d439165496383100a");
            return;
        }
        if (isMeasureHeight()) {
            // Children are laid out two per row; the shorter one of each row gets the taller one's height
            int totalHeight = 0;
            // The row count is ceil(childCount / 2), so 5 children give 3 rows and the last row
            // holds only child 4. Heights come from getHeight(), which reflects the previous
            // layout pass rather than this measure.
            for (int row = 0; row < Math.ceil(getChildCount() / 2.0d); row++) {
                int leftIndex = row * 2;
                int height = getChildAt(leftIndex).getHeight();
                int rightIndex = leftIndex + 1;
                // getChildAt returns null past the last child, which marks an odd final row with
                // no right partner.
                if (getChildAt(rightIndex) != null) {
                    int rightHeight = getChildAt(rightIndex).getHeight();
                    // Only the shorter child gets new params. On a tie, the else branch rewrites
                    // the left child with the same height.
                    if (height > rightHeight) {
                        this.mLp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        this.mLp.height = height;
                        getChildAt(rightIndex).setLayoutParams(this.mLp);
                        rowHeight = height;
                    } else {
                        this.mLp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        this.mLp.height = rightHeight;
                        getChildAt(leftIndex).setLayoutParams(this.mLp);
                        rowHeight = rightHeight;
                    }
                } else {
                    rowHeight = height;
                }
                totalHeight += rowHeight;
            }
            // Example: heights 100 and 80 in row 0 and 60 alone in row 1 give rows of 100 and 60,
            // which total 160, plus 15 for 175.
            int measuredHeight = totalHeight + 15;
            // The grid takes exactly this height whatever
            // the parent allows.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
        } else if (isExpanded()) {
            // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST. With this large bound,
            // GridView measures every row rather than stopping at the parent's height.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
            // Storing the measured height in the layout params keeps it for later passes.
            // getLayoutParams() must be non-null, so the view must already sit in a parent.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does not request a layout, so the new mode applies only when the view is next measured.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setMeasureHeight(boolean measureHeight) {
        this.measureHeight = measureHeight;
    }
}
