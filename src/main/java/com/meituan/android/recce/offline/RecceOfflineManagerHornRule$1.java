/*
 * Load callback that decides what happens to the caller's Runnable once a DDResource request
 * finishes. A non-null resource is passed with the stored context and callback to
 * RecceOfflineManagerHornRule.processResource. A null resource and a failure are handled the same
 * way: the callback is posted to RecceOfflineManagerHornRule's handler, so the caller is still
 * notified.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.met.mercury.load.core.DDResource;

public final class RecceOfflineManagerHornRule$1 implements com.meituan.met.mercury.load.core.h {
    public final Runnable callback;
    public final Context context;

    public RecceOfflineManagerHornRule$1(Runnable runnable, Context context) {
        this.callback = runnable;
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable @org.jetbrains.annotations.Nullable DDResource dDResource) {
        // A success with no resource is treated like a failure rather than passed on, so
        // processResource never receives null.
        if (dDResource == null) {
            RecceOfflineManagerHornRule.getHandler().post(() -> {
                if (this.callback != null) {
                    this.callback.run();
                }
            });
        } else {
            RecceOfflineManagerHornRule.processResource(this.context, dDResource, this.callback);
        }
    }

    @Override
    public void onFail(Exception exception) {
        // The error is logged twice, once to standard error and once through Log.e under the
        // RecceOfflineManagerTag tag, before the callback is posted.
        exception.printStackTrace();
        Log.e("RecceOfflineManagerTag", exception.getMessage(), exception);
        RecceOfflineManagerHornRule.getHandler().post(() -> {
            if (this.callback != null) {
                this.callback.run();
            }
        });
    }
}
