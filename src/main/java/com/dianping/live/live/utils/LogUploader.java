/*
 * Asks LogSettings to upload collected logs, passing an empty array and AppStateManager's client
 * id.
 */
package com.dianping.live.live.utils;

import android.content.Context;

import com.dianping.app.AppStateManager;
import com.dianping.networklog.LogSettings;

public class LogUploader extends LogHelper {

    public static void uploadLog(Context context) {
        LogSettings.uploadLogs(new String[]{}, AppStateManager.getInstance().getClientId());
    }
}
