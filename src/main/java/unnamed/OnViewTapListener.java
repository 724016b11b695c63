/*
 * Callback receiving the tapped view and the tap's x and y.
 */
package unnamed;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);

}
