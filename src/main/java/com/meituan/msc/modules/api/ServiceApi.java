/*
 * Base for internal APIs that are not tied to an activity, with the lifecycle callbacks fixed as
 * empty.
 */
package com.meituan.msc.modules.api;

import android.content.Intent;

import com.meituan.msc.extern.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ServiceApi extends InternalApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns false, but unlike the final hooks below, subclasses may still override it.
     */
    @Override
    public boolean isActivityApi() {
        return false;
    }

    /**
     * These three hooks are final and empty, so subclasses cannot react to creation, activity
     * results or destruction.
     */
    @Override
    public final void onCreate() {
    }

    @Override
    public final void onActivityResult(int i, Intent intent, IApiCallback iApiCallback) {
    }

    @Override
    public final void onDestroy() {
    }
}
