/*
 * Contract for creating, then binding, list item views with a CounterHolder.
 */
package unnamed;

import android.view.View;

public interface ItemViewBinder {

    View createItemView(View parent, CounterHolder counterStorage);

    void bindItemView(View itemView, CounterHolder counterStorage);
}
