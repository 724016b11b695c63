package com.sankuai.titans.debug.adapter.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Environment settings of the web container (found through the service loader): whether the test
 * environment and the new container are on, and the view that switches them.
 */
public interface ITitansEnvConfig {

    View getEnvDebugView(Activity activity);

    boolean isEnvTest(Context context);

    boolean isNewTitans(boolean newTitansEnable);
}
