/*
 * Single-method callback that reports an action on a View with two integers.
 */
package unnamed;

import android.view.View;

public interface ViewListener {

    void onViewEvent(String action, View view, int offset, int exposedPercent);

}
