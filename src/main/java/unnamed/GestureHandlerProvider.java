/*
 * Declares a single lookup that returns a list of handlers for one view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public interface GestureHandlerProvider {
    ArrayList<com.swmansion.gesturehandler.a> findGestureHandlers(View viewToExamine);
}
