/*
 * Base class for a named module that receives method calls through invoke, together with an
 * argument map and a result callback. It reaches the activity, context and argument factory
 * through the MCContext given at construction. It also lets a module swap in its own mini-app
 * environment and falls back to the context's environment otherwise. The lifecycle hooks do
 * nothing here and may be overridden.
 */
package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null: getContext, getCurrentActivity, getModuleArgumentFactory and the fallback
     * in getMiniAppEvn dereference it without a check.
     */
    public MCContext mcContext;
    /**
     * 小程序环境变量，默认和小程序相同，可替换
     */
    public MiniAppEnviroment miniAppEnviroment;

    @NonNull
    public abstract String getModuleName();

    /**
     * Subclasses receive the method name, its arguments and the callback that is meant to take the
     * result.
     */
    public abstract void invoke(@NonNull String method, IModuleMethodArgumentMap data, IModuleResultCallback resultCallback);

    public MCBaseModule(MCContext mcContext) {
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, 5936315)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, 5936315);
            return;
        }
        this.mcContext = mcContext;
    }

    @UiThread
    public void onNewIntent(Intent intent) {
    }

    @UiThread
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @CallSuper
    public void onCreate() {
    }

    @CallSuper
    public void onDestroy() {
    }

    public MiniAppEnviroment getMiniAppEvn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8525443)) {
            return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8525443);
        }
        // A value set through setMiniAppEnviroment takes priority; passing null to that setter
        // restores the context's environment.
        if (miniAppEnviroment != null) {
            return miniAppEnviroment;
        }
        return mcContext.getMiniAppEvn();
    }

    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16183085)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16183085);
        }
        return mcContext.getContext();
    }

    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4848602)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4848602);
        }
        return mcContext.getActivity();
    }

    public MCContext getMCContext() {
        return mcContext;
    }

    public void setMiniAppEnviroment(MiniAppEnviroment miniAppEnviroment) {
        this.miniAppEnviroment = miniAppEnviroment;
    }

    /**
     * 默认调度模式
     */
    public int getScheduleMode() {
        // Returns mode 2 unless a subclass overrides this method.
        return 2;
    }

    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 687396)) {
            return (IModuleMethodArgumentFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 687396);
        }
        return mcContext.getModuleArgumentFactory();
    }

}
