/*
 * Walks a view hierarchy depth first to count its views and find the deepest nesting level.
 * measure starts the recursion at depth 0 from the given root. countViews adds one per view,
 * raises maxDepth when needed and descends into each ViewGroup child at depth plus one. Totals
 * accumulate across calls, so an independent count needs a fresh instance.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewDepthCounter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3737969723631159774L);
    }

    public int maxDepth;
    public int viewCount;

    public ViewDepthCounter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14415352)) {
            PatchProxy.accessDispatch(args, this, redirect, 14415352);
            return;
        }
        this.viewCount = 0;
        this.maxDepth = 0;
    }

    // Recursively counts the view and its descendants, tracking the deepest level reached.
    private void countViews(View view, int depth) {
        Object[] args = {view, new Integer(depth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1612576)) {
            PatchProxy.accessDispatch(args, this, redirect, 1612576);
            return;
        }
        // Example: a root ViewGroup with two plain child views gives viewCount 3 and maxDepth 1.
        this.viewCount++;
        this.maxDepth = Math.max(this.maxDepth, depth);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                // Each nesting level adds one stack frame, so very deep trees deepen the recursion
                // accordingly.
                countViews(viewGroup.getChildAt(childIndex), depth + 1);
            }
        }
    }

    public void measure(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16756945)) {
            PatchProxy.accessDispatch(args, this, redirect, 16756945);
            return;
        }
        // A null root leaves both totals unchanged.
        if (view != null) {
            countViews(view, 0);
        }
    }

    public int getMaxDepth() {
        return this.maxDepth;
    }

    public int getViewCount() {
        return this.viewCount;
    }
}
