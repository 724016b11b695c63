/*
 * Creates a view for a type string, given any extra arguments.
 */
package unnamed;

import android.view.View;

public interface ViewFactory2 {
    View createView(String viewType, Object... args);
}
