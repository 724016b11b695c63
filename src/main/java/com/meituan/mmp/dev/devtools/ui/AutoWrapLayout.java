/*
 * Arranges children in rows from left to right and starts a new row when the next child would pass
 * the layout's width. onMeasure and onLayout walk the visible children with the same row
 * arithmetic, so the height that onMeasure reports matches the positions that onLayout uses. The
 * gap after and below each child is margin, in pixels. The constructor derives it from
 * density-independent units through the display density, and setMargin takes a new value in those
 * same units.
 */
package com.meituan.mmp.dev.devtools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoWrapLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(7662470138648665302L);
    }

    public float density;
    public int margin;

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy.isSupport reports true, the arguments go to accessDispatch and the rest
        // of the body is skipped. In the constructor that leaves density and margin at zero.
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 741279)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 741279);
            return;
        }
        density = context.getResources().getDisplayMetrics().density;
        // The default gap is 5 units rounded to pixels: at density 2.0 this is (int)(10.0 + 0.5) =
        // 10.
        margin = (int) (5.0F * density + 0.5);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 7308360)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 7308360);
            return;
        }
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Children must be measured here, before their measured sizes are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int currentWidth = 0;
        int currentHeight = 0;
        int lineNumber = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            currentWidth += childWidth + margin;
            // The height counts every row up to this one using the current child's height plus
            // margin. The final value therefore comes from the last visible child, and every row
            // is assumed to be that tall. With no visible child it stays 0.
            currentHeight = childHeight + margin + (childHeight + margin) * lineNumber;
            // the child no longer fits on this line, wrap it to the next one
            if (currentWidth > selfWidth) {
                // Example with width 100, margin 10 and children 40 wide: the totals run 50, then
                // 100, which still fits because only a sum above the width wraps, then 150, so the
                // third child starts row 1 with a total of 50.
                lineNumber++;
                // A first child wider than the layout also takes this branch, so it is placed on
                // row 1 and row 0 stays empty.
                currentWidth = childWidth + margin;
                currentHeight = childHeight + margin + (childHeight + margin) * lineNumber;
            }
        }
        // The width is the size from the spec, whatever its mode.
        setMeasuredDimension(selfWidth, currentHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if(PatchProxy.isSupport(new Object[]{(byte) (changed ? 1 : 0), l, t, r, b}, this, changeQuickRedirect, 4233677)){
            PatchProxy.accessDispatch(new Object[]{(byte) (changed ? 1 : 0), l, t, r, b}, this, changeQuickRedirect, 4233677);
            return;
        }
        int childCount = getChildCount();
        int selfWidth = r - l;
        int currentWidth = 0;
        int currentBottom = 0;
        int lineNumber = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            currentWidth += childWidth + margin;
            currentBottom = childHeight + margin + (childHeight + margin) * lineNumber;
            if (currentWidth > selfWidth) {
                lineNumber++;
                currentBottom = childHeight + margin + (childHeight + margin) * lineNumber;
                currentWidth = childWidth + margin;
            }
            // The child's box is recovered from the running totals: the right edge is the total
            // minus the trailing margin, and the top is the row bottom minus height and margin.
            // For the third 40x30 child above, a total of 50 and a bottom of 80 give left 0, top
            // 40, right 40 and bottom 70.
            child.layout(currentWidth - childWidth - margin, currentBottom - childHeight - margin, currentWidth - margin, currentBottom - margin);
        }
    }

    public void setMargin(int margin) {
        if(PatchProxy.isSupport(new Object[]{margin}, this, changeQuickRedirect, 14347708)){
            PatchProxy.accessDispatch(new Object[]{margin}, this, changeQuickRedirect, 14347708);
            return;
        }
        // Takes units, not pixels: 5 at density 3.0 becomes (int)(15.0 + 0.5) = 15. No new layout
        // is requested here.
        this.margin = (int) (margin * density + 0.5);
    }
}
