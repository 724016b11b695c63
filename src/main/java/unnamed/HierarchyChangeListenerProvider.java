package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The one hierarchy listener set on every walked ViewGroup: a child added later is walked too, so
 * that it gets the same hooks as the views that were there at first.
 */
public final class HierarchyChangeListenerProvider implements ViewGroup.OnHierarchyChangeListener {
    private static volatile HierarchyChangeListenerProvider instance;

    public static HierarchyChangeListenerProvider getInstance() {
        if (instance == null) {
            synchronized (HierarchyChangeListenerProvider.class) {
                if (instance == null) {
                    instance = new HierarchyChangeListenerProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        ViewTraverser.getInstance().traverse(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
