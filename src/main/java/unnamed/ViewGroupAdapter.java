/*
 * Contract for filling a ViewGroup: report an item count, create and bind a view per index, and
 * bind or recycle the group.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewGroupAdapter<T extends ViewGroup> {
    View createView(T t, int i);

    int getItemCount(T t);

    void onBindGroup(T t, int i);

    void recycleGroup(T t);

    void bindView(T t, View view, int i);
}
