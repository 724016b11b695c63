package unnamed;

import android.view.View;

/**
 * Told of a tap on a data row of a {@link BaseListAdapter}: the row's view and its item.
 */
public interface ListAdapterListener<T> {
    void onItemClick(View view, T data);
}
