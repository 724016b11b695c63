/*
 * Base class for modules that run against an MCContext. The context given to the constructor is
 * kept for the object's lifetime, and the environment, Android context, current activity and
 * argument factory getters each fetch their value from it. Subclasses supply a name and an invoke
 * implementation that receives a method name, an argument map and a result callback. They can also
 * override lifecycle and activity hooks that do nothing here.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.doraemon.api.basic.IModuleResultCallback;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor unless a patch takes over; every getter below dereferences
     * it, so it must be non-null for them to work.
     */
    private MCContext mcContext;
    public MCBaseModule(MCContext mcContext) {
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, false, "6bf781e1144df988f09074549a168858", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, false, "6bf781e1144df988f09074549a168858");
        } else {
            this.mcContext = mcContext;
        }
    }

    public MCContext getMCContext() {
        return mcContext;
    }

    /**
     * This getter and the three after it each run their own patch check and then return what the
     * context gives, without caching.
     */
    public MiniAppEviroment getMiniAppEvn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7197cc0dd5821a2803ad08cc528d11f1", 4611686018427387904L)) {
            return (MiniAppEviroment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7197cc0dd5821a2803ad08cc528d11f1");
        } else {
            return mcContext.getMiniAppEvn();
        }
    }

    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb95ec2f2d1aca2d14f94783ed248046", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb95ec2f2d1aca2d14f94783ed248046");
        } else {
            return mcContext.getContext();
        }
    }

    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db89680278a730e633d1521f7f8904bd", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db89680278a730e633d1521f7f8904bd");
        } else {
            return mcContext.getActivity();
        }
    }

    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4972d7814d39a1e8e16537b29b458699", 4611686018427387904L)) {
            return (IModuleMethodArgumentFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4972d7814d39a1e8e16537b29b458699");
        } else {
            return mcContext.getModuleArgumentFactory();
        }
    }

    /**
     * Declared non-null, so every subclass must return a name.
     */
    @NonNull
    public abstract String getModuleName();

    /**
     * Subclasses override this to ask for another value; the base class returns 2 for any module
     * that does not.
     */
    public int getScheduleMode() {
        return 2;
    }

    /**
     * Only method carries a non-null annotation; data and callback have none, so implementations
     * cannot rely on them being set.
     */
    public abstract void invoke(@NonNull String method, IModuleMethodArgumentMap data, IModuleResultCallback callback);

    @CallSuper
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75346d23ca6a59b4f4eaa9fda0ef1033", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75346d23ca6a59b4f4eaa9fda0ef1033");
        }
    }

    @CallSuper
    public void onDestory() {
    }

    /**
     * Empty by default; subclasses override this and onNewIntent to handle activity results and
     * new intents.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

}
