package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Walks a view's ancestors and descendants.
 */
public class ViewTreeUtils {

    /** The nearest ancestor of view that is of type parentType, or null when there is none. */
    public static <T> T findParent(View view, Class<T> parentType) {
        if (view == null || parentType == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parentType.isInstance(parent)) {
                return parentType.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** The first view of type childType under view (view not included), depth first, or null. */
    public static <T> T findDescendant(View view, Class<T> childType) {
        if (!(view instanceof ViewGroup) || childType == null) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (childType.isInstance(child)) {
                return childType.cast(child);
            }
            T found = findDescendant(child, childType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
