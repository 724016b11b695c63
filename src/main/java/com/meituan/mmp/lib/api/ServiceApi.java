/*
 * Base for APIs that run without an activity: isActivityApi reports false, the create, destroy and
 * activity-result callbacks are sealed as no-ops, and subclasses may override only the page show
 * and hide hooks.
 */
package com.meituan.mmp.lib.api;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.ContainerController;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ServiceApi extends InternalApi {
    // Hot-patch hook: when a patch is loaded, calls are redirected to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isActivityApi() {
        return false;
    }

    /**
     * Final with empty bodies, so no subclass can react to these lifecycle calls.
     */
    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    @Override
    public final void onActivityResult(int i, Intent intent, IApiCallback iApiCallback) {
    }

    @Nullable
    public ContainerController getContainerController() {
        return this.containerController;
    }

    @Nullable
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Returns the same field as getContainerController.
     */
    @Nullable
    public ContainerController getCurrentController() {
        return this.containerController;
    }
}
