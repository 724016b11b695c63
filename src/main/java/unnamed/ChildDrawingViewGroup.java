/*
 * Interface for two ViewGroup operations: adding a child during layout and turning on a custom
 * child drawing order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ChildDrawingViewGroup {
    public abstract boolean addViewInLayout(View view, int index, ViewGroup.LayoutParams layoutParams, boolean preventRequestLayout);

    public abstract void setChildrenDrawingOrderEnabled(boolean enabled);
}
