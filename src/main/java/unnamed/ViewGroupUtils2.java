/*
 * Static wrappers that return a ViewGroup's transition-group flag and layout mode, with no added
 * logic.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public final class ViewGroupUtils2 {
    private ViewGroupUtils2() {
    }

    public static boolean isTransitionGroupOf(@NonNull ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    public static int layoutModeOf(@NonNull ViewGroup viewGroup) {
        return viewGroup.getLayoutMode();
    }
}
