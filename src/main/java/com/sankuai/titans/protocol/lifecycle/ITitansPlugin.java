package com.sankuai.titans.protocol.lifecycle;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;

/**
 * A plug-in of the web container: it follows the containers' and the pages' life cycles and may
 * add an item to the debug panel.
 */
public interface ITitansPlugin {

    /** Called once the container framework is ready. */
    void onTitansReady(ITitansContext titansContext);

    /** Its container callbacks, or null. */
    IContainerLifeCycle getContainerLifeCycle();

    /** Its page callbacks, or null. */
    IWebPageLifeCycle getWebPageLifeCycle();

    /** Its row in the debug panel, or null. */
    View getDebugItem(Activity activity);
}
