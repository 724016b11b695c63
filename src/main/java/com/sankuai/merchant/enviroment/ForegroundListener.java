package com.sankuai.merchant.enviroment;

import android.app.Activity;

/**
 * Receives app-wide transitions along with the activity whose start or stop triggered them.
 */
public interface ForegroundListener {
    void onForeground(Activity activity);
    void onBackground(Activity activity);
}
