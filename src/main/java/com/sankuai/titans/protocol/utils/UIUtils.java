package com.sankuai.titans.protocol.utils;

import android.view.View;

/**
 * Small view helpers of the web container.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /** Hides view: gone (it takes no room) or invisible (it keeps its room). */
    public static void hideView(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }
}
