/*
 * A concrete share storage module that keeps the base class's set, get and remove handling and
 * answers setShareStorageWithKey with a not-exist-function error. That key therefore fails here
 * the same way an unknown key does, except that nothing is logged.
 */
package com.meituan.doraemon.api.modules;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCShareStorageModule extends MCShareStorageBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCShareStorageModule(MCContext context) {
        super(context);

        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13735384)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13735384);
            return;
        }
    }

    static {
        a.c(7259356298037285350L);
    }

    @Override
    public void setShareStorageWithKey(IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback) {
        if(PatchProxy.isSupport(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 6308625)) {
            PatchProxy.accessDispatch(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 6308625);
            return;
        }
        // Every call ends here with the method name, without reading paramsMap, so nothing is ever
        // stored through this key.
        ErrorCodeMsg.notExistFunctionCallBack("setShareStorageWithKey", callback);
    }
}
