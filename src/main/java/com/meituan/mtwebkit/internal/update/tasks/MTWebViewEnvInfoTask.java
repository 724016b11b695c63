/*
 * Registers a callback with the shared CallbackValueHolder and completes the task with the AppInfo
 * that callback receives. The result is set only when the holder invokes the callback.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.mtwebkit.MTValueCallback;

import unnamed.AppInfo;
import unnamed.BaseTask;
import unnamed.CallbackValueHolder;
import unnamed.ResultCallback;

public class MTWebViewEnvInfoTask extends BaseTask<AppInfo> {
    @Override
    public void executeAsync(final ResultCallback<AppInfo> callback) throws Throwable {
        CallbackValueHolder.getInstance().addCallback(new MTValueCallback<AppInfo>() {
            @Override
            public void onReceiveValue(AppInfo appInfo) {
                callback.onSuccess(appInfo);
            }
        });
    }
}
