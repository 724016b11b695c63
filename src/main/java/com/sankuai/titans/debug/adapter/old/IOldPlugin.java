package com.sankuai.titans.debug.adapter.old;

import android.app.Activity;
import android.view.View;

/**
 * A debug plug-in of the old web container: it may add a view to the debug panel.
 */
public interface IOldPlugin {

    /** Its view in the debug panel, or null. */
    View getDebugView(Activity activity);
}
