package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view group whose delegate manages its children: it opens the child operations that ViewGroup keeps to
 * itself.
 */
public interface ChildViewGroup {
    void setChildrenDrawingOrderEnabled(boolean enabled);

    boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout);
}
