/*
 * Holds an expanded flag and a component id for a view and round-trips both through a Bundle so
 * they survive state saving. On restore, an expanded view tells its CoordinatorLayout parent so
 * that dependent views can react.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps the expanded state of a view and the id of its expanded component.
 */
public final class ExpandableViewHelper {
    private final View view;
    private boolean expanded = false;
    @IdRes
    private int expandedComponentId = 0;

    public ExpandableViewHelper(Availability expandableView) {
        // Throws ClassCastException if the Availability passed in is not also a View.
        this.view = (View) expandableView;
    }

    public void setExpandedComponentId(@IdRes int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }

    @IdRes
    public int getExpandedComponentId() {
        return expandedComponentId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void notifyCoordinator() {
        ViewParent coordinator = view.getParent();
        // Only a direct CoordinatorLayout parent is notified; any other parent, or a null parent
        // on a detached view, is skipped.
        if (coordinator instanceof CoordinatorLayout) {
            ((CoordinatorLayout) coordinator).dispatchDependentViewsChanged(view);
        }
    }

    /**
     * Restores the state of the view.
     */
    public void restoreState(Bundle state) {
        expanded = state.getBoolean("expanded", false);
        expandedComponentId = state.getInt("expandedComponentIdHint", 0);
        // The keys must match the ones saveState writes; missing keys fall back to collapsed and
        // id 0, and a collapsed restore notifies nobody.
        if(expanded)
            notifyCoordinator();
    }

    /**
     * Save the state of the view.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentId);
        return bundle;
    }
}
