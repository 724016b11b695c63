/*
 * Stateless view helpers for layouts backed by Yoga nodes: converting dp to pixels, sizing a
 * ViewGroup to its node plus margins, reporting how much of a view is on screen, measuring a
 * ViewGroup from its children unless the spec is EXACTLY, and wrapping a view in a MachViewGroup
 * whose size includes the view's margins. fitWithMargins is resizeWithMargins with both sizes left
 * to the node, and isVisible is built on getVisibilityState.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.widget.MachViewGroup;

public class LayoutUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7322378432876991160L);
    }

    public static int dpToPx(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Rounds half up by adding 0.5 before the truncating cast; for example 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10582802) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10582802)).intValue() : (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Acts only when both arguments are non-null and the node has at least one non-zero margin; a
     * positive width or height is used as given, and the layout params change only when both final
     * sizes are positive.
     */
    public static void resizeWithMargins(ViewGroup viewGroup, YogaNode yogaNode, int width, int height) {
        int width2;
        int height2;
        Object[] objArr = {viewGroup, yogaNode, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5775705)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5775705);
            return;
        }
        if (viewGroup != null && yogaNode != null) {
            // Each margin is truncated to int on its own before the sums, so fractional Yoga
            // values are dropped per edge.
            int layoutMargin = (int) yogaNode.getLayoutMargin(YogaEdge.LEFT);
            int layoutMargin2 = (int) yogaNode.getLayoutMargin(YogaEdge.RIGHT);
            int layoutMargin3 = (int) yogaNode.getLayoutMargin(YogaEdge.TOP);
            int layoutMargin4 = (int) yogaNode.getLayoutMargin(YogaEdge.BOTTOM);
            if (layoutMargin != 0 || layoutMargin2 != 0 || layoutMargin3 != 0 || layoutMargin4 != 0) {
                int layoutWidth = (int) yogaNode.getLayoutWidth();
                int layoutHeight = (int) yogaNode.getLayoutHeight();
                int measuredWidth = viewGroup.getMeasuredWidth();
                int measuredHeight = viewGroup.getMeasuredHeight();
                int fullWidth = layoutWidth + layoutMargin + layoutMargin2;
                int fullHeight = layoutHeight + layoutMargin3 + layoutMargin4;
                // A non-positive size falls back to the node size plus margins, unless the view already has it
                if (width <= 0) {
                    // Example: a node 100 wide with left and right margins 8 and 12 gives
                    // fullWidth 120; a view already measured at 120 gets 0 here, which blocks the
                    // update below, while one measured at 100 gets 120.
                    width2 = measuredWidth == fullWidth ? 0 : fullWidth;
                } else {
                    width2 = width;
                }
                if (height <= 0) {
                    height2 = measuredHeight == fullHeight ? 0 : fullHeight;
                } else {
                    height2 = height;
                }
                // A zero on either axis, including the case where the view already matches, leaves
                // the layout params untouched even when the other axis differs.
                if (width2 > 0 && height2 > 0) {
                    // The existing params object is mutated and passed back so that
                    // setLayoutParams requests a new layout; the view must already have layout
                    // params here.
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    layoutParams.width = width2;
                    layoutParams.height = height2;
                    viewGroup.setLayoutParams(layoutParams);
                }
            }
        }
    }

    // 0: not visible, 1: fully visible, 2: partly visible
    public static int getVisibilityState(View view) {
        // getLocalVisibleRect returns false when no part of the view is visible; a visible rect
        // equal to the measured size counts as fully visible, any smaller rect as partly visible.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11212847)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11212847)).intValue();
        }
        Rect rect = new Rect();
        if (view.getLocalVisibleRect(rect)) {
            if (rect.width() == view.getMeasuredWidth() && rect.height() == view.getMeasuredHeight()) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public static boolean isVisible(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // True for both the fully and the partly visible state.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4456639) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4456639)).booleanValue() : getVisibilityState(view) != 0;
    }

    public static int measureHeight(ViewGroup viewGroup, int measureSpec) {
        Object[] objArr = {viewGroup, new Integer(measureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4609282)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4609282)).intValue();
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        // AT_MOST (Integer.MIN_VALUE) and UNSPECIFIED (0) take the height from the children
        if (mode != Integer.MIN_VALUE && mode != 0) {
            // Only EXACTLY reaches this return; under AT_MOST the children's extent computed below
            // is not clamped to the spec size.
            return View.MeasureSpec.getSize(measureSpec);
        }
        int size = 0;
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View childAt = viewGroup.getChildAt(index);
            // Takes the lowest child bottom: top offset plus measured height, plus the child's own
            // top and bottom padding. A child at top 10, height 40 with paddings 4 and 6 gives 60;
            // with no children the result is 0.
            size = Math.max(size, childAt.getTop() + childAt.getMeasuredHeight() + childAt.getPaddingTop() + childAt.getPaddingBottom());
        }
        return size;
    }

    public static int measureWidth(ViewGroup viewGroup, int measureSpec) {
        Object[] objArr = {viewGroup, new Integer(measureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10623552)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10623552)).intValue();
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        // AT_MOST (Integer.MIN_VALUE) and UNSPECIFIED (0) take the width from the children
        if (mode != Integer.MIN_VALUE && mode != 0) {
            return View.MeasureSpec.getSize(measureSpec);
        }
        int size = 0;
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View childAt = viewGroup.getChildAt(index);
            // Same rule on the horizontal axis: a child at left 5, width 50 with paddings 2 and 3
            // gives 60.
            size = Math.max(size, childAt.getLeft() + childAt.getMeasuredWidth() + childAt.getPaddingLeft() + childAt.getPaddingRight());
        }
        return size;
    }

    public static void fitWithMargins(ViewGroup viewGroup, YogaNode yogaNode) {
        Object[] objArr = {viewGroup, yogaNode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9249497)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9249497);
            return;
        }
        // Passing 0 for both sizes makes each axis fall back to the node size plus margins.
        resizeWithMargins(viewGroup, yogaNode, 0, 0);
    }

    public static ViewGroup wrapInMachViewGroup(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12839345)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12839345);
        }
        // The wrapper size is the view's width and height plus its margins; a width of 100 with
        // left and right margins of 10 gives a wrapper 120 wide.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i = layoutParams.width;
        int i2 = layoutParams.height;
        // Plain LayoutParams carry no margins, so their width and height pass through unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            i = i + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            i2 = i2 + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        MachViewGroup machViewGroup = new MachViewGroup(view.getContext());
        // The wrapper gets new plain LayoutParams with the margin-inclusive size before the view
        // is added as its child.
        machViewGroup.setLayoutParams(new ViewGroup.LayoutParams(i, i2));
        machViewGroup.addView(view);
        return machViewGroup;
    }
}
