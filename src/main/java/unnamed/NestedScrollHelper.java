/*
 * Records the axes of the nested scroll the parent view is part of. acceptNestedScroll stores the
 * given axes, and stopNestedScrollType resets them to SCROLL_AXIS_NONE, ignoring the views and
 * type. startNestedScroll and stopNestedScroll are touch-type shortcuts. getNestedScrollAxes
 * reports the last stored value, so a later start overwrites an earlier one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps track of the axes of the nested scroll that the parent view currently takes part in.
 */
public class NestedScrollHelper {
    private final ViewGroup parent;
    private int nestedScrollAxes = ViewCompat.SCROLL_AXIS_NONE;

    public NestedScrollHelper(@NonNull ViewGroup parent) {
        this.parent = parent;
    }

    public int getNestedScrollAxes() {
        return nestedScrollAxes;
    }

    public void startNestedScroll(@NonNull View view, @NonNull View target, int axes) {
        acceptNestedScroll(view, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void acceptNestedScroll(@NonNull View view, @NonNull View target, int axes, int type) {
        nestedScrollAxes = axes;
    }

    public void stopNestedScroll(@NonNull View view) {
        stopNestedScrollType(view, ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScrollType(@NonNull View view, int type) {
        nestedScrollAxes = ViewCompat.SCROLL_AXIS_NONE;
    }
}
