/*
 * Hosts a single list item view and always takes that item's current measured height. Each visible
 * child is laid out at its own measured size from the top-left corner.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;

/**
 * MRN列表列表项占位View
 */
public class MRNListItemPlaceholderView extends ViewGroup {
    static {
        b.a("23b59f7c453262373bca49d1415694c0");
    }

    private MRNListItemView itemView;

    public MRNListItemPlaceholderView(Context context) {
        super(context);
    }

    /**
     * Null adds nothing. A non-null view is added as a full-width, wrap-height child.
     */
    public void setItemView(MRNListItemView view) {
        itemView = view;
        if (itemView != null)
            addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemView != null) {
            // Reads the height from the item's most recent measure pass. This class does not
            // measure its children itself, so an item measured at 120px forces exactly 120px
            // whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child offsets are ignored, so every child is placed at the origin.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    public MRNListItemView getItemView() {
        return itemView;
    }
}
