/*
 * Exposes a long-click listener whose handler receives the view and two ints and returns a
 * boolean.
 */
package unnamed;

import android.view.View;

public interface OnItemLongClickProvider {
    OnItemLongClickListener getOnItemLongClickListener();

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int i, int i2);
    }
}
