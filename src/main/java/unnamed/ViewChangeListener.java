/*
 * Single-method callback interface that hands the implementer a View through onViewChanged.
 */
package unnamed;

import android.view.View;

public interface ViewChangeListener {
    void onViewChanged(View view);
}
