package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the view holder of an item's view type and binds an item's data into it.
 */
public interface ViewHolderBinder3<T> {
    T createViewHolder(Context context, ViewGroup parent, String viewType);

    void bindViewHolder(T holder, Object data, ClickTarget clickTarget);
}
