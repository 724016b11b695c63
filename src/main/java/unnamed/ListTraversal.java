package unnamed;

import android.graphics.Rect;

import com.facebook.react.uimanager.Spacing;

import java.util.List;

/**
 * Walks a list of sticky items in either direction, and folds the paddings of sticky sections
 * into the insets of their children.
 */
public final class ListTraversal {

    private ListTraversal() {
    }

    public interface StickyVisitor<T> {
        /** Returns true to stop the walk. */
        boolean visit(T item, int index);
    }

    public interface Filter<T> {
        boolean test(T item, int index);
    }

    public static <T> boolean traverse(List<T> items, boolean forward, StickyVisitor<? super T> visitor) {
        return traverseFiltered(items, forward, visitor, null);
    }

    /**
     * Visits, front to back or back to front, the items the filter accepts (all items without a
     * filter), until the visitor asks to stop. Returns whether it stopped.
     */
    public static <T> boolean traverseFiltered(List<T> items, boolean forward, StickyVisitor<? super T> visitor, Filter<? super T> filter) {
        if (items == null || visitor == null) {
            return false;
        }
        int size = items.size();
        for (int k = 0; k < size; k++) {
            int i = forward ? k : size - 1 - k;
            T item = items.get(i);
            if (filter != null && !filter.test(item, i)) {
                continue;
            }
            if (visitor.visit(item, i)) {
                return true;
            }
        }
        return false;
    }

    public static Rect toRect(Spacing spacing) {
        return new Rect((int) spacing.get(Spacing.LEFT), (int) spacing.get(Spacing.TOP),
                (int) spacing.get(Spacing.RIGHT), (int) spacing.get(Spacing.BOTTOM));
    }

    /** A null spacing gives an empty rect. */
    public static Rect copyRect(Spacing spacing) {
        return spacing == null ? new Rect() : toRect(spacing);
    }

    /**
     * Adds the enclosing section's rect to a child's rect: left and right for every child, the top
     * only for the first child and the bottom only for the last one.
     */
    public static Rect combineRect(Rect rect, Rect parentRect, int childCount, int index) {
        Rect result = new Rect(rect);
        if (parentRect == null) {
            return result;
        }
        result.left += parentRect.left;
        result.right += parentRect.right;
        if (index == 0) {
            result.top += parentRect.top;
        }
        if (index == childCount - 1) {
            result.bottom += parentRect.bottom;
        }
        return result;
    }

    public static Rect applyParentPadding(Rect rect, Rect parentRect, int childCount, int index) {
        return combineRect(rect, parentRect, childCount, index);
    }

    /** The whole padding applies to the item. */
    public static Rect rowInsets(Rect out, Rect padding) {
        if (padding != null) {
            out.set(padding);
        }
        return out;
    }

    /**
     * The padding of a section whose children stack: left and right for every child, the top only
     * for the first child and the bottom only for the last one.
     */
    public static Rect gridInsets(Rect out, Rect padding, int childCount, int index) {
        if (padding == null) {
            return out;
        }
        out.set(padding.left, index == 0 ? padding.top : 0, padding.right, index == childCount - 1 ? padding.bottom : 0);
        return out;
    }
}
