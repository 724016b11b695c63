/*
 * Wraps one pending module method call (the target module, method key, arguments and result
 * callback) as a Runnable, so a scheduler can choose its thread. run hands all three call fields
 * to the module's invoke.
 */
package com.meituan.doraemon.modules.basic.task;

import android.support.annotation.NonNull;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FunctionTask implements Cloneable, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public MCBaseModule baseModule;
    public IModuleMethodArgumentMap params;
    public IModuleResultCallback callback;
    public String methodKey;

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FunctionTask.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2d6f814ea0fe74f45f2509b2e904f05b", 4611686018427387904L)) {
            // baseModule must be set before run, or this line throws; params and callback pass
            // through as set and may be null.
            this.baseModule.invoke(this.methodKey, this.params, this.callback);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d6f814ea0fe74f45f2509b2e904f05b");
        }
    }
}
