package com.meituan.msi.api.authorize;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks of the app's platform permissions that MSI APIs report.
 */
public final class AuthorizeApi {

    private AuthorizeApi() {
    }

    /** Whether the app may draw over other apps (always so before Android 6). */
    public static boolean isAlertWindowAuthorized(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
