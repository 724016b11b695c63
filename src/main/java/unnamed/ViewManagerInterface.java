package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view manager whose views hold children: it adds a child view to a view it manages.
 */
public interface ViewManagerInterface<T extends ViewGroup> {
    void addView(T parent, View child, int index);
}
