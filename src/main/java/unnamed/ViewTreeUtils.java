package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Walks a view's ancestors.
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
}
