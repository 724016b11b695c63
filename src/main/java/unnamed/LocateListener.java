package unnamed;

import android.graphics.RectF;

/**
 * Result of locating a page element (by its selector reg) for a guide step: its rect on screen,
 * or why it was not found.
 */
public interface LocateListener {

    void onSuccess(String reg, RectF rect);

    void onError(String reg, String errMsg);
}
