package com.meituan.ssologin.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.singleton.ApplicationSingleton;
import com.meituan.uuid.GetUUID;

/**
 * The device id the SSO login sends with its requests: the app's device UUID (GetUUID), or "" while
 * none can be had.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String uuid = GetUUID.getInstance().getSyncUUID(context.getApplicationContext() != null ? context.getApplicationContext() : context, null);
        return TextUtils.isEmpty(uuid) ? "" : uuid;
    }

    /** The device UUID, as the SSO requests name it. */
    public static String getDeviceUuid(Context context) {
        return getDeviceId(context);
    }

    /** The device id of this app's process, read through the application. */
    public static String getDefaultDeviceId() {
        Application application = ApplicationSingleton.getInstance();
        return getDeviceId(application);
    }
}
