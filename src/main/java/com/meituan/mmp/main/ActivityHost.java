/*
 * Contract for a host that exposes its Activity, app runtime and app config, and starts activities
 * whose results go to a callback.
 */
package com.meituan.mmp.main;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.AppRuntime;
import com.meituan.mmp.lib.config.AppConfig;

public interface ActivityHost {

    void startActivityForResult(Intent intent, int requestCode, @Nullable IApiCallback callback);

    Activity getActivity();

    AppRuntime getRuntime();

    AppConfig getAppConfig();
}
