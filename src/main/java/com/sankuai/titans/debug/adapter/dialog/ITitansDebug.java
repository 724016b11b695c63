package com.sankuai.titans.debug.adapter.dialog;

import android.app.Activity;

/**
 * Opens the debug page of the web container (found through the service loader); its result
 * comes back to the activity under Constants.DEBUG_REQUEST_CODE.
 */
public interface ITitansDebug {

    void startDebugActivity(Activity activity, ITitansDebugConfig debugConfig);
}
