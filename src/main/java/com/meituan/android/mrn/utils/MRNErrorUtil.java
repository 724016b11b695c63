package com.meituan.android.mrn.utils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

/** Shows MRN errors to developers. */
public class MRNErrorUtil {
    private static final String TAG = "MRNErrorUtil";

    /**
     * Shows the error in the red box of the instance's developer support when that is on; the
     * error is logged in every case.
     */
    public static void showErrorInRedBoxDialog(ReactInstanceManager manager, Throwable error) {
        FLog.e(TAG, "MRN error", error);
        if (manager == null || error == null) {
            return;
        }
        DevSupportManager devSupport = manager.getDevSupportManager();
        if (devSupport != null && devSupport.getDevSupportEnabled()) {
            devSupport.handleException(error instanceof Exception ? (Exception) error : new RuntimeException(error));
        }
    }
}
