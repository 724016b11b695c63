/*
 * Bundles one module call, made of a method key, its arguments and a result callback, into a
 * Runnable so that MCRuntimeScheduler can run it inline, on a pool thread or on the UI thread.
 */
package com.meituan.doraemon.api.task;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FunctionTask implements Runnable,Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String methodKey;
    public IModuleMethodArgumentMap params;
    public IModuleResultCallback callback;
    public @NonNull MCBaseModule baseModule;

    static {
        a.c(-6848446632952918445L);
    }

    @Override
    public void run() {
        // If PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body below is skipped.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 414567)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 414567);
            return;
        }
        // The fields must be set before scheduling, and a null baseModule throws here; invoke runs
        // on whichever thread executes this task.
        baseModule.invoke(methodKey,params,callback);
    }
}
