/*
 * Callback for a view: onItemEvent gets a ResultData, and onViewTouched gets a string and the
 * touched view and returns a boolean.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    public void onItemEvent(ResultData resultData);

    public boolean onViewTouched(String str, View view);
}
