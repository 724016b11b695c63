/*
 * Recognises getHomeSelectedCityInfo but answers it, like any unknown key, with a not-exist error,
 * so callers see no difference in the result.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.log.MCLog;

public class MCPlaceModule extends MCBaseModule {
    public MCPlaceModule(MCContext mcContext) {
        super(mcContext);
    }

    @Override
    public void invoke(@NonNull String methodName, IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        switch (methodName) {
            case "getHomeSelectedCityInfo":
                // 不支持，按不存在的方法回调
                ErrorCodeMsg.notExistFunctionCallBack(methodName, callback);
                break;
            default:
                // Only keys that are not recognised are also logged with a stack trace.
                ErrorCodeMsg.notExistFunctionCallBack(methodName, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodName));
                break;
        }
    }

    @Override
    @NonNull
    public String getModuleName() {
        return "MCPlaceModule";
    }
}
