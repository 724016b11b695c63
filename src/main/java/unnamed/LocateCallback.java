package unnamed;

import android.graphics.RectF;

/**
 * Result of ElementFinder's search for a guide step's target: the rect found for reg, or the
 * reason the search failed.
 */
public interface LocateCallback {

    void onSuccess(String reg, RectF rect);

    void onError(String msg);
}
